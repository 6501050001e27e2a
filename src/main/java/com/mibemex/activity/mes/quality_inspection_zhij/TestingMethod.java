/*
 * Lets the user pick one of three fixed inspection kinds and returns the chosen label to the
 * caller under the extra lbltest with result code 4.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlania.R;

import java.util.ArrayList;

public class TestingMethod extends Activity {
    private ListView mfsfw_list;
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_method);

        // Sets up the shared title bar. The back button finishes without a result, so the caller
        // sees a canceled result.
        TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
        Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
        Button button = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
        mTxtTitle.setText("检验选择界面");
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText("返回");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
        list = new ArrayList<>();
        list.add("首检");
        list.add("巡检");
        list.add("终检");
        // Each row shows one of the three fixed labels, in the order they were added.
        mfsfw_list.setAdapter(new ArrayAdapter(TestingMethod.this, android.R.layout.simple_list_item_1, list));
        mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the returned label is
                // the one tapped. Finishing right away hands the result back.
                String g = list.get(position);
                Intent bundle = new Intent().putExtra("lbltest", g);
                setResult(4, bundle);
                finish();
            }
        });
    }
}
