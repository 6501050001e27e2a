/*
 * Uploads the RFID inventory items stored locally for the current base, user and sheet in batches
 * of up to 50 rows, and shows a summary of them before upload. refreshData counts the pending
 * items and fills the summary labels. btnUpLoad builds the first batch with Ex_Uploads and posts
 * it, and getParams turns that batch into JSON. Each successful reply in endPostRequestList
 * deletes the rows just sent and posts the next batch until none are left. The payload lives in
 * the shared field she, so Ex_Uploads must run before each post that reads it.
 */
package com.mibemex.activity.mes_erp.rfid_invshe;

import android.content.DialogInterface;
import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Bases;
import com.mibemex.model.RFIDInvItem;
import com.mibemex.model.RFIDInvSheet;
import com.mibemex.model.RFIDInvSheetUpload;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.HappySQL;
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

public class RInv_Four_fragment extends BaseUploadingFragment {
    /**
     * Minutes between the first and last stored sheet timestamps, shown in the summary line; set
     * to "0" when both timestamps are empty.
     */
    private String timecha = "";
    /**
     * Summed quantities read as text from the sheet query; they stay "0" when no sheet row
     * matches.
     */
    private String sumquaa = "0";
    private String quaa = "0";
    /**
     * Pending item count taken in refreshData; it is the denominator of the upload progress text
     * and does not change while batches are sent.
     */
    private int isCountSum = 0;
    private RInvActivity activity;
    /**
     * Payload of the batch being sent; each Ex_Uploads call rebuilds it and getParams reads it.
     */
    private RFIDInvSheetUpload she;
    private Bases base;
    private final static String PDA_Base_inventory_Rfid_Upload = "PDA_Base_inventory_Rfid_Upload";
    /**
     * Batch size: each upload request carries at most this many item rows.
     */
    private int limit = 50;

