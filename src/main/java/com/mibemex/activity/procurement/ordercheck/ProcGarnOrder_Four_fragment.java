/*
 * Uploads a purchase receiving check sheet stored locally in LitePal. refreshData reads the
 * current sheet ID and user into fields, totals the counts and quantities, and shows them with
 * colour-coded progress. btnUpLoad checks those rows and blocks the upload while any is
 * unresolved. Ex_Uploads builds the payload, getParams serializes it, and loadPostUpdate sends it.
 * On success delectData deletes the sheet's local rows and resets the stored sheet ID, while
 * endPostErr only drops the payload, so refreshData must have run before an upload.
 */
package com.mibemex.activity.procurement.ordercheck;

import android.database.Cursor;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.BatchNoR9;
import com.mibemex.model.ImShe;
import com.mibemex.model.IoItemsERP;
import com.mibemex.model.IoSheetERP;
import com.mibemex.model.Sheet;
import com.mibemex.model.SheetorItems;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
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

/**
 * 采购入库Four上传
 */

public class ProcGarnOrder_Four_fragment extends BaseUploadingFragment {

    /**
     * Upload payload: built by Ex_Uploads, serialized in getParams, then set back to null after
     * success, error or a refresh.
     */
    public SheetorItems sheetorItems;  //定义classSheetorItems对象
    private String Im_Upload = APIConst.Im_Upload;
    /**
     * Set by refreshData and shared by btnUpLoad, Ex_Uploads and delectData, so these act on the
     * sheet that was last refreshed.
     */
    private String sheetID;
    private String userCode;
    /**
     * Elapsed minutes sent as WorkTime and shown on screen; "0" when there is no data.
     */
    private String timecha = "";
    /**
     * Column totals compared in refreshData to choose the colour of the quantity line.
     */
    private float qua = 0;
    private float sumqua = 0;
    private String firsttime = "";
    private String lasttime = "";
    private int listCount = 0;

    /**
     * Kept as fields so the finally block in refreshData can close them.
     */
    private Cursor cursorfirst = null;
    private Cursor cursorlast = null;


    /**
     * Builds sheetorItems from the local tables: one ImShe per scanned item row and one Sheet per
     * goods/batch group of the sheet rows.
     */
    public void Ex_Uploads() {
        try {
            // This local userCode is the one passed to both queries below.
            String userCode = SystemFields.sysCurrentUsers.get_UserCode();
            ArrayList<Sheet> orderList = new ArrayList<>();
            ArrayList<ImShe> itemList = new ArrayList<>();
            // Every scanned item row becomes an ImShe, with optional text fields passed through
            // StringUtils.stringisEmpty.
            List<IoItemsERP> exItem = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null), userCode).find(IoItemsERP.class);
            for (IoItemsERP sheet : exItem) {
                ImShe she = new ImShe();
                she.setQua(sheet.getQua());
                she.setBarCode(sheet.getGdsBarCode());
                she.setBatNo(StringUtils.stringisEmpty(sheet.getBatNo()));
                she.setGoodsID(sheet.getGoodsID());
                she.setRegionID(StringUtils.stringisEmpty(sheet.getBaseID()));
                she.setOrderSheetID(sheet.getSheetID());
                she.setOrderSNID(sheet.getSNID());
                she.setPUnit(StringUtils.stringisEmpty(sheet.getPUnit()));
                she.setPQua(StringUtils.stringisEmpty(sheet.getPQua()));
                she.setMQua(StringUtils.stringisEmpty(sheet.getMQua()));
                she.setRef(StringUtils.stringisEmpty(sheet.getRef()));
                itemList.add(she);
            }



