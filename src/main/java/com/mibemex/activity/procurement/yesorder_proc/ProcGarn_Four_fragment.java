/*
 * Uploads the goods-receipt data held in the local LitePal tables for the current receiving sheet
 * and this user, and shows a summary of it. refreshData counts and sums the IoSheet and IoItems
 * rows, works out the elapsed time and fills the summary text views. btnUpLoad checks the rows,
 * has Ex_Uploads build sheetorItems, then starts the post; getParams turns that payload and
 * timecha into request fields. On success delectData deletes the local rows, clears the stored
 * sheet ID and title, and posts ProcState(true) on EventBus. On failure endPostErr shows the
 * server message and drops the payload.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.ImShe;
import com.mibemex.model.IoItems;
import com.mibemex.model.IoSheet;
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

/**
 * 收货上传页
 */
public class ProcGarn_Four_fragment extends BaseUploadingFragment {
    //接口地址
    private static final String Im_Upload = APIConst.Im_Upload;
    /**
     * Request payload built by Ex_Uploads and read by getParams as JSON; set back to null after a
     * successful or failed upload, so each upload rebuilds it.
     */
    public SheetorItems sheetorItems;
    /**
     * Elapsed time as text, set by refreshData and sent as WorkTime; it is "0" when there is no
     * data or no start time.
     */
    private String timecha = "";
    /**
     * qua is the summed IoSheet qua and sumqua the summed IoSheet sumqua; refreshData compares
     * them to pick the colour of the quantity line.
     */
    private float qua = 0, sumqua = 0;
    private String firsttime = "", lasttime = "";
    private int listCount = 0;
    /**
     * Cursors from the raw datetime queries in refreshData, closed in its finally block.
     */
    private Cursor cursorfirst = null, cursorlast = null,cursor=null;

    @Override
    protected void initListener() {
        super.initListener();
    }

    //处理上传数据
    public void Ex_Uploads() {
        // Both queries below filter on the same stored sheet ID, read with flag false and null,
        // and on the current user code, so only this user's rows for this sheet are sent.
        try {
            ArrayList<Sheet> orderList = new ArrayList<Sheet>();
            ArrayList<ImShe> itemList = new ArrayList<ImShe>();
            String UserCode = SystemFields.sysCurrentUsers.get_UserCode();
            //收货明细表
            List<IoItems> exItem = DataSupport.where("sheetid=? and usercode=?",
                    Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null), UserCode)
                    .find(IoItems.class);
            for(IoItems sheet : exItem){
                // Each IoItems row becomes one ImShe; the optional text fields pass through
                // StringUtils.stringisEmpty before they are set.
                ImShe she=new ImShe();
                she.setQua(sheet.getQua());//校验数量
                she.setBarCode(sheet.getGdsBarCode());//扫码条码
                she.setBatNo(StringUtils.stringisEmpty(sheet.getBatNo()));//批次
                she.setGoodsID(sheet.getGoodsID());//商品id
                she.setRegionID(sheet.getBaseID());//仓位id
                she.setOrderSheetID(sheet.getSheetID());//采购订单号
                she.setOrderSNID(sheet.getSNID());//采购明细id
                she.setPUnit(StringUtils.stringisEmpty(sheet.getPUnit()));//采购订量单位
                she.setPQua(StringUtils.stringisEmpty(sheet.getPQua()));//采购订量
                she.setMQua(StringUtils.stringisEmpty(sheet.getMQua()));//商品最小单位
                she.setRef(StringUtils.stringisEmpty(sheet.getRef()));//商品细码/单码
                itemList.add(she);
            }

            //收货单表
            List<IoSheet> exSheetList = DataSupport.where("sheetid=? and usercode=?",
                    Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null), UserCode)
                    .find(IoSheet.class);
            for(IoSheet erp : exSheetList){
                // The sheet's SumQua goes out as Qua and its Qua as DefItemQua.
                Sheet sheet=new Sheet();
                sheet.setSNID(erp.getSNID());
                sheet.setSheetID(erp.getSheetID());//单据编号
                sheet.setQua(erp.getSumQua());//单据实际数量
                sheet.setRemark(erp.getRemark());//单据备注
                sheet.setDefItemQua(erp.getQua());//每条明细的订量
                orderList.add(sheet);
            }

            //最后封装接口入参
            sheetorItems = new SheetorItems(orderList, itemList);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        // The base map must be a HashMap for this cast; the upload fields are added only for the
        // Im_Upload flag.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == Im_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("WorkTime", timecha);
            stateMap.put("unitid", "");
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // Reads sheetorItems, so Ex_Uploads has to run first; btnUpLoad calls it just before
            // starting the post.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }

