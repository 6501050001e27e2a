/*
 * Shows a summary list of the current user's locally stored check sheets, one row per sheet id,
 * for the sheet type chosen in Tal_main_Activity. initData first counts matching
 * Machine_Check_Sheet rows and shows the empty view when there are none. Otherwise it runs a
 * grouped SQL query through RxJavaHelper, builds TalThreeModel rows in onCall, and hands them to
 * the list adapter in onNext. notifySqlData reruns the same load.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.database.Cursor;
import android.os.Bundle;

import com.mibemex.activity.mes_erp.invshe.RxJavaHelper;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Machine_Check_Sheet;
import com.mibemex.model.TalThreeModel;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Tal_Three_fragment extends BaseListViewFragment {
    /**
     * Backing list for the adapter; initData replaces it with a new list on each load, and
     * convertList reads its size for the row number.
     */
    public ArrayList<TalThreeModel> liatData = new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds liatData to the row layout; convertList fills each row.
        initAdapter(liatData,R.layout.list_item_tal_three);
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T item) {
        TalThreeModel talThreeModel = (TalThreeModel) item;
        holder.setText(R.id.qc_three_zhilia_tv,""+talThreeModel.getProjectName());
        holder.setText(R.id.qc_three_jianyan_tv,talThreeModel.getSheetID());
        holder.setText(R.id.qc_three_lp_tv,talThreeModel.getDateIime());
        holder.setText(R.id.qc_three_gongxu_tv,"数量："+talThreeModel.getCountSum());
        // Numbers rows in descending order: with 3 rows, positions 0, 1 and 2 show 3, 2 and 1.
        holder.setText(R.id.tv_number,""+(liatData.size()-position));
    }

    @Override
    public void initData() {
        // A cheap count decides whether the grouped query is needed at all; the ordering does not
        // affect the count.
        int mDestList = DataSupport.where("OperatorID = ? and sheettype=?",
                SystemFields.sysCurrentUsers.get_UserCode(),Tal_main_Activity.sheettype+"")
                .order("id desc").count(Machine_Check_Sheet.class);
        if (mDestList == 0) {
            // Clearing and notifying drops rows from an earlier load, so a view that becomes empty
            // shows no stale sheets.
            liatData.clear();
            notifyDataList(liatData);
            loadService.showCallback(EmptyCallback.class);
        }else {
            loadService.showCallback(LoadingCallback.class);
            RxJavaHelper.getHelper().RxGetData(getActivity(), loadService, new RxJavaHelper.RxReultlData<TalThreeModel>() {
                @Override
                public List<TalThreeModel> onCall() {
                    // Grouping by sheetid gives one row per sheet; countsum counts the non-null
                    // resid values in that sheet, and SQLite takes resname and datetime from one
                    // of the group's rows.
                    final String sqll = "select  resname,sheetid,count(resid) as countsum,datetime from machine_check_sheet where sheettype=?"+
                            " and OperatorID=? group by sheetid ";
                    Cursor cursor =  DataSupport.findBySQL(sqll, Tal_main_Activity.sheettype+"",
                            SystemFields.sysCurrentUsers.get_UserCode());
                    if (cursor != null){
                        ArrayList<TalThreeModel> list = new ArrayList<>();
                        while (cursor.moveToNext()){
                            String sheetid = cursor.getString(cursor.getColumnIndex("sheetid"));
                            String projectname = cursor.getString(cursor.getColumnIndex("resname"));
                            String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                            String countsum = cursor.getString(cursor.getColumnIndex("countsum"));
                            TalThreeModel macheine = new TalThreeModel();
                            macheine.setProjectName(projectname);
                            macheine.setSheetID(sheetid);
                            macheine.setDateIime(datetime);
                            macheine.setCountSum(countsum);
                            list.add(macheine);
                        }
                        // The freshly built list replaces liatData before it is returned; onNext
                        // then hands liatData to the adapter.
                        liatData = list;
                    }
                    // Closes the cursor whether or not any rows were read.
                    if (cursor != null && !cursor.isClosed())cursor.close();
                    return liatData;
                }

                @Override
                public void onNext(List<TalThreeModel> list) {
                    // An empty result shows the empty view instead of an empty list.
                    if (list.size()==0){
                        loadService.showCallback(EmptyCallback.class);
                    }else {
                        loadService.showSuccess();
                        notifyDataList(liatData);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    loadService.showCallback(EmptyCallback.class);
                    // Reports the query failure in an alert and falls back to the empty view.
                    DialogUtil.ShowAlertDialog(getActivity(), new String[]{"查询错误提示",throwable.getLocalizedMessage(),"确定"});
                }
            });
        }
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
