/*
 * Closing step of a picking flow: it shows a summary of the locally scanned picking data for the
 * current sheet and user, then uploads it. refreshData reads the PickSheet and PickItems rows kept
 * through LitePal and fills the summary fields. When the commit button is confirmed, btnUpLoad
 * checks that item rows exist, Ex_Uploads copies them into list2_tag, and loadPostUpdate posts
 * them with the body built by getParams. On success delectData removes the uploaded local rows,
 * clears the sheet ID and prints a receipt. On failure endPostErr keeps the local rows and only
 * empties list2_tag.
 */
package com.mibemex.activity.mes.yesorder_exload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.PickItems;
import com.mibemex.model.PickSheet;
import com.mibemex.model.ProLoadUploadEnt;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ProcurentmentPicking_Four_fragment extends BaseUploadingFragment {
    /**
     * Upload payload rebuilt by Ex_Uploads before each post; getParams serializes it into
     * "ItemList".
     */
    public ArrayList<ProLoadUploadEnt> list2_tag = new ArrayList<>();
    private ProcPickingActivity activity;
    private String sheetID;
    private static final String ProLoad_Upload = APIConst.ProLoad_upload_JsonArg;
    /**
     * Elapsed minutes as text, filled by refreshData and sent as "DateTime"; "0" when no start
     * time is known.
     */
    private String timecha = "";
    private float qua = 0.0F, sumqua = 0.0F;
    private String firsttime = "", lasttime = "";
    private int listCount = 0;
    private Cursor cursorfirst = null, cursorlast = null, cursor = null;

    @Override
    protected void initListener() {
        // The commit button is only wired when the application holds a Bluetooth print helper, and
        // the confirmation dialog warns that a finished upload clears the local records.
        if (MainApplication.getBluetoothPrintUtils() != null) {
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit, cb_bluePrint, "PDA_Base_Load", new BluetoothPrintUtils.OnModifyListener() {
                @Override
                public void onModifyingNOBlue(View v) {
                    new AlertDialog.Builder(ProcurentmentPicking_Four_fragment.this.getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            btnUpLoad();
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    public void Ex_Uploads() {
        try {
            // Cleared first so that a second call does not append the same items twice.
            list2_tag.clear();
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            // Each PickItems row of this sheet and user becomes one upload entry, so an empty
            // query yields an empty payload.
            List<PickItems> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(PickItems.class);
            for (PickItems exSheet : exSheetList) {
                ProLoadUploadEnt item = new ProLoadUploadEnt();
                item.setBaseID(exSheet.getBaseID());
                item.setBatNo(exSheet.getBatNo());
                item.setCenterID(exSheet.getCenterID());
                item.setGoodsID(exSheet.getGoodsID());
                // The quantity sent as LoadQua comes from the item's getBarCodeUnLoad value.
                item.setLoadQua(exSheet.getBarCodeUnLoad());
                item.setMkSheetID(exSheet.getSheetID());
                item.setBarCode(exSheet.getGdsBarCode());//条码
                item.setRemark("");
                list2_tag.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the query or a copy throws, the error is shown and list2_tag keeps whatever
            // entries were added before the failure.
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Only the upload flag builds a custom body; any other flag falls through to the base
        // class parameters.
        if (flag == ProLoad_Upload) {
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("ItemList", JSONUtil.toJson(list2_tag));
            jsonMap.put("DateTime", timecha);
            jsonMap.put("Remark", inputupload.getEditTextString());
            jsonMap.put("OperatorID", activity.getPeople().getCode());//操作员
            jsonMap.put("RedBlue", "0");//0表示蓝单
            jsonMap.put("OperatorID", activity.getPeople().getCode());//操作员
            // The single argument map is wrapped as a one-element list under "T_Args", giving a
            // body shaped like {"T_Args":[{"CompID":…,"ItemList":"[…]",…}]}, where ItemList is
            // itself a JSON string.
            List<Map> list = new ArrayList<Map>();
            list.add(jsonMap);
            Map<String, List<Map>> map = new HashMap<String, List<Map>>();
            map.put("T_Args", list);
            return getParamsJson(JSONUtil.toJson(map));
        }
        return super.getParams(flag);
    }

    @Override
    protected void endPostDialog(String flag, List resultData, String resultMsg) {

    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // Local PickSheet and PickItems rows stay untouched on failure, so the same data can be
        // uploaded again; clearing the list only drops the prepared payload.
        if (flag.equals(ProLoad_Upload)) {
            MsgUtil.alert(resultMsg);
            list2_tag.clear();
        }
    }

    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        // activity and sheetID are refreshed here and are later used by getParams, btnUpLoad and
        // delectData.
        activity = (ProcPickingActivity) getActivity();
        list2_tag.clear();
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = activity.getSheetID();
        // The summary is only computed when a PickSheet header row exists for this sheet and user;
        // otherwise the else branch resets every value.
        int count = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickSheet.class);
        if (count > 0) {
            try {
                listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickItems.class);
                // qua and sumqua are the column totals over all PickSheet rows of the sheet, later
                // shown as sumqua over qua.
                qua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(PickSheet.class, "qua", float.class);
                sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(PickSheet.class, "sumqua", float.class);
                // LIMIT 1 means the loop reads at most one row. If no row is found, firsttime
                // stays empty.
                firsttime = "";
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM PickItems where sheetid=? and usercode=? limit 1", sheetID, userCode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM PickItems where sheetid=? and usercode=? order by id desc limit 1", sheetID, userCode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // The end of the measured span is the current time from DateUtils.getDate, so
                // timecha counts the minutes from the first scanned item until now.
                lasttime = DateUtils.getDate();
                if (firsttime.isEmpty() || lasttime.isEmpty()) {
                    timecha = "0";
                } else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
                // Both cursors are closed only after both queries have returned a cursor.
                if (cursorfirst != null && cursorlast != null) {
                    if (!cursorfirst.isClosed()) {
                        cursorfirst.close();
                    }
                    if (!cursorlast.isClosed()) {
                        cursorlast.close();
                    }
                }
            }
        } else {
            MsgUtil.alert("无上传数据,请扫描！");
            // Resetting each value keeps figures from an earlier sheet out of the summary.
            timecha = "0";
            qua = 0.0F;
            sumqua = 0.0F;
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }
        // Shows the sheet number, item count, picked over required quantity (for example sumqua
        // 3.0 and qua 5.0 are formatted from "3.0" and "5.0") and the machine, user and elapsed
        // minutes.
        inputupload.setTextView(R.id.tv_update1, "当前单号：*" + sheetID)
                .setTextView(R.id.tv_update2, "明细条目：*" + listCount)
                .setTextView(R.id.tv_update3, "领料数量：*" + StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""))
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
    }

    @Override
    protected boolean btnUpLoad() {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Counts item rows rather than header rows, so a sheet with headers but no scanned items
        // is refused with an error tone.
        int isCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(PickItems.class);//判断是否有明细数据
        if (isCount == 0) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("没有明细数据，无法上传");
            return false;
        } else {
            Ex_Uploads();//准备数据
        }
        // The same constant serves as the request key and as the flag that getParams, endPostErr
        // and delectData compare against.
        loadPostUpdate(ProLoad_Upload, ProLoad_Upload, "PDA_Base_Load");
        return true;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (flag.equals(ProLoad_Upload)) {
            inputupload.setEditTextString("");
            // Deletes only this sheet's rows for the current user, leaving other users' data in
            // place.
            DataSupport.deleteAll(PickSheet.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            DataSupport.deleteAll(PickItems.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            Get_ID_util.getsetPickSheetTitle(getActivity(), true, "");
            // The sheet ID is cleared before initData reloads, so the reload no longer finds the
            // uploaded sheet.
            activity.setSheetID("");//清空单号
            list2_tag.clear();//清空上传列表
            initData();
            // The receipt prints the sheet string derived from the server result, together with
            // the server message.
            String subCpSheetID = StringUtils.getPrintSheetString(resultData);
            MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, "PDA_Base_Load", "上传成功！是否继续！" + resultMsg);
        }
        return "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The summary is recalculated each time the fragment becomes visible, so it reflects the
        // current local rows.
        if (!hidden) {
            initData();
        }
    }


}