        return stateMap;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (flag.equals(Im_Upload)) {
            String UserCode = SystemFields.sysCurrentUsers.get_UserCode();
            // Rows are deleted while the stored sheet ID still holds the uploaded sheet; after the
            // ID is cleared two lines below, these filters would match an empty ID instead.
            DataSupport.deleteAll(IoSheet.class, "sheetid=? and usercode=?",
                    Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "", UserCode);
            DataSupport.deleteAll(IoItems.class, "sheetid=? and usercode=?",
                    Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "", UserCode);
            Get_ID_util.getsetIoCheckSheetTitle(getActivity(), true, "");
            Get_ID_util.getsetIoCheckSheetID(getActivity(), true, "");
            sheetorItems = null;
            inputupload.setEditTextString("");
            initData();
            // Lets subscribers know the upload finished and the local sheet is gone.
            EventBus.getDefault().post(new ProcState(true));
        }
        // Returns an empty string for every flag.
        return "";
    }

    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        String UserCode = SystemFields.sysCurrentUsers.get_UserCode();
        int count = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                .count(IoSheet.class);
        // Whether any IoSheet row exists for this sheet and user decides the branch; with none,
        // the user is alerted and every counter is reset to zero or empty.
        if (count > 0) {
            try {
                listCount = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                        .count(IoItems.class);
                // SQL sums over the sheet rows, e.g. two rows with qua 10 and 5 give qua 15.
                qua = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                        .sum(IoSheet.class, "qua", float.class);//总订量
                sumqua = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                        .sum(IoSheet.class, "sumqua", float.class);//总完成量
                firsttime = "";
                // With limit 1 each query returns at most one row, so each loop keeps that row's
                // datetime; the second query orders by id desc to get the newest item.
                cursorfirst = DataSupport.findBySQL("SELECT datetime FROM IoItems where sheetid=? and usercode=? limit 1",
                        Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "", UserCode);
                if (cursorfirst != null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst
                                .getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                cursorlast = DataSupport.findBySQL("SELECT datetime FROM IoItems where sheetid=? and usercode=? order by id desc limit 1",
                        Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "", UserCode);
                if (cursorlast != null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast
                                .getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // lasttime is replaced by the current time from DateUtils.getDate, so the elapsed
                // time runs from the first item's datetime until now.
                lasttime = DateUtils.getDate();
                // Zero is reported when either end is empty; otherwise both strings go to
                // getDateCha.
                if (firsttime.isEmpty() || lasttime.isEmpty()) {
                    timecha = 0 + "";
                } else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            } finally {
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
            timecha = 0 + "";
            qua = 0;
            sumqua = 0;
            firsttime = "";
            lasttime = "";
            listCount = 0;
        }

        // The machine line reads, for example, "[3号机器]name 用时12分钟" when the computer ID is 3 and
        // timecha is 12.
        inputupload
                .setTextView(R.id.tv_update1,"当前单号：*"+Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null))
                .setTextView(R.id.tv_update2,"明细条目：*" + listCount)
                .setTextView(R.id.tv_update6,"["+SystemFields.mComputer.getComputerID()+"号机器]"+ SystemFields.sysCurrentUsers.get_UserName() + " 用时"+ timecha + "分钟");


        // Red when more was checked than ordered (e.g. 12/10), green when equal, translucent black
        // when less.
        if (sumqua> qua) {
            inputupload.setTextViewEnd(R.id.tv_update3,"校验数量：*"+ StringUtils.subNumberText( sumqua + "") + "/" + StringUtils.subNumberText( qua + ""),1.0F,com.selvenor.R.color.red);
        } else {
            if (sumqua == qua) {//绿色
                inputupload.setTextViewEnd(R.id.tv_update3,"校验数量：*"+ StringUtils.subNumberText( sumqua + "") + "/" + StringUtils.subNumberText( qua + ""),1.0F,com.selvenor.R.color.green);
            } else {//黑色
                inputupload.setTextViewEnd(R.id.tv_update3,"校验数量：*"+ StringUtils.subNumberText( sumqua + "") + "/" + StringUtils.subNumberText( qua + ""),1.0F,com.selvenor.R.color.black_50_transparent);
            }
        }


    }


    @Override
    protected boolean btnUpLoad() {
        int isCount, errcount;
        String UserCode = SystemFields.sysCurrentUsers.get_UserCode();
        isCount = DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                .count(IoItems.class);
        // The cast makes the comparison numeric; compared as text, "9" would sort above "10".
        errcount = DataSupport.where("sheetid=? and usercode=? and cast(sumQua as real)>cast(qua as real)", Get_ID_util.getsetIoCheckSheetID(getActivity(), false, null) + "" , UserCode)
                .count(IoSheet.class);
        // Over-quantity sheet rows block the upload first; only when there are none is the item
        // count checked, and only that case plays the error sound.
        if (errcount == 0) {
            if (isCount == 0) {
                MsgUtil.playErr(getActivity());
                MsgUtil.alert("没有明细数据，无法上传");
                return false;
            }
        } else {
            MsgUtil.alert("数量异常条目请处理后上传！");
            return false;
        }

        // The payload must exist before the post starts because getParams serializes it; returning
        // true reports that the upload was started.
        Ex_Uploads();
        loadPostUpdate(Im_Upload,Im_Upload, "PDA_Purchasing_IoToIm");
        return true;
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Shows the server message and drops the payload so the next attempt builds it again from
        // the local tables.
        if (flag.equals(Im_Upload)) {//上传失败时提示信息到ui
            MsgUtil.alert(resultMsg);
            sheetorItems = null;
        }
    }


}
