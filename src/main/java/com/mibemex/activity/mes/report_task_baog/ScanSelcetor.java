/*
 * Offers a fixed list of four scan types and returns the chosen label to the calling activity.
 * Tapping an item closes the screen with result code 3 and the label in the "lblScan" extra. The
 * back button closes it with no result set.
 */
package com.mibemex.activity.mes.report_task_baog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.dorlania.R;

import java.util.ArrayList;

/**
 * 扫描选择器：扫描物料标签、工单号、生产编号（工序）、指令批次标签
 */
public class ScanSelcetor extends BaseNetActivity {
    private ListView mfsfw_list;
    /**
     * Backs the list view and is read again in the click handler, so the position maps straight
     * back to the label shown.
     */
    private ArrayList<String> list;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_selcetor);
        TextView  mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
        Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
        findViewById(com.selvenor.R.id.MyTitleRightBtn);
        mTxtTitle.setText("扫描选择界面");
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText("返回");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set here, so the caller gets the default cancelled result instead
                // of code 3.
                finish();
            }
        });
        mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
        list = new ArrayList<>();
        // The order of these adds sets each label's row position, and the same label text is what
        // the caller receives.
        list.add("物料标签");
        list.add("工单号");
        list.add("生产编号（工序）");
        list.add("指令批次标签");
        mfsfw_list.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,list));
        //返回所选的扫描类型
        mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = list.get(position);
                Intent data = new Intent().putExtra("lblScan", value);
                // The caller must check for result code 3, which is not RESULT_OK (-1), to read
                // "lblScan".
                setResult(3,data);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        // Returns the same layout that createContentView sets.
        return R.layout.activity_scan_selcetor;
    }
}
