/*
 * Summarises and uploads the current user's picking check, stored locally as EoSheetErp lines and
 * EoItemErp items. refreshData counts items, sums expected and checked quantities, counts short
 * lines and computes elapsed minutes. It writes these to the upload panel, coloured for over,
 * exact or under. btnUpLoad blocks the upload while any line has state "2", or while a line's
 * quantities differ without state "1". Otherwise Ex_Uploads copies the rows into sheetorItems,
 * which getParams serialises into the request. After the upload, delectData deletes the local rows
 * and resets the stored sheet ID and title.
 */
package com.mibemex.activity.erp.pickingerp;

import android.database.Cursor;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.EoItemErp;
import com.mibemex.model.EoSheetErp;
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
 * 上传数据
 */

public class Sales_pickingERP_Four_fragment extends BaseUploadingFragment {

    /**
     * Flag for the upload request; getParams, delectData and endPostErr compare against it to pick
     * the upload branch.
     */
    private  static String Eo_Upload = APIConst.Eo_Upload;
    /**
     * Payload built by Ex_Uploads and sent as JSON by getParams; it is set to null after a
     * successful upload.
     */
    public SheetorItems sheetorItems;

    /**
     * Elapsed working time computed in refreshData, shown on the panel in minutes and sent as
     * WorkTime.
     */
    private String timecha="";
    /**
     * qua is the summed expected quantity and sumqua the summed checked quantity over the sheet
     * lines; refreshData compares them to pick the panel colour.
     */
    private float qua=0;
    private float sumqua=0;
    private String sumCount="0";
    private String firsttime="";
    private String lasttime="";
    private int listCount=0;
    private Cursor cursorfirst=null;
    private Cursor cursorlast=null;
    private Cursor cursor=null;
    /**
     * Sheet ID cached by refreshData. btnUpLoad and delectData use this field, while getParams and
     * Ex_Uploads read the ID again from Get_ID_util.
     */
    private String sheetID="";
    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Only the upload flag adds the extra keys; any other flag returns the base parameters
        // unchanged.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        //上传
        if (flag==Eo_Upload) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("EoSheetID", Get_ID_util.getsetEoSheetErpID(getActivity(), false,""));
            stateMap.put("WorkTime", timecha);
            stateMap.put("remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
            // objList is the JSON of sheetorItems, so Ex_Uploads must have filled it first;
            // btnUpLoad calls it just before posting.
            stateMap.put("objList", JSONUtil.toJson(sheetorItems));
        }
        return stateMap;
    }


    @Override
    protected String  delectData(final String flag, List resultData, final String resultMsg){
        // On a successful upload this deletes the local sheet and item rows for the cached sheetID
        // and user, resets the stored title and ID through Get_ID_util with true, and clears the
        // remark and payload. It then posts ProcState(true). The method always returns an empty
        // string.
        if (flag.equals(Eo_Upload)) {
            initData();
            DataSupport.deleteAll(EoSheetErp.class,"sheetid=? and usercode=?", sheetID,SystemFields.sysCurrentUsers.get_UserCode());
            DataSupport.deleteAll(EoItemErp.class,"sheetid=? and usercode=?", sheetID, SystemFields.sysCurrentUsers.get_UserCode());
            Get_ID_util.getsetEoSheetErpTitle(getActivity(),true,"");
            Get_ID_util.getsetEoSheetErpID(getActivity(),true,"");
            inputupload.setEditTextString("");
            sheetorItems=null;
            EventBus.getDefault().post(new ProcState(true));
        }
        return "";
    }


    @Override
    protected void refreshData() {
        inputupload.showRemark(0);
        String userCode=SystemFields.sysCurrentUsers.get_UserCode();
        sheetID=Get_ID_util.getsetEoSheetErpID(getActivity(), false,"");
        // The summary is computed only when the sheet has at least one line. Otherwise every
        // summary field is reset to zero or empty and the user is asked to scan.
        int count=  DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(EoSheetErp.class);
        if(count>0) {
            try {
                listCount = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(EoItemErp.class);
                // Sums over all lines of the sheet; for example, lines with qua 4 and 6 give qua
                // 10.
                qua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(EoSheetErp.class, "qua", float.class);
                sumqua = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).sum(EoSheetErp.class, "sumqua", float.class);
                /**
                 * 找到缺货品种
                 */
                String sql="select Count(*) as sumCount from (select 1 from EoSheetErp e where  e.state='1' and usercode=? and sheetid=?" +
                        " group by  e.snid, e.sheetid, e.goodsid, e.gdsbarcode) ";
                cursor=  DataSupport.findBySQL(sql, userCode, sheetID);
                // One row: the number of distinct short lines (state '1'), 0 when there are none.
                sumCount="0";
                while (cursor.moveToNext()) {
                    sumCount = cursor.getString(cursor.getColumnIndex("sumCount"));
                }

                // Reads one unordered row's datetime as the start time. The loop keeps the last
                // value read, which with limit 1 is that single row.
                cursorfirst=  DataSupport.findBySQL("SELECT datetime FROM eoitemerp where sheetid=? and usercode=?"+"  limit 1", sheetID, userCode);
                if(cursorfirst!=null) {
                    while (cursorfirst.moveToNext()) {
                        firsttime = cursorfirst.getString(cursorfirst.getColumnIndex("datetime"));
                    }
                }
                cursorlast= DataSupport.findBySQL("SELECT datetime FROM eoitemerp where sheetid=? and usercode=?"+"  order by id desc limit 1", sheetID, userCode);
                if(cursorlast!=null) {
                    while (cursorlast.moveToNext()) {
                        lasttime = cursorlast.getString(cursorlast.getColumnIndex("datetime"));
                    }
                }
                // The end time used is the current date from DateUtils.getDate, replacing the
                // value read just above.
                lasttime = DateUtils.getDate();
                // timecha is "0" only when both times are empty; otherwise DateUtils.getDateCha
                // computes the difference between them.
                if(firsttime.isEmpty()&&lasttime.isEmpty()){
                    timecha="0";
                }else {
                    timecha = DateUtils.getDateCha(firsttime, lasttime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }finally {
                // Runs in finally, so the count cursor is released even when a later query throws.
                if(cursor!=null&&!cursor.isClosed()){cursor.close();}
                if(cursorfirst!=null&&cursorlast!=null){
                    if(!cursorfirst.isClosed()){cursorfirst.close();}
                    if(!cursorlast.isClosed()){cursorlast.close();}
                }
            }
        }else {
            MsgUtil.alert("无上传数据,请扫描！");
            timecha="0";
            qua=0;sumqua=0;sumCount="0";firsttime="";lasttime="";listCount=0;
        }
        // The panel text is set after both branches, from either the values just computed or the
        // reset ones.
        inputupload.setTextView(R.id.tv_update1, "当前单号：*" +  Get_ID_util.getsetEoSheetErpID(getActivity(), false,""))
                .setTextView(R.id.tv_update2, "明细条目：*" +listCount)
                .setTextView(R.id.tv_update3, "缺货品种：*" + StringUtils.subNumberText(sumCount))
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName()+ " 用时" +timecha+"分钟");
        // Colours the checked/expected line: red when checked exceeds expected (e.g. 11/10), green
        // when they are equal (10/10), and translucent black when short (9/10).
        if(sumqua>qua){
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量：*"  + StringUtils.subNumberText(sumqua+"")+ "/" + StringUtils.subNumberText(qua+""), 1, com.selvenor.R.color.red);
        }else if(sumqua==qua){
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量：*" +StringUtils.subNumberText(sumqua+"") + "/" + StringUtils.subNumberText(qua+""), 1, com.selvenor.R.color.green);
        }else {
            inputupload.setTextViewEnd(R.id.tv_update4, "校验数量：*" + StringUtils.subNumberText(sumqua+"") + "/" + StringUtils.subNumberText(qua+""), 1, com.selvenor.R.color.black_40_transparent);
        }
    }


    /**
     * 准备上传数据
     */
    public void Ex_Uploads(){
        try {
            String userCode=SystemFields.sysCurrentUsers.get_UserCode();
            // Each line becomes a Sheet whose Qua is the checked total (SumQua) and whose
            // DefItemQua is the expected Qua. Each item is copied into a new EoItemErp with only
            // the listed fields, and the nullable text fields pass through stringisEmpty.
            List<EoSheetErp> exSheetList = DataSupport.where("sheetid=? and usercode=?",Get_ID_util.getsetEoSheetErpID(getActivity(), false,""),userCode).find(EoSheetErp.class);
            List<EoItemErp> exItemsList =  DataSupport.where("sheetid=? and usercode=?", Get_ID_util.getsetEoSheetErpID(getActivity(), false,""),userCode).find(EoItemErp.class);
            ArrayList<Sheet> orderList = new ArrayList<>();
            ArrayList<EoItemErp> eoSendItemEntList = new ArrayList<>();
            for (EoSheetErp exSheet : exSheetList) {
                Sheet order=new Sheet ();
                order.setRemark(StringUtils.stringisEmpty(exSheet.getRemark()));
                order.setSheetID(exSheet.getSheetID());
                order.setSNID(exSheet.getSNID());
                order.setQua(exSheet.getSumQua());
                order.setDefItemQua(exSheet.getQua());
                orderList.add(order);
            }
            for (EoItemErp eoitemerp : exItemsList) {
                EoItemErp item=new EoItemErp();
                item.setGdsBarCode(eoitemerp.getGdsBarCode());
                item.setQua(eoitemerp.getQua());
                item.setGoodsID(eoitemerp.getGoodsID());
                item.setSNID(eoitemerp.getSNID());
                item.setSheetID(eoitemerp.getSheetID());
                item.setBaseID(eoitemerp.getBaseID());
                item.setPUnit(StringUtils.stringisEmpty(eoitemerp.getPUnit()));
                item.setPQua(StringUtils.stringisEmpty(eoitemerp.getPQua()));
                item.setMQua(StringUtils.stringisEmpty(eoitemerp.getMQua()));
                item.setRef(StringUtils.stringisEmpty(eoitemerp.getRef()));
                item.setUnit(StringUtils.stringisEmpty(eoitemerp.getUnit()));
                eoSendItemEntList.add(item);
            }
            sheetorItems = new SheetorItems(orderList,eoSendItemEntList);

        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }

    /**
     * Returns true only when the upload request was started; both blocking checks return false
     * after a sound and an alert.
     */
    @Override
    protected boolean btnUpLoad() {
        String userCode = SystemFields.sysCurrentUsers.get_UserCode();
        // Any line with state "2" blocks the upload before the quantity check runs.
        int exception=DataSupport.where("state=? and sheetid=? and usercode=?", "2", sheetID, userCode).count(EoSheetErp.class);
        DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).count(EoItemErp.class);
        if (exception > 0) {
            MsgUtil.playErr(getActivity());
            MsgUtil.alert("请解决异常条目后再上传");
            return false;
        } else {
            //防止数量为0，上传成功
            boolean iscommit = true;
            List<EoSheetErp> exSheetList = DataSupport.where("sheetid=? and usercode=?", sheetID, userCode).find(EoSheetErp.class);
            // A line whose expected and checked quantities differ passes only with state "1". For
            // example, qua 4 and sumqua 3 with state "0" block the upload, the same line with
            // state "1" passes, and qua 4 with sumqua 4 always passes.
            for (EoSheetErp sheet : exSheetList) {
                if (Double.parseDouble(sheet.getQua()) != Double.parseDouble(sheet.getSumQua())) {
                    if (!sheet.getState().equals("1")) {
                        iscommit = false;
                    }
                }
            }
            if (iscommit) {
                // The payload is rebuilt right before posting, so the request carries the current
                // local rows.
                Ex_Uploads();
                //上传
                loadPostUpdate(Eo_Upload, "Eo_Upload", "PDA_Sales_PickingCheck");
                return true;
            } else {
                MsgUtil.playErr(getActivity());
                // Re-enables the commit button, when present, so another attempt can be made after
                // the quantities are fixed.
                if (btn_commit != null) {
                    btn_commit.setEnabled(true);
                }
                MsgUtil.alert("数量不够请设置为缺货！否则无法上传！");
                return false;
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object,  String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Eo_Upload)){
            MsgUtil.alert(resultMsg);
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{
                    "提示",
                    resultMsg,
                    "确定"
            });
        }
    }
}