    /**
     * Builds the next batch from the oldest pending items, taken in id order so that the batch
     * ends at its highest id, which endPostRequestList relies on when deleting what was sent. With
     * no base selected it returns without building anything, leaving the previous payload in
     * place.
     */
    public void Ex_Uploads() {
        try {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            if (base == null) {
                return;
            }
            List<RFIDInvItem> exSheetList = DataSupport.where("baseid=? and usercode=? and sheetid=?", base.getBaseID(), userCode, activity.getSheetID()).limit(limit).order("id").find(RFIDInvItem.class);

            she = new RFIDInvSheetUpload();
            // The single argument row carries the user code, the remark typed in the upload form
            // and the device's computer ID.
            RFIDInvSheetUpload.T_Args tArgs = new RFIDInvSheetUpload.T_Args(
                    SystemFields.sysCurrentUsers.get_UserCode(),
                    inputupload.getEditTextString(),
                    SystemFields.mComputer.getComputerID()
            );
            List<RFIDInvSheetUpload.T_Args> T_ArgsList = new ArrayList<>();
            T_ArgsList.add(tArgs);
            she.setT_Args(T_ArgsList);


            List<RFIDInvSheetUpload.T_Data> T_DataList = new ArrayList<>();
            // Each pending item becomes one data row, with the local sheet and serial IDs sent as
            // the order sheet and serial IDs.
            for (RFIDInvItem sheet : exSheetList) {
                RFIDInvSheetUpload.T_Data t_data = new RFIDInvSheetUpload.T_Data();
                t_data.setBarCode(sheet.getGdsBarCode());
                t_data.setBaseID(sheet.getBaseID());
                t_data.setBatchNo(sheet.getBatNo());
                t_data.setGoodsID(sheet.getGoodsID());
                t_data.setOrderSheetID(sheet.getSheetID());
                t_data.setOrderSNID(sheet.getSNID());
                t_data.setRegionID(sheet.getRegionID());
                t_data.setQua(sheet.getQua());
                T_DataList.add(t_data);
            }
            she.setT_Data(T_DataList);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Other flags fall through to the base parameters; the upload flag replaces them with the
        // JSON of the current batch.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == PDA_Base_inventory_Rfid_Upload) {
            return getParamsJson(JSONUtil.toJson(she), PDA_Base_inventory_Rfid_Upload);
        }
        return stateMap;
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Only upload failures raise an alert here; the unsent items stay stored, so pressing
        // upload again resends from the oldest one.
        if (flag.equals(PDA_Base_inventory_Rfid_Upload)) {
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (flag.equals(PDA_Base_inventory_Rfid_Upload)) {
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            if (base == null) {
                return;
            }

            //取本批上传的最后一条，删除它及之前已上传的数据
            RFIDInvItem exSheetList = DataSupport.where("baseid=? and usercode=? and sheetid=?", base.getBaseID(), userCode, activity.getSheetID()).limit(limit).order("id").findLast(RFIDInvItem.class);
            // Because batches are taken in id order, every id up to the batch's last one was just
            // sent, so one range delete clears the whole batch.
            DataSupport.deleteAll(RFIDInvItem.class, "baseid=? and usercode=? and sheetid=? and id <= ? ", base.getBaseID(), userCode, activity.getSheetID(), exSheetList.getId() + "");
            //判断是否还有未上传的数据
            int isCount = DataSupport.where("baseid=? and usercode=? and sheetid=?", base.getBaseID(), userCode, activity.getSheetID()).count(RFIDInvItem.class);
            // When nothing is left, the sheet header rows are removed and the activity's sheet and
            // base are cleared, so a later refresh finds no pending data.
            if (isCount == 0) {
                DataSupport.deleteAll(RFIDInvSheet.class, "baseid=? and usercode=? and sheetid=? ", base.getBaseID(), userCode, activity.getSheetID());
                activity.setSheetID("");
                activity.setBase(null);
                EventBus.getDefault().post(new ProcState(true));
                // The dialog cannot be dismissed with back: confirming switches the activity to
                // page 0, and cancelling closes the activity.
                new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(StringUtils.stringisEmpty(resultMsg) + "\n\n是否继续！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((XFragmentManActivity) getActivity()).updatePosition(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
            } else {
                //继续上传剩余的数据
                Ex_Uploads();
                // Progress is counted against the total from the last refresh; for example, 120
                // pending items with 70 left after the first batch shows 50/120.
                loadCommit("上传总共："+(isCountSum-isCount)+"/"+isCountSum+"条数据");
            }
        }
    }

    /**
     * Reads the base from the activity and dereferences it at once, so a base must be selected
     * before this page refreshes.
     */
    @Override
    protected void refreshData() {
        activity = (RInvActivity) getActivity();
        inputupload.showRemark(0);
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        base = activity.getBase();

        isCountSum = DataSupport.where("baseid=? and usercode=? and sheetid=?", base.getBaseID(), userCode, activity.getSheetID()).count(RFIDInvItem.class);
        // Zero pending items disables the upload button. Otherwise the time span comes from the
        // first and last sheet rows in the whole table, not only this sheet's rows.
        if (isCountSum < 0 || isCountSum == 0) {
            MsgUtil.alert("无上传数据！");
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(true);
            String firsttime = StringUtils.stringisEmpty(DataSupport.findFirst(RFIDInvSheet.class).getDatetime());
            String lasttime = StringUtils.stringisEmpty(DataSupport.findLast(RFIDInvSheet.class).getDatetime());
            if (firsttime.isEmpty() && lasttime.isEmpty()) {
                timecha = "0";
            } else {
                timecha = DateUtils.getDateCha(firsttime, lasttime);
            }
        }

        int countSheet = DataSupport.where("baseid=? and usercode=? and sheetid=?", base.getBaseID(), userCode, activity.getSheetID()).count(RFIDInvSheet.class);
        if (countSheet > 0) {
            String sql = "select SUM(qua)as qua ,Sum(sumQua) as sumQua from RFIDInvSheet where usercode=? and baseid=? and sheetid=? group by usercode,username";
            Cursor cursor = DataSupport.findBySQL(sql, userCode, base.getBaseID(), activity.getSheetID());
            try {
                // The query groups by user code and user name, so if several groups come back, the
                // totals of the last row read are kept.
                while (cursor.moveToNext() && cursor != null) {
                    quaa = cursor.getString(cursor.getColumnIndex("qua"));
                    sumquaa = cursor.getString(cursor.getColumnIndex("sumQua"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        }


        // Product kinds are counted over all of this user's items at this base, across every
        // sheet, by grouping on name, ID and unit.
        String sql = "select GdsName,GoodsID,Unit,usercode,SUM(Qua)as SumQua from rfidinvitem  where usercode=? and baseid=? group by GdsName,GoodsID,Unit, usercode ";
        Cursor cursor = DataSupport.findBySQL(sql, userCode, base.getBaseID());
        List<RFIDInvSheet> itemList = HappySQL.cursor2VOList(cursor, RFIDInvSheet.class);
        StringUtils.stringisEmptyToZer0Int(quaa);
        // The product total shown is the summed sumQua, read as 0 when empty.
        int sumqua = StringUtils.stringisEmptyToZer0Int(sumquaa);
        inputupload.setTextView(R.id.tv_update1, "明细条目：*" + isCountSum)
                .setTextView(R.id.tv_update2, "产品种类：*" + itemList.size())
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟")
                .setTextViewEnd(R.id.tv_update4, "产品总数：*" + StringUtils.subNumberText("" + sumqua), 1f, com.selvenor.R.color.black_40_transparent);
    }

    /**
     * Returns false without posting when the last refresh found no items; otherwise it sends the
     * first batch, and later batches follow from endPostRequestList.
     */
    @Override
    protected boolean btnUpLoad() {
        if (isCountSum == 0) {
            MsgUtil.alert("没有数据,无法上传！");
            return false;
        }

        Ex_Uploads();
        loadCommit("上传数据中");
        return true;
    }

    private void loadCommit(String title) {
        loadPostUpdate(PDA_Base_inventory_Rfid_Upload, APIConst.doAction, PDA_Base_inventory_Rfid_Upload, title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reruns initData each time the page becomes visible, so the counts and labels are
        // recomputed on every show.
        if (!hidden) {
            initData();
        }
    }
}
