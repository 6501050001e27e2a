/*
 * Lists the current user's locally stored check sheets of the active sheet type as expandable
 * groups, each group holding that sheet's check items whose result is not the qualified value.
 * initView inflates the layout, creates the adapter and registers the group click handler.
 * initData loads the sheets through RxJavaHelper and refreshes the adapter. Tapping a group offers
 * edit, delete or cancel. Editing opens an editor activity for the sheet's uuid; deleting removes
 * the sheet and its items from the database. Both paths reload the list, the edit path through
 * onActivityResult.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.TalTwoModel;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Tal_Two_fragment extends BaseNetFragment {
    private ExpandableListView expandableListView;
    private MexpandTalAdapter adapter;
    /**
     * Backing list shared by the adapter and the click handler; groupPosition indexes into it, and
     * initData replaces it on each load.
     */
    private ArrayList<TalTwoModel> talTwo_List = new ArrayList<>();
    /**
     * Request code for the edit activity; onActivityResult reloads only when this code comes back.
     */
    private int resultflag = 111;
    private LinearLayout lltscan;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qctal_two, null);
        initViewfind(view);
        initListener();
        return view;
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    private void initViewfind(View view) {
        expandableListView = (ExpandableListView)view.findViewById(R.id.expandlv);
        lltscan = (LinearLayout)view.findViewById(R.id.lltscan);
        // The adapter must exist before initListener and initData use the list view, so it is
        // created here during view setup.
        initAdapter(talTwo_List);
    }
    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Dialog items by index: 0 edits, 1 deletes, 2 cancels.
                final String[] array = new String[]{"修改", "删除", "取消"};
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                 builder.setTitle("请选择操作");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i==0){

                            // The edit path runs only when the list holds at least one sheet.
                            if (talTwo_List.size() > 0) {
                                EventBus.getDefault().post(new ProcState(true));
                                Intent intent = null;
                                // Sheet type 12 uses Tal_MaintenanceComp_Activity as its editor;
                                // every other type uses MaintenanceComp_Activity.
                                if (Tal_main_Activity.sheettype == 12) {
                                    intent = new Intent(getActivity(), Tal_MaintenanceComp_Activity.class);
                                }
                                else {
                                    intent = new Intent(getActivity(), MaintenanceComp_Activity.class);
                                }
                                intent.putExtra("uuid",talTwo_List.get(groupPosition).getUUID());
                                // The editor receives the sheet's uuid and a state value of 1.
                                intent.putExtra("state",1);
                                // onActivityResult reloads the list when this request code
                                // returns, whatever the result code.
                                startActivityForResult(intent,resultflag);
                            }
                        }else if (i==1){
                            // Deletes the sheet rows and the item rows that share this uuid, so no
                            // orphan items stay behind for the deleted sheet.
                            DataSupport.deleteAll(Machine_Check_Sheet.class, "uuid=?",
                                    talTwo_List.get(groupPosition).getUUID());
                            DataSupport.deleteAll(Machine_Check_Item.class, "uuid=?",
                                    talTwo_List.get(groupPosition).getUUID());
                            // Reloads after the delete so the removed group disappears, then posts
                            // ProcState(true) on EventBus.
                            initData();
                            EventBus.getDefault().post(new ProcState(true));
                        }
                        else if (i==2){
                            dialogInterface.dismiss();
                        }else if (i==3){
                           dialogInterface.dismiss();
                        }

                    }
                };
                builder.setItems(array,listener);
                builder.create().show();
                // Returning true marks the click as handled, so the group does not expand or
                // collapse on the tap.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Hides the scan bar and shows the loading view before any query runs.
        lltscan.setVisibility(View.GONE);
        loadService.showCallback(LoadingCallback.class);
        isShowCommit();

        //查询本地数据库
        int mDestList = DataSupport.where("OperatorID = ? and sheettype=?",
                SystemFields.sysCurrentUsers.get_UserCode(),Tal_main_Activity.sheettype+"")
                .order("id desc").count(Machine_Check_Sheet.class);
        if (mDestList == 0) {
            // The existing rows are cleared only when an adapter exists and still holds rows.
            if (adapter != null && talTwo_List.size()>0) {
                talTwo_List.clear();
                adapter.setList(talTwo_List);
                adapter.refresh();
                for (int i = 0; i < talTwo_List.size(); i++) {
                    expandableListView.collapseGroup(i);
                    expandableListView.expandGroup(i);
                }
            }
            loadService.showCallback(EmptyCallback.class);
        }else {
            loadService.showCallback(LoadingCallback.class);
            RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<TalTwoModel>() {
                @Override
                public List<TalTwoModel> onCall() {
                    // Newest sheets come first because of the descending id order.
                    String sql = " select operatorID,remark,datetime,projectname,resid,resname,sheetid,uuid,sheettype from machine_check_sheet " +
                            "  where operatorID=? and sheettype=? order by id desc";
                    Cursor cursor = DataSupport.findBySQL(sql, SystemFields.sysCurrentUsers.get_UserCode(),
                            Tal_main_Activity.sheettype+"");
                    if (cursor != null){
                        ArrayList<TalTwoModel> list = new ArrayList<>();
                        while (cursor.moveToNext()){
                            String opertorid = cursor.getString(cursor.getColumnIndex("operatorid"));
                            String remark = cursor.getString(cursor.getColumnIndex("remark"));
                            String resourceid = cursor.getString(cursor.getColumnIndex("resid"));
                            String resourcename = cursor.getString(cursor.getColumnIndex("resname"));
                            String sheetid = cursor.getString(cursor.getColumnIndex("sheetid"));
                            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                            String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String sheettype = cursor.getString(cursor.getColumnIndex("sheettype"));
                            String projectname = cursor.getString(cursor.getColumnIndex("projectname"));
                            TalTwoModel model = new TalTwoModel();
                            model.setOpertorID(opertorid);
                            model.setRemark(remark);
                            model.setResourceID(resourceid);
                            model.setResourceName(resourcename);
                            model.setUUID(uuid);
                            model.setSheetType(sheettype);
                            model.setSheetID(sheetid);
                            model.setDateIime(datetime);
                            model.setProjectName(projectname);
                            // Each group's children are the items whose result is not qualified
                            // ("1"); for example, items with result "0" or "2" are kept and "1" is
                            // left out.
                            List<Machine_Check_Item> itemList = DataSupport.where("uuid=? and result!=?",uuid,Tal_main_Activity.qualified).find(Machine_Check_Item.class);
                            model.setList(itemList);
                            list.add(model);
                        }
                       // The new list replaces talTwo_List, which onNext then gives to the
                       // adapter.
                       talTwo_List = list;
                    }
                    if (cursor != null && !cursor.isClosed())cursor.close();
                    return talTwo_List;
                }

                @Override
                public void onNext(List<TalTwoModel> list) {
                    if (list.size()==0){
                        loadService.showCallback(EmptyCallback.class);
                    }else {
                        loadService.showSuccess();
                        if (adapter != null){
                            adapter.setList(talTwo_List);
                            adapter.refresh();
                            // Collapsing and then expanding every group leaves all groups open
                            // after the refresh.
                            for (int i = 0; i < talTwo_List.size(); i++) {
                                expandableListView.collapseGroup(i);
                                expandableListView.expandGroup(i);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    loadService.showCallback(EmptyCallback.class);
                    DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示",throwable.getLocalizedMessage(),"确定"});
                }
            });
        }
    }





    /**
     * Removes the group arrow, binds the adapter to the given list and starts it with empty input
     * text.
     */
    private synchronized void initAdapter(ArrayList<TalTwoModel> list) {
        //不要指示标志
        expandableListView.setGroupIndicator(null);
        adapter = new MexpandTalAdapter(getActivity(), list);
        adapter.setInputtext("");
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultflag){
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }
}
