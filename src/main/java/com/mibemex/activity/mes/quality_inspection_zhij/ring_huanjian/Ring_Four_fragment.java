/*
 * Collects the current operator's locally stored ring-inspection sheets and their KPI item rows
 * from the LitePal tables and uploads them through the base uploading fragment. refreshData shows
 * the item count, the sheet count and the elapsed time in the upload panel. btnUpLoad turns each
 * sheet row into a QC_ChkSheet with a nested QC_ChkItem list in listPro2 and starts the post.
 * getParams serializes listPro2 into the request, so btnUpLoad has to fill it before the post
 * builds its parameters. On success, delectData deletes the uploaded local rows and starts
 * Bluetooth printing; on failure, endPostErr clears the list.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.QCRing_ItemsKPI;
import com.mibemex.model.QC_ChkItem;
import com.mibemex.model.QC_ChkSheet;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageUtils;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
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

public class Ring_Four_fragment extends BaseUploadingFragment {
    /**
     * Serves as both the request address and the flag that getParams, delectData and endPostErr
     * check to recognise this upload.
     */
    private String QC_UploadByEnt= APIConst.QC_UploadByEnt;

    /**
     * Set by refreshData from the first and last sheet times and sent as workTime.
     */
    private String minacha;

    private String tiaomu;
    /**
     * Built by btnUpLoad and serialized by getParams; it is emptied before each build and after
     * each response, so sheets are never sent twice.
     */
    private List<QC_ChkSheet> listPro2=new ArrayList<>();
    /**
     * Keep their defaults when the operator has no rows, because the cursors below then yield
     * nothing.
     */
    private   String firsttime="2014-12-24 12:12:12";
    private  String  lasttime="2014-12-24 12:12:12";
    private  String Qua="0";
    private  int iCheckType=-1;
    @Override
    public void initData() {
        // Falls back to -1 without the extra; only the value 5 picks a print key in delectData.
        iCheckType = getActivity().getIntent().getIntExtra("checkType", -1);
        showRemark(true);
        super.initData();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast assumes the base class returns a HashMap and throws ClassCastException
        // otherwise.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Only the upload request gets these fields; other flags get the base parameters
        // unchanged.
        if (flag == QC_UploadByEnt) {
            stateMap.put("strCompID",SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode",SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("workTime",minacha + "");
            // The sheets travel as one JSON string, each with its item list nested inside.
            stateMap.put("objList", JSONUtil.toJson(listPro2));
            stateMap.put("Remark", StringUtils.stringisEmpty(inputupload.getEditTextString()));
        }
        Log.i("listPro",""+JSONUtil.toJson(stateMap.toString()));
        return stateMap;
    }


    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (QC_UploadByEnt.equals(flag)) {
            // ProcState is posted again after the local rows are deleted, so listeners get it both
            // before and after the cleanup.
            EventBus.getDefault().post(new ProcState(true));
            StringBuffer buffer = new StringBuffer();
            if (resultData.size() > 0) {
                for (int i = 0; i < resultData.size(); i++) {
                    // Each result row echoes the AutoID that btnUpLoad filled with the local
                    // sheetuuid, together with the server's QcSheetID.
                    Map uploadProcess = (Map) resultData.get(i);
                    String uuid = uploadProcess.get("AutoID")+"";//qcring_sheet中的sheetuuid

                    String QcSheetID = uploadProcess.get("QcSheetID")+ "";
                    buffer.append(QcSheetID + ",");
                    // Removes both the sheet and its KPI rows, which are linked by itemid equal to
                    // sheetuuid, so refreshData and btnUpLoad no longer see them.
                    DataSupport.deleteAll(QcRing_Sheet.class, "operatorid=? and sheetuuid=?",SystemFields.sysCurrentUsers.get_UserCode(),uuid);
                    DataSupport.deleteAll(QCRing_ItemsKPI.class,"itemid=?", uuid);
                }
            }
            listPro2.clear();
            String subCpSheetID=buffer.toString();
           // Trims the trailing comma: IDs 12 and 15 give "12,15," and become "12,15"; with no
           // results the string stays empty.
           if (subCpSheetID.length()>0){
              subCpSheetID= subCpSheetID.substring(0, subCpSheetID.length() - 1);
           }
            EventBus.getDefault().post(new ProcState(true));
            // The print key stays empty unless the check type is 5.
            if (MainApplication.getBluetoothPrintUtils() != null) {
                String key = "";
                if (iCheckType==5){key = "PDA_Quality_Check_Environment";}
                MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, key, "上传成功！是否继续！" + resultMsg);
            }

        }

        return "";
    }


    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Clearing lets the next attempt rebuild the list from the rows that are still stored
        // locally.
        if (QC_UploadByEnt.equals(flag)) {
            listPro2.clear();
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void initListener() {
        // The commit button and print checkbox are only wired up when a print utility exists.
        if (MainApplication.getBluetoothPrintUtils() != null) {
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit, cb_bluePrint, "PDA_Quality_Check_Environment", new BluetoothPrintUtils.OnModifyListener() {
                @Override
                public void onModifyingNOBlue(View view) {
                    // Confirming rebuilds and posts the upload; cancelling does nothing.
                    new AlertDialog.Builder(getActivity())  .setTitle("系统提示").setMessage("本次上传完成将清除本地记录").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i("listPro",""+listPro2.size());
                            btnUpLoad();
                        }
                    }) .setNegativeButton("取消", null).show();
                }
            });
        }
    }



    /**
     * Left empty, so this hook does nothing for this fragment.
     */
    @Override
    protected void endPostDialog(String flag, List resultData, String resultMsg) {

    }

    @Override
    protected void refreshData() {
        // Reset so that stale counts are not shown if a query below fails.
        if (listPro2 != null) {listPro2.clear();}
        tiaomu="";Qua="";
       // Newest rows first, but the list is only checked for emptiness.
       List<QcRing_Sheet>  mDestList= DataSupport.where("operatorid = ?" ,SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").
               find(QcRing_Sheet.class);
        // With no rows, only an alert appears and the panel labels are not updated.
        if(mDestList.size()==0){
            MsgUtil.alert("无上传数据！");
        }

        else{
            try {
        try{
            // Counts KPI rows across all of this operator's sheets by joining itemid to sheetuuid.
            Cursor cursor3 = DataSupport.findBySQL("SELECT COUNT(*) AS tcount FROM qcring_itemskpi ,qcring_sheet  WHERE qcring_itemskpi.itemid=qcring_sheet.sheetuuid and qcring_sheet.operatorid=?", SystemFields.sysCurrentUsers.get_UserCode());
            while (cursor3.moveToNext()) {
                tiaomu =""+cursor3.getInt(cursor3.getColumnIndex("tcount"));
            }
            if (!cursor3.isClosed()) {cursor3.close();}

            Qua=""+ DataSupport.where("operatorid = ? ", SystemFields.sysCurrentUsers.get_UserCode()).count(QcRing_Sheet.class);

            // The lowest id gives the creation time of the oldest stored sheet.
            Cursor cursor5 = DataSupport.findBySQL("select qcring_sheet.createtime\n" +
                    "\n" +
                    "from qcring_sheet  where qcring_sheet.operatorid= ? order by qcring_sheet.id    limit 1", SystemFields.sysCurrentUsers.get_UserCode());
            while (cursor5.moveToNext()) { firsttime =cursor5.getString(cursor5.getColumnIndex("createtime"));}
            if (!cursor5.isClosed()) {cursor5.close();}

            // The highest id gives the newest; the span between the two times is used as the work
            // time.
            Cursor cursor6=DataSupport.findBySQL("select qcring_sheet.createtime from qcring_sheet  where qcring_sheet.operatorid=? order by qcring_sheet.id desc limit 1", SystemFields.sysCurrentUsers.get_UserCode());
            while (cursor6.moveToNext()){  lasttime = cursor6.getString(cursor6.getColumnIndex("createtime"));}
            if (!cursor6.isClosed()) {cursor6.close();}

            // The panel label below shows this value as minutes.
            minacha=  DateUtils.getDateCha(firsttime,lasttime);
        }
        catch (Exception e)
        {e.printStackTrace();
            // Any query error shows a dialog with the exception message; the labels still show
            // whatever values were set before the error.
            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"查询错误提示",e.getLocalizedMessage(),"确定"});
        }
            } finally {  }

            inputupload.setTextView(R.id.tv_update1, "条目数量：*" + tiaomu).setTextView(R.id.tv_update2, "检验数量：*" + Qua).
                    setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID()+"号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");
        }
    }
    @Override
    protected boolean btnUpLoad() {
        // Cleared so that a repeated call does not append the same sheets twice.
        listPro2.clear();
        int  mDestListCount= DataSupport.where("operatorid = ? ", SystemFields.sysCurrentUsers.get_UserCode()).count(QcRing_Sheet.class);
        // Returns false without posting when the operator has nothing stored.
        if(mDestListCount==0) { return false;}
        try {
            String sql = "select * from  qcring_sheet where    qcring_sheet.operatorid= ?";
            Cursor cursor = DataSupport.findBySQL(sql, SystemFields.sysCurrentUsers.get_UserCode());
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    String sheetuuid = cursor.getString(cursor.getColumnIndex("sheetuuid"));//qcring_sheet中的
                    String remark = cursor.getString(cursor.getColumnIndex("remark"));//qcring_sheet中的
                    String barcode =   cursor.getString(cursor.getColumnIndex("barcode"));//扫描条码
                    String resultflag = cursor.getString(cursor.getColumnIndex("resultflag"));
                    String goodsid=cursor.getString(cursor.getColumnIndex("goodsid"));//物品id
                    String defprojectsheetid = cursor.getString(cursor.getColumnIndex("defprojectsheetid"));//QcProjectSheetID
                    String ChkApplyItemID = cursor.getString(cursor.getColumnIndex("chkapplyitemid"));//itemID
                    // The value is read and then discarded.
                    cursor.getString(cursor.getColumnIndex("responsname"));//员工
                    String ResponsNameID = cursor.getString(cursor.getColumnIndex("responsnameid"));//员工id
                    // Most fields are sent as empty strings; only the identifiers, the remark, the
                    // type codes and the operator and computer details carry data.
                    QC_ChkSheet sheet = new QC_ChkSheet();
                    sheet .setCrafID("");
                    sheet .setGroupID("");
                    sheet .setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                    sheet .setUserName(SystemFields.sysCurrentUsers.get_UserName());
                    sheet .setCompID(SystemFields.mComputer.getComputerID());
                    sheet .setComputer(SystemFields.mComputer.getComputerName());
                    sheet .setCheckType("0");
                    sheet .setQcSheetID("");
                    sheet .setQcProjectSheetID(defprojectsheetid);
                    sheet .setCpQua("");     sheet .setInfQua("");   sheet .setBadQua("");   sheet .setRepairQua("");
                    sheet .setReworkQua("");sheet .setNextWorkReturnQua("");sheet .setWBadQua("");
                    sheet .setMBadQua("");sheet .setWeight("");sheet .setReasonID("");sheet .setReasonName("");
                    // A "Goods" row becomes sheet type 4 scanned by goods id; any other row
                    // becomes type 3 scanned by barcode.
                    if ("Goods".equals(resultflag)){ sheet .setSheetType("4"); sheet .setScanSheetID(goodsid);}
                    else {sheet .setSheetType("3"); sheet .setScanSheetID(barcode); }
                    // The call on the line after next sets it to an empty string, which is the
                    // value sent.
                    sheet .setCpResourceType("0");
                    sheet .setDutyaffiliationEmployeeID(ResponsNameID);  sheet .setCpResourceID("");sheet .setDvtLevelID("");
                    sheet .setDVTReasonID("");sheet .setDVTReasonName("");
                    sheet .setCpResourceType("");sheet .setDVTAcceptQua("");sheet .setGoodsType("");sheet .setWorkID("");
                    sheet .setChkApplyItemID(ChkApplyItemID);
                    sheet .setMakingID("");
                    sheet .setImagetoString("");
                    sheet .setRemark(remark);
                    // The server echoes this back as AutoID, and delectData uses it to delete the
                    // local rows.
                    sheet .setAutoID(sheetuuid);
                    sheet.setQcSheetType("5");

                    // Fetches the KPI rows that belong to this sheet through itemid.
                    String sqlitem = "SELECT qcring_itemskpi.itemid,qcring_itemskpi.projectitemid,qcring_itemskpi.imagelocalurl,qcring_itemskpi.chkitemcode, qcring_itemskpi.chkitemname,qcring_itemskpi.itemremark," +
                            "     qcring_itemskpi.qc_kpi_code,qcring_itemskpi.toolsid, qcring_itemskpi.qc_kpi_name,qcring_itemskpi.chkvalue, qcring_itemskpi.isok FROM qcring_itemskpi                                        WHERE qcring_itemskpi.itemid = ?";
                    Cursor cursoritem = DataSupport.findBySQL(sqlitem, sheetuuid);
                    List<QC_ChkItem> list=new ArrayList<>();
                    try {
                    while (cursoritem.moveToNext()) {
                        String chkvalue = cursoritem.getString(cursoritem.getColumnIndex("chkvalue"));
                        String isok=cursoritem.getString(cursoritem.getColumnIndex("isok"));
                        String projectitemid= cursoritem.getString(cursoritem.getColumnIndex("projectitemid"));
                        String toolsid= cursoritem.getString(cursoritem.getColumnIndex("toolsid"));
                        String imagelocalurl= cursoritem.getString(cursoritem.getColumnIndex("imagelocalurl"));
                        String itemremark= cursoritem.getString(cursoritem.getColumnIndex("itemremark"));
                        QC_ChkItem item = new QC_ChkItem();
                        item.setProjectItemID(projectitemid);
                        item.setCheckValue(chkvalue);
                        // the stored def and unqualified codes are swapped for upload
                        if (Ring_main_Activity.def.equals(isok)){
                            item.setIsOk(Ring_main_Activity.unqualified);
                        }
                        else if(Ring_main_Activity.unqualified.equals(isok)){
                            item.setIsOk(Ring_main_Activity.def);
                        }
                        else {
                            item.setIsOk(isok);
                        }
                        item.setcChkappCode(toolsid);
                        item.setItemListRemark(itemremark);
                        // If loading or encoding the photo fails, the string stays empty, so the
                        // item is sent without an image.
                        String bitmapstring="";
                        if (!imagelocalurl.equals("")){
                            // The image is loaded downscaled, compressed, and then Base64-encoded
                            // for the JSON body.
                            try {Bitmap bp = PhotoUtils.getSmallBitmap(imagelocalurl);
                                Bitmap bitmap2 = PhotoUtils.compressImage(bp);
                                bitmapstring= ImageUtils.bitmapToBase64(bitmap2); }
                            catch (Exception e){e.printStackTrace();item.setImagetoString("");}
                        }
                        item.setImagetoString(bitmapstring);//图片
                        list.add(item);
                    }//end list
                    } finally { cursoritem.close(); }
                    sheet.setQC_ChkItemList(list);
                    listPro2.add(sheet);

                }
                } finally { cursor.close(); }
            }
    // If no sheet was built, nothing is posted.
    if (listPro2.size() == 0) {return false;}
    // The response arrives in delectData on success or endPostErr on error.
    loadPostUpdate(QC_UploadByEnt, "QC_UploadByEnt", "PDA_Quality_Check_Environment");
    return true;
        }
        catch (Exception e)
        { e.printStackTrace();
            // Any exception shows a dialog and returns false; partly built sheets stay in listPro2
            // until the next call clears it.
            DialogUtil.ShowAlertDialog(getActivity(),new String[]{"查询错误提示",e.getLocalizedMessage(),"确定"});
        return false;}

    }
}
