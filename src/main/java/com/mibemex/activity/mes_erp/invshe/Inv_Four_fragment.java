/*
 * Uploads the current user's inventory rows for the selected base and shows a summary of them.
 * refreshData sets base and isCountSum, the time span and the total quantity, so it must run
 * before btnUpLoad. btnUpLoad builds sheetorItems through Ex_Uploads and starts the post, and
 * getParams adds that payload as JSON. On success endPostRequestList deletes the rows that were
 * sent and then either closes with a dialog or sends the remaining rows again. An error clears
 * sheetorItems.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Bases;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.InvShe;
import com.mibemex.model.InvSheet;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 选中的是上传按钮
 */

public class Inv_Four_fragment extends BaseUploadingFragment {

    /**
     * Used both as the request flag that getParams, endPostErr and endPostRequestList check and as
     * the key passed to loadPostUpdate.
     */
    private static String Inv_Upload = APIConst.Inv_Upload;
    private InvActivity activity;
    private Bases base;
    public SheetorItems sheetorItems;
    /**
     * Time span in minutes between the first and last row, filled by refreshData and sent as
     * WorkTime.
     */
    private String timecha = "";
    private String sumqua = "0";
    /**
     * Row count taken by refreshData; it guards btnUpLoad and is the total in the progress text.
     */
    private int isCountSum = 0;

    /**
     * 转换实体类
     */
    public void Ex_Uploads() {
        try {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            ArrayList<Sheet> orderList = new ArrayList<>();
            ArrayList<InvShe> itemList = new ArrayList<>();
            // No ordering is given here, and endPostRequestList takes the last item's id as the
            // upper limit of the rows to delete.
            List<InvSheet> exSheetList = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).find(InvSheet.class);
            for (InvSheet sheet : exSheetList) {
                InvShe she = new InvShe();
                she.setGoodsID(sheet.getGoodsID());
                // The base id is sent as the region id.
                she.setRegionID(sheet.getBaseID());
                she.setBatNo(sheet.getBatNo());
                she.setBarCode(sheet.getGdsBarCode());
                she.setQua(sheet.getQua());
                she.setId(sheet.getId());
                she.setGdsCode(StringUtils.stringisEmpty(sheet.getGdsCode()));
                she.setPUnit(StringUtils.stringisEmpty(sheet.getPUnit()));
                she.setPQua(StringUtils.stringisEmpty(sheet.getPQua()));
                she.setMQua(StringUtils.stringisEmpty(sheet.getMQua()));
                she.setRef(StringUtils.stringisEmpty(sheet.getRef()));
                itemList.add(she);
            }
            // The order list is always empty; only the item list carries data.
            sheetorItems = new SheetorItems(orderList, itemList);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the payload is shown in an error dialog, and sheetorItems
            // keeps whatever value it held before.
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    /**
     * 定义上传参数
     *
     * @param flag
     * @return
     */
    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Only the upload request gets these fields, and objList serializes sheetorItems, so
        // Ex_Uploads must have run just before.
        if (flag == Inv_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("WorkTime", timecha);
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }

    /**
     * 请求出错
     *
     * @param flag      区分不同请求的标记
     * @param object
     * @param resultMsg 服务器返回的错误
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Inv_Upload)) {
            MsgUtil.alert(resultMsg);
            // Clearing the payload means a retry has to rebuild it through Ex_Uploads.
            sheetorItems = null;
        }
    }

    /**
     * 顺序：请求结束
     *
     * @param flag
     * @param resultData
     * @param resultMsg
     */
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(Inv_Upload)) {
            final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            List<InvShe> invSheList = sheetorItems.getItems();
            // The id of the last item sent is the delete limit: if the items sent had ids 3 to 7,
            // every row of this base and user with id up to 7 is removed.
            InvShe invShe = invSheList.get(invSheList.size() - 1);
            String id = "" + invShe.getId();
            DataSupport.deleteAll(InvSheet.class, "baseid= ? and usercode= ?  and id <= ? ",
                    base.getBaseID(), userCode, "" + id);
            // When the R9 batch-number option is on, the saved batch numbers of type inv for this
            // base and user are removed as well.
            if (MainApplication.R9BatNoIsVisi()) {
                DataSupport.deleteAll(BatchNoR9.class, "BatchNoType=? and  BaseID=? and usercode=?", "inv", base.getBaseID(), userCode);
            }
            // Rows left after the delete decide the next step: none ends the upload with a dialog,
            // any rest is rebuilt and sent again.
            int isCount = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).count(InvSheet.class);
            if (isCount == 0) {
                EventBus.getDefault().post(new ProcState(true));
                // The dialog cannot be dismissed: OK goes back to the first tab to continue,
                // Cancel closes the activity.
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage(StringUtils.stringisEmpty(resultMsg) + "\n\n是否继续！")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((XFragmentManActivity) getActivity()).updatePosition(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .show();
            } else {
                Ex_Uploads();
                // Progress is counted against the total taken in refreshData: a total of 10 with 4
                // rows left shows 6/10.
                loadCommit("上传总共：" + (isCountSum - isCount) + "/" + isCountSum + "条数据");
            }

        }
    }

    @Override
    protected void refreshData() {
        activity = (InvActivity) getActivity();
        inputupload.showRemark(0);
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        base = activity.getBase();
        isCountSum = DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).count(InvSheet.class);
        // With no rows, commit is disabled, and the time span and total keep their earlier values.
        if (isCountSum < 0 || isCountSum == 0) {
            MsgUtil.alert("无上传数据！");
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(true);
            // The first and last InvSheet rows of this base and user set the working time span.
            // timecha is "0" when both datetimes are empty.
            String firsttime = StringUtils.stringisEmpty(DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).findFirst(InvSheet.class).getDatetime());
            String lasttime = StringUtils.stringisEmpty(DataSupport.where("baseid=? and usercode=?", base.getBaseID(), userCode).findLast(InvSheet.class).getDatetime());
            if (firsttime.isEmpty() && lasttime.isEmpty()) {
                timecha = "0";
            } else {
                // An empty datetime at only one end still goes to DateUtils.getDateCha; the result
                // is shown as minutes in the summary line.
                timecha = DateUtils.getDateCha(firsttime, lasttime);
            }
            // The sum is grouped by user code and user name; if more than one group comes back,
            // the loop keeps the last group's sum.
            String sql = "select SUM(qua)as qua from invsheet where usercode=? " +
                    "and baseid=? group by usercode,username";
            Cursor cursor = DataSupport.findBySQL(sql, userCode, base.getBaseID());
            try {
                while (cursor.moveToNext()) {
                    if (cursor != null) {
                        sumqua = cursor.getString(cursor.getColumnIndex("qua"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is released even when reading a column
                // fails.
                closeCursor(cursor);
            }
        }
        inputupload.setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName())
                .setTextView(R.id.tv_update2, "明细条目:：*" + isCountSum)
                .setTextView(R.id.tv_update3, "合计数量：*" + sumqua)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
    }

    @Override
    protected boolean btnUpLoad() {
        // This uses the count from the last refreshData, not a fresh query.
        if (isCountSum == 0) {
            MsgUtil.alert("没有数据,无法上传！");
            return false;
        }
        Ex_Uploads();
        loadCommit("上传数据中");
        return true;
    }

    private void loadCommit(String title) {
        // The same Inv_Upload string is passed as both the flag and the address key, so the
        // callbacks above recognize this request.
        loadPostUpdate(Inv_Upload, Inv_Upload, "PDA_Base_inventory", title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Data is reloaded each time this tab becomes visible, so counts and totals reflect
            // rows added in the other tabs.
            initData();
        }
    }

}
