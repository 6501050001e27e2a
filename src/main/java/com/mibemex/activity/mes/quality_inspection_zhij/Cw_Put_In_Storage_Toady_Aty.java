/*
 * Shows the inspection plans (检验方案) fetched from the server and hands the chosen one to
 * Test_revise. initData reads the QCCache_Sheet, check type and state from the launching intent,
 * attaches an adapter over listPro and posts GetQcProjectList. getParams adds the computer ID and
 * user code for that flag. endPostRequestList swaps in the returned rows. A tap stores the row's
 * QcProjectSheetID in the sheet and starts Test_revise with the sheet and state, then closes this
 * screen.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cw_Put_In_Storage_Toady_Aty extends BaseNetActivity {

    @BindView(R.id.ulistview)
    ListView listView;
    private myAdapter myAdapter;
    /**
     * Serves as both the request flag and the action name given to loadPost, and is matched
     * against the flag in the callbacks.
     */
    private final String GetQcProjectList = "GetQcProjectList";
    private QCCache_Sheet sheetdata;
    private String iCheckType;
    /**
     * Forwarded unchanged to Test_revise as "Intentstate"; getInt gives 0 when the extra is
     * absent.
     */
    private int intentstate;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listview_scan_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_scan_title;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            Intent intent = getIntent();
            sheetdata = (QCCache_Sheet) intent
                    .getSerializableExtra("QCCache_Sheet");
            // getExtras returns null when the intent carries no extras; the NullPointerException
            // then lands in the catch and is shown in an alert, while the adapter and request
            // below still go ahead.
            iCheckType = intent.getExtras().getString("iCheckType");
            intentstate = intent.getExtras().getInt("Intentstate");
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(Cw_Put_In_Storage_Toady_Aty.this,
                    new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }
        // The adapter is built once over the current listPro, and later results reach it through
        // setListDatas rather than a new adapter.
        if (myAdapter == null) {
            myAdapter = new myAdapter(this, listPro, R.layout.listview_items);
            listView.setAdapter(myAdapter);
        }
        loadPost(GetQcProjectList, GetQcProjectList, "获取检验方案中...");
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("检验方案");
        setmLeftBtn("返回");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super
                .getParams(flag);
        if (flag == GetQcProjectList) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData,
                                      String resultMsg) {
        if (flag.equals(GetQcProjectList)) {
            // An empty result only shows the server message, so the earlier list and adapter
            // contents stay as they were.
            if (resultData.size() < 1) {
                MsgUtil.alert(resultMsg);
                return;
            } else {
                // listPro is replaced, not refilled, and the same list goes to the adapter, so a
                // tap at position n reads the row the adapter shows at n.
                listPro = resultData;
                if (null != myAdapter) {
                    myAdapter.setListDatas(listPro);
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (GetQcProjectList.equals(flag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Concatenating with "" turns a missing key into the text "null" instead of a null
                // reference; for example, a row without QcProjectSheetID sets the ID to "null".
                String QcProjectSheetID = "" + ((Map) listPro.get(position)).get(
                        "QcProjectSheetID");
                sheetdata.setQCCheckProjectID(QcProjectSheetID);
                Intent intent = new Intent();
                intent.putExtra("QCCache_Sheet", sheetdata);
                intent.putExtra("Intentstate", intentstate);
                intent.setClass(Cw_Put_In_Storage_Toady_Aty.this,
                        Test_revise.class);
                startActivityForResult(intent, 200);
                // Finishing right after the start removes this screen, so going back from
                // Test_revise skips the plan list.
                finish();
            }
        });
    }

    public class myAdapter extends CommonAdapter {

        public myAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void convert(ViewHolder holder, int position, Object item) {
            try {
                // Rows are read as maps keyed by column name, and the name is shown from
                // QcProjectName. A failed cast is caught and reported with the "数据为空" alert.
                Map<String, Object> row = (Map<String, Object>) item;
                holder.setText(R.id.text1,
                        (CharSequence) row.get("QcProjectName"));
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert("数据为空");
            }

        }

    }

    /**
     * Holds the rows from the last non-empty GetQcProjectList response. It starts empty so the
     * adapter can be built before the request returns.
     */
    public List listPro = new ArrayList();

}
