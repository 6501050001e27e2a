/*
 * Builds its screen in code, then asks OptionalValueHelper for option values. The helper answers
 * through handler, whose messages drive everything after onCreate. Both queries end in showValues,
 * which refills values, the same list the adapter reads, so rows and positions stay aligned. The
 * second query runs only from the handler, after the first has come back empty.
 */
package com.mibemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibemex.model.QC_OptionalValue;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.OptionalValueHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验指标可选值选择界面。
 * 先按明细 (strProjectItemID) 取 QC_CheckProjectItemValues 的可选值, 没有时按指标 (strChkKpiCode)
 * 取 QC_KPIOptionalValues。选中一项返回 240 (extra "result"), "清空" 返回 210 (extra "Cancelresult")。
 */
public class OptionalValue extends Activity {
    private OptionalValueHelper objHelper;
    private ArrayAdapter<String> adapter;
    /**
     * Backs the adapter; change it in place and never replace it, or the list stops updating.
     */
    private List<String> values = new ArrayList<>();
    private String strChkKpiCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("可选值");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button btnClear = new Button(this);
        btnClear.setText("清空");
        ListView listView = new ListView(this);
        root.addView(btnClear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the list fill the space under the button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes values directly because the adapter shows this same list.
                intent.putExtra("result", values.get(position));
                setResult(240, intent);
                finish();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Cancelresult", "");
                setResult(210, intent);
                finish();
            }
        });

        String strProjectItemID = getIntent().getStringExtra("strProjectItemID");
        strChkKpiCode = getIntent().getStringExtra("strChkKpiCode");
        objHelper = new OptionalValueHelper(this, handler);
        // The id is placed inside a quoted SQL condition; sqlText doubles each single quote so
        // that the quote stays part of the literal.
        objHelper.GetRecordList("QC_CheckProjectItemValues.ItemsID='" + sqlText(strProjectItemID) + "'");
    }

    private static String sqlText(String s) {
        // Null becomes an empty literal; for example ab'c becomes ab''c.
        return s == null ? "" : s.replace("'", "''");
    }

    private void showValues(Message msg) {
        values.clear();
        // The option list is the first element of the parcelable list stored under ItemList.
        ArrayList<QC_OptionalValue> list = (ArrayList<QC_OptionalValue>) msg.getData().getParcelableArrayList("ItemList").get(0);
        for (QC_OptionalValue item : list) {
            values.add(item.getName());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A field initializer, so it already exists when onCreate hands it to the helper, although it
     * is declared further down.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OptionalValueHelper.GETRECORDLIST_DONE:
                    showValues(msg);
                    // 明细没有可选值时取指标的可选值
                    if (values.isEmpty()) {
                        // If this query also returns nothing, the list stays empty; there is no
                        // further fallback.
                        objHelper.GetCheckList("QC_KPI_Code='" + sqlText(strChkKpiCode) + "'");
                    }
                    break;
                case OptionalValueHelper.GETCHECKLIST_DONE:
                    showValues(msg);
                    break;
                case OptionalValueHelper.EXCEPTION:
                    // The list keeps whatever it showed before the failure.
                    DialogUtil.ShowAlertDialog(OptionalValue.this,
                            new String[]{"获取可选值出现异常提示", msg.getData().getString("Exception"), "确定"});
                    break;
            }
        }
    };
}