            // The left join keeps sheet rows that have no batch records, whose batch columns come
            // back null. Grouping by goods and batch gives one row per goods/batch pair, with
            // BatchNoQua summed over that pair's batch records.
            String  sql="select ioSheetErp.Qua,sum(BatchNoR9.BatchNoQua) as BatchNoQua ,ioSheetErp.SumQua,ioSheetErp.SNID,ioSheetErp.Remark,\n" +
                    "   ioSheetErp.GoodsID,ioSheetErp.GdsName,BatchNoR9.BatchNoID,BatchNoR9.BatchNoName,ioSheetErp.SheetID,ioSheetErp.GdsBarCode\n" +
                    "   from  ioSheetErp \n" +
                    "  left join BatchNoR9 \n" +
                    "  on BatchNoR9.GoodsID=ioSheetErp.GoodsID and BatchNoR9.SheetID=ioSheetErp.SheetID and BatchNoR9.SMID=ioSheetErp.SNID\n" +
                    "  where ioSheetErp.SheetID=? and ioSheetErp.UserCode=?\n" +
                    "   group by  ioSheetErp.GoodsID,ioSheetErp.GdsName,BatchNoR9.BatchNoID,BatchNoR9.BatchNoName order by ioSheetErp.SNID";

            Cursor cursor = DataSupport.findBySQL(sql, sheetID, userCode);
            List<IoSheetERP> exSheetList = HappySQL.cursor2VOList(cursor, IoSheetERP.class);
            for (IoSheetERP erp : exSheetList) {
                Sheet sheet = new Sheet();
                sheet.setSNID(erp.getSNID());  //SNID
                sheet.setSheetID(erp.getSheetID());
                // With batch locations shown, the quantity sent is the summed batch quantity of
                // the group; otherwise it is the row's SumQua.
                if (MainApplication.R9BatNoIsVisi()) {
                    sheet.setQua(StringUtils.stringisEmptyToZer0(erp.getBatchNoQua()));  //数量
                } else {
                    sheet.setQua(erp.getSumQua());
                }
                sheet.setRemark(StringUtils.stringisEmpty(erp.getRemark()));  //备注
                sheet.setDefItemQua(erp.getQua());
                sheet.setBatchNoName(erp.getBatchNoName());
                sheet.setBatchNoID(erp.getBatchNoID());
                sheet.setGoodsID(erp.getGoodsID()); //物品编码

                orderList.add(sheet);
            }
            sheetorItems = new SheetorItems(orderList, itemList);
        } catch (Exception e) {
            // On failure the error is shown and sheetorItems keeps its earlier value, which is
            // null after refreshData.
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Upload fields are added only for the upload flag; other flags get the base parameters
        // unchanged.
        if (flag == Im_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("WorkTime", timecha);
            stateMap.put("unitid", "");
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // Serializes whatever sheetorItems holds at this moment, so Ex_Uploads must run before
            // the post starts, as btnUpLoad does.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        // The ProcState event is posted for every successful flag, not only for uploads.
        EventBus.getDefault().post(new ProcState(true));
        if (flag.equals(Im_Upload)) {
            initData();
            // Removes this sheet's rows for this user from the sheet, item and IOIM batch tables,
            // then resets the stored sheet title and ID so the next scan starts a new sheet.
            DataSupport.deleteAll(IoSheetERP.class, "sheetid=? and usercode=?", sheetID, userCode);
            DataSupport.deleteAll(IoItemsERP.class, "sheetid=? and usercode=?", sheetID, userCode);
            DataSupport.deleteAll(BatchNoR9.class, "BatchNoType=? and SheetID=?  and UserCode=?", "IOIM", sheetID, userCode);

            Get_ID_util.getsetIoCheckSheetTitle(getActivity(), true, "");
            Get_ID_util.getsetIoCheckSheetID(getActivity(), true, "");
            sheetorItems = null;
            inputupload.setEditTextString("");
        }
        // The server message is returned with a prompt to continue appended after a blank line.
        return resultMsg + "\n\n" + "是否继续";
    }

    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        // Discards any earlier payload and reloads the user and sheet ID that the later upload
        // steps rely on.
        sheetorItems = null;
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        sheetID = Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "";
        // Sheet rows decide whether there is anything to upload; without them every total is
        // zeroed and an alert is shown.
        boolean blnSheeID  = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IoSheetERP.class)>0;

        if (blnSheeID) {
            try {
                listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(IoItemsERP.class);
                qua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(IoSheetERP.class, "qua", float.class);
                sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(IoSheetERP.class, "sumqua", float.class);

                firsttime = "";
                // Takes the datetime of the row the database returns first, with no ordering
                // applied.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM IoItemsERP where sheetid=? and usercode=? limit 1", sheetID, userCode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM IoItemsERP where sheetid=? and usercode=? order by id desc limit 1", sheetID, userCode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // lasttime is set to the current date here, so timecha measures from the first
                // item's time up to now.
                lasttime = DateUtils.getDate();
                if (firsttime.isEmpty() && lasttime.isEmpty()) {
                    timecha = "0";
                } else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
                // Cursors are closed only when both were obtained, and only if still open.
                if (cursorfirst != null && cursorlast != null) {
                    if (!cursorfirst.isClosed())
                        cursorfirst.close();
                    if (!cursorlast.isClosed())
                        cursorlast.close();
                }
            }

        } else {
            MsgUtil.alert("无上传数据,请扫描！");
            timecha = "0";
            qua = 0;
            sumqua = 0;
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }

        inputupload.setTextView(R.id.tv_update1, "当前单号：*" + Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null))
                .setTextView(R.id.tv_update2, "明细条目：*" + listCount)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + (SystemFields.sysCurrentUsers.get_UserName()) + " 用时" + timecha + "分钟");

        // Quantity line colour: red when sumqua exceeds qua (e.g. 12/10), green when they are
        // equal (10/10), and a semi-transparent black when sumqua is lower (8/10).
        if (sumqua > qua) {
            inputupload.setTextViewEnd(R.id.tv_update3, "采购数量：*" + StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1.0f, com.selvenor.R.color.red);
        } else {
            if (sumqua == qua) {
                inputupload.setTextViewEnd(R.id.tv_update3, "采购数量：*" + StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1.0f, com.selvenor.R.color.green);
            } else {
                inputupload.setTextViewEnd(R.id.tv_update3, "采购数量：*" + StringUtils.subNumberText(sumqua + "") + "/" + StringUtils.subNumberText(qua + ""), 1.0f, com.selvenor.R.color.black_50_transparent);
            }
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected boolean btnUpLoad() {
        // Upload is refused while any sheet row for this sheet and user has state "2".
        boolean blnexception = DataSupport.where("state=? and sheetid=? and usercode=?", "2", sheetID, userCode).count(IoSheetERP.class) > 0;
        if (blnexception) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("请解决异常条目后再上传");
            return false;
        }
        List<IoSheetERP> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(IoSheetERP.class);
        for (IoSheetERP sheet : exSheetList) {
            // A row whose Qua and SumQua differ blocks the upload unless its state is "1"; e.g.
            // Qua "5", SumQua "3", state "0" is refused, and with state "1" it passes.
            if (Double.parseDouble(sheet.getQua()) != Double.parseDouble(sheet.getSumQua()) && !sheet.getState().equals("1")) {
                MsgUtil.playErr(getActivity());
                MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                return false;
            }
        }

        //如果显示库位的话
        if (MainApplication.R9BatNoIsVisi()) {
            // With batch locations shown, the SumQua total of the sheet must equal the BatchNoQua
            // total of its IOIM batch records, otherwise the upload is refused.
            Float goodsCount = DataSupport.where("SheetID=?  and UserCode=?", sheetID, userCode).sum(IoSheetERP.class, "SumQua", Float.class);
            Float count = DataSupport.where("BatchNoType=? and SheetID=?  and UserCode=?", "IOIM", sheetID,  userCode).sum(BatchNoR9.class, "BatchNoQua", Float.class);
            if (!goodsCount.equals(count)) {
                MsgUtil.playErr(getActivity());
                MsgUtil.alert("库位数量合计不等于扫描数量不能上传!" );
                return false;
            }

        }
        // Builds the payload first, because getParams reads sheetorItems when the post is
        // assembled.
        Ex_Uploads();
        loadPostUpdate(Im_Upload, Im_Upload, "PDA_Purchasing_IoChk");

        return true;
    }



    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        // On a failed upload the server message is shown and the payload is dropped; local data is
        // kept so the user can retry.
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Im_Upload)) {
            MsgUtil.alert(resultMsg);
            sheetorItems = null;
        }
    }


}
