/*
 * Base for list screens that, after ScanNetActivity's initView runs, also looks up the listView1
 * list into mlistview. madapter is left for subclasses to set, and item clicks arrive through the
 * OnItemClickListener interface.
 */
package com.mibemex.netutils.BaseActivity;

import android.widget.AdapterView;
import android.widget.ListView;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

public abstract class BaseAdapterActivity extends ScanNetActivity implements AdapterView.OnItemClickListener {
    protected MBaseAdapter madapter;
    protected ListView mlistview;

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    private void findViews() {
        try {
            mlistview = (ListView) findViewById(R.id.listView1);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(this,new String[]{"系统提示","ScanNetActivity找不到扫描控件","确定"});
        }

    }
}
