/*
 * Loads the defect reasons for the current work ID through WorkProCausesHelper and lets the user
 * pick one. onCreate starts the request, and the handler fills the list when the reply arrives. A
 * tap returns the chosen WorkProCauses under extra d with result code 250, which Test_revise
 * treats as a picked reason. Pressing back finishes without a result.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibemex.DAL.WorkProCausesHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.WorkProCauses;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;

public class WorkProcedureSelcet extends Activity {
    private WorkProCausesHelper objHelper;
    /**
     * Starts empty, so the list is never null before the reply. It is then replaced by the loaded
     * list, which the adapter and the click handler share.
     */
    private ArrayList<WorkProCauses> objWorkList = new ArrayList<WorkProCauses>();
    private ListView mfsfw_list;

    private Handler handler = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case WorkProCausesHelper.EXCEPTION: {
                    String strException = msg.getData().getString("Exception");
                    // A failed lookup shows its message, and the list stays empty.
                    DialogUtil.ShowAlertDialog(WorkProcedureSelcet.this, new String[]{"获取废次品原因列表出现异常提示", strException, "确定"});
                }
                break;
                case WorkProCausesHelper.GETRECORDLIST_DONE:
                    ArrayList<Parcelable> list = msg.getData().getParcelableArrayList("ItemList");
                    // The list arrives as the first element of a parcelable list and is unwrapped
                    // here.
                    ArrayList<WorkProCauses> listItems = (ArrayList<WorkProCauses>) list.get(0);
                    objWorkList = listItems;
                    // Each row shows the text returned by the item's toString.
                    ArrayAdapter adapter = new ArrayAdapter<WorkProCauses>(WorkProcedureSelcet.this, android.R.layout.simple_list_item_1, objWorkList);
                    mfsfw_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Doubles single quotes so the work ID can sit inside the quoted literal of the filter; for
     * example, a'b becomes a''b.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_procedure_selcet);
        objHelper = new WorkProCausesHelper(this, handler);
        TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
        Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
        Button button = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
        mTxtTitle.setText("废次品选择界面");
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText("返回");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
        // Keeps reasons whose Type is 0 or null, since ISNULL maps null to 0, for the work ID held
        // in SystemFields. The reply arrives in GETRECORDLIST_DONE.
        objHelper.GetRecordList("ISNULL(WorkProCauses.[Type], 0) = 0" + " AND WorkID='" + sqlLiteral(SystemFields.mWorkID) + "'");
        mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes objWorkList, the same list the adapter shows, so the reason
                // returned is the one tapped.
                WorkProCauses g = objWorkList.get(position);
                Intent bundle = new Intent().putExtra("d", g);
                setResult(250, bundle);
                finish();
            }
        });

    }
}
