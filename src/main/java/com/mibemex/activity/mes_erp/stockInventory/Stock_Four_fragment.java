/*
 * Builds and posts the stock-check upload for the current sheet, and shows a summary of it on the
 * upload panel. refreshData reads the local ImCheckSheet and ImCheckItems rows for the stored
 * sheet ID and current user, then writes counts, quantity totals and elapsed minutes to the panel.
 * btnUpLoad refuses to upload while any row has state "2", or while a row's Qua differs from its
 * SumQua without state "1". Otherwise Ex_Uploads packs the rows into sheetorItems, which getParams
 * serialises into the request. On success delectData deletes the local rows, clears the stored
 * sheet ID and title, and posts ProcState; on failure endPostErr shows the message.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ImCheckItems;
import com.mibemex.model.ImCheckSheet;
import com.mibemex.model.ImSheetItemEnt;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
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

public class Stock_Four_fragment extends BaseUploadingFragment {
    /**
     * Used both as the request target and as the flag that getParams, delectData and endPostErr
     * match to recognise this upload.
     */
    private static String ImSheetCheck_Upload = APIConst.ImSheetCheck_Upload;

    /**
     * Elapsed minutes computed in refreshData and sent as WorkTime.
     */
    private String timecha = "";
    /**
     * Sum of the qua column over the sheet's ImCheckSheet rows; it is compared against sumqua for
     * the panel colour.
     */
    private float qua = 0;
    private float sumqua = 0;//整单数量
    /**
     * Result of the state '1' count query, shown as the shortage-variety figure.
     */
    private String sumCount = "0";
    private String firsttime = "";
    private String lasttime = "";
    /**
     * Number of ImCheckItems rows, which is separate from the ImCheckSheet row count.
     */
    private int listCount = 0;

    /**
     * Kept as fields so the finally block in refreshData can close whatever was opened.
     */
    private Cursor cursorfirst = null;
    private Cursor cursorlast = null;
    private Cursor cursor = null;
    private String sheetID = "";

    /**
     * Built by Ex_Uploads and read by getParams; it is set to null after a success or a failure,
     * so each attempt rebuilds it.
     */
    public SheetorItems sheetorItems;

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Turns each ImCheckSheet row into an ImSheetItemEnt; the header list orderList is sent empty.
     * SumQua becomes Qua and Qua becomes DefQua, so a row with Qua 10 and SumQua 8 is sent as Qua
     * 8, DefQua 10.
     */
    public void Ex_Uploads() {
        try {
            // 主表
            ArrayList<Sheet> orderList = new ArrayList<>();// 主表列表
            // 明细表
            ArrayList<ImSheetItemEnt> exSendItemEntList = new ArrayList<>();// 明表列表

            // The user code filter leaves out other users' rows for the same sheet ID.
            final String userCode = SystemFields.sysCurrentUsers.get_UserCode();

            List<ImCheckSheet> exSheetList = DataSupport
                    .where("sheetid=? and usercode=?", Get_ID_util.getsetImCheckSheetID(getActivity(), false, ""), userCode)
                    .find(ImCheckSheet.class);
            for (ImCheckSheet exItem : exSheetList) {

                ImSheetItemEnt item = new ImSheetItemEnt();
                item.setBarCode(exItem.getGdsBarCode());
                item.setQua(exItem.getSumQua());
                item.setDefQua(exItem.getQua());
                item.setGoodsID(exItem.getGoodsID());
                item.setRemark(exItem.getRemark());
                item.setSNID(exItem.getSNID());
                exSendItemEntList.add(item);
            }
            sheetorItems = new SheetorItems(orderList, exSendItemEntList);

        } catch (Exception e) {
            // When reading fails, the error is shown and sheetorItems keeps its previous value.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Starts from the base class's parameters and adds the upload fields only for this flag.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // 参数表
        if (flag == ImSheetCheck_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("EoSheetID", Get_ID_util.getsetImCheckSheetID(getActivity(), false, ""));
            stateMap.put("WorkTime", timecha);
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // objList is the JSON of sheetorItems, so Ex_Uploads must have run before the post;
            // btnUpLoad calls it first.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (flag.equals(ImSheetCheck_Upload)) {
            // Reads the sheet ID before it is cleared below, because both deletes need it.
            sheetID = Get_ID_util.getsetImCheckSheetID(getActivity(), false, "");
            //删除数据
            DataSupport.deleteAll(ImCheckSheet.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            DataSupport.deleteAll(ImCheckItems.class, "sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            //清除标题
            Get_ID_util.getsetImCheckSheetTitle(getActivity(), true, "");
            //清除ImSheetCheckID
            Get_ID_util.getsetImCheckSheetID(getActivity(), true, "");
            sheetorItems = null;
            //清除输入框
            inputupload.setEditTextString("");
            // Reloads after the stored ID is cleared, so the view reflects the emptied sheet.
            initData();
            //更新待办
            EventBus.getDefault().post(new ProcState(true));
        }
        // No message is returned to the base class after cleanup.
        return "";
    }

    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            sheetID = Get_ID_util.getsetImCheckSheetID(getActivity(), false, "");
            // With no rows, the else branch resets every total to zero or empty and prompts the
            // user to scan.
            int ii = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(ImCheckSheet.class);
            if (ii > 0) {
                try {
                    listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(ImCheckItems.class);
                    qua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(ImCheckSheet.class, "qua", float.class);
                    sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(ImCheckSheet.class, "sumqua", float.class);//整单数量
                    // Counts rows with state '1'. The loop keeps the value from the last result
                    // row, and sumCount is reset first so an empty result gives "0".
                    String sql = "select Count(*) as sumCount from imchecksheet e where  e.state='1' and usercode=? and sheetid=? group by    e.sheetid and e.goodsid and e.gdsbarcode ";
                    cursor = DataSupport.findBySQL(sql, userCode, sheetID);
                    sumCount = "0";
                    while (cursor.moveToNext()) {
                        sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                    }
                    //最早的时间
                    firsttime = "";
                    // Takes one datetime with limit 1 and no ordering as the start time.
                    cursorfirst = DataSupport.findBySQL("SELECT datetime FROM imcheckitems where sheetid=? and usercode=? limit 1", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
                    if (cursorfirst != null) {
                        while (cursorfirst.moveToNext()) {
                            firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                        }
                    }
                    cursorlast = DataSupport.findBySQL("SELECT datetime FROM imcheckitems where sheetid=? and usercode=? order by id desc limit 1", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
                    if (cursorlast != null) {
                        while (cursorlast.moveToNext()) {
                            lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                        }
                    }
                    //获取当前时间
                    lasttime = DateUtils.getDate();
                    // lasttime has just been replaced by the current date, so the elapsed time
                    // runs from the first item's datetime to now.
                    if (firsttime.isEmpty() && lasttime.isEmpty()) {
                        timecha = "0";
                    } else {
                        timecha = DateUtils.getDateCha(firsttime, lasttime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.ShowAlertDialogErr(getActivity(), e);
                } finally {
                    // Closes the cursors whether the queries succeeded or threw.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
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
                timecha = "0";
                qua = 0;
                sumqua = 0;
                sumCount = "0";
                firsttime = "";
                lasttime = "";
                listCount = 0;
            }

        // Uses the sheetID, listCount, sumCount and timecha values from whichever branch ran
        // above.
        inputupload.setTextView(R.id.tv_update1, "当前单号：*" + sheetID)
                .setTextView(R.id.tv_update2, "明细条目：*" + listCount)
                .setTextView(R.id.tv_update3, "缺货品种：*" + StringUtils.subNumberText(sumCount))
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
        // The text shows sumqua/qua. For example, sumqua 12 and qua 10 shows "12/10" in red; equal
        // values are green and a smaller sumqua is faded black.
        if (sumqua > qua) {
            inputupload.setTextViewEnd(R.id.tv_update4,"校验数量：*" + StringUtils.subNumberText(""+sumqua) + "/" + StringUtils.subNumberText(""+qua),1, com.selvenor.R.color.red);
        } else if (sumqua == qua) {
            inputupload.setTextViewEnd(R.id.tv_update4,"校验数量：*" + StringUtils.subNumberText(""+sumqua) + "/" + StringUtils.subNumberText(""+qua),1, com.selvenor.R.color.green);
        } else {
            inputupload.setTextViewEnd(R.id.tv_update4,"校验数量：*" + StringUtils.subNumberText(""+sumqua) + "/" + StringUtils.subNumberText(""+qua),1, com.selvenor.R.color.black_40_transparent);
        }

    }

    @Override
    protected boolean btnUpLoad() {
        final String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Uses the sheetID field set by refreshData, so refreshData must have run before this.
        int ii = DataSupport.where("state=? and sheetid=? and usercode=?", "2", sheetID, userCode).count(ImCheckSheet.class);
        if (ii > 0) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("请解决异常条目后再上传");
            return false;
        }
        boolean iscommit = true;
        List<ImCheckSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(ImCheckSheet.class);
        if (exSheetList.isEmpty()) {
            MsgUtil.alert("无上传数据,请扫描！");
            return false;
        }
        // A row blocks the upload when its quantities differ and it is not marked state "1". For
        // example, Qua "10", SumQua "8", state "0" blocks, while the same row with state "1"
        // passes. Non-numeric quantities make parseDouble throw.
        for (ImCheckSheet sheet : exSheetList) {
            if (Double.parseDouble(sheet.getQua()) != Double.parseDouble(sheet.getSumQua())
                    && !sheet.getState().equals("1")) {
                iscommit = false;
            }
        }
        if (iscommit) {
            // Ex_Uploads must fill sheetorItems before loadPostUpdate asks getParams for objList.
            Ex_Uploads();
            loadPostUpdate(ImSheetCheck_Upload,ImSheetCheck_Upload,"PDA_Base_imSheetCheck");
            return true;
        } else {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
            return false;
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // Shows the server message both as an alert and in a dialog, then drops the payload so a
        // retry rebuilds it.
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(ImSheetCheck_Upload)) {
            MsgUtil.alert(resultMsg);
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{"提示", resultMsg, "确定"});
            sheetorItems = null;
        }
    }
}
