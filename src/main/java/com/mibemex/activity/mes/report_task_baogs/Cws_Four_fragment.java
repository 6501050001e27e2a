/*
 * Shows a summary of the current user's locally saved completion records (CW_submitted rows) and
 * uploads them. initData and notifySqlData run Showview, which queries the work-order count, row
 * count, quantity sum and first/last times, then fills the labels and enables the upload button.
 * The upload handler is set through the Bluetooth print utility. After a confirmation, udpateBegin
 * turns the rows into listPro2, then loadPostUpdate posts, and getParams serialises listPro2 with
 * minacha and the remark. A successful reply deletes each returned local row, posts a ProcState
 * event and starts printing with the returned sheet IDs.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.CW_submitted;
import com.mibemex.model.CpWorkItemEntity;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.PhotoUtils.ImageUtils;
import com.mibemex.netutils.PhotoUtils.PhotoUtils;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Cws_Four_fragment extends BaseNetFragment {

    private TextView tv_shopfourshop,tv_shipfour_num,tv_shipfour_wghj,cws_jiqihaosi;//本地已完成工单数，本地完成条码数，本地完成数量和,出勤时间
    private Button btn_shopfourQuery;
    private TextView tv_shipfour_fcphj;//废次品总重汇总
    /**
     * Time difference between first and last record time, computed by Showview; it is shown as
     * minutes and sent as WorkTime, so it reflects the last Showview call.
     */
    private  String minacha;
    /**
     * Used both as the request flag and the request key, and matched by reference in getParams.
     */
    private final String MultistepRW_Upload = APIConst.MultistepRW_Upload;
    //需要提交的数据
    private List<CpWorkItemEntity> listPro2 = new ArrayList<>();
    /**
     * Fallback times when the time queries return no row; as fields they keep the values from an
     * earlier Showview call.
     */
    private String firsttime = "2014-12-24 12;12;12",lasttime = "2014-12-24 12;12;12";
    private  String sheetidCount;//工单数量
    private  String fcp;
    /**
     * Number of local rows for the user, as text.
     */
    private  String tiaomu;
    /**
     * Sum of cpqua for the user, as text of a float.
     */
    private  String qua;
    private EditText four_remark;
    /**
     * Comma-joined MesCpSheetID values from the last upload reply, passed to the printer.
     */
    private String subCpSheetID="";
    private LinearLayout lltfour;
    @Override
    protected View initView() {
        View view=View.inflate(mContext, R.layout.fragment_cws_four,null);
        initViewfind(view);
        return view;
    }

    private void initViewfind(View view) {
        tv_shopfourshop = (TextView) view.findViewById(R.id.tv_shopfourshop);
        tv_shipfour_num = (TextView) view.findViewById(R.id.tv_shipfour_num);
        btn_shopfourQuery = (Button) view.findViewById(R.id.btn_shopfourQuery);
        tv_shipfour_wghj = (TextView) view.findViewById(R.id.tv_shipfour_wghj);
        tv_shipfour_fcphj = (TextView) view.findViewById(R.id.tv_shipfour_fcphj);
        cws_jiqihaosi = (TextView) view.findViewById(R.id.cws_jiqihaosi);
        lltfour = (LinearLayout) view.findViewById(R.id.lltfour);
        four_remark = (EditText) view.findViewById(R.id.four_remark);
        btn_shopfourQuery.setTag(true);
        View llt_fcp=view.findViewById(R.id.llt_fcp);
        // The waste section is hidden, though its total label is still set in Showview.
        llt_fcp.setVisibility(View.GONE);
        CheckBox cbBluePrint = (CheckBox)view.findViewById(R.id.cb_bluePrint);
        // The upload click handler is only registered when a Bluetooth print utility exists;
        // without one this fragment sets no action on the button.
        if(MainApplication.getBluetoothPrintUtils()!=null){
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_shopfourQuery, cbBluePrint, "PDA_Complete_MultiWork", new BluetoothPrintUtils.OnModifyListener() {
                @Override
                public void onModifyingNOBlue(View printView) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("系统提示")
                            .setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // udpateBegin must run first because getParams serialises
                                    // listPro2 at post time; with no local rows the list stays
                                    // empty.
                                    udpateBegin();
                                    loadPostUpdate(MultistepRW_Upload, MultistepRW_Upload, "");

                                }
                            }).setNegativeButton("取消", null)
                            .show();
                }
            });
        }
    }

    @Override
    public void initData() {
        Showview();
    }
    /**
     * 界面显示
     */
    private void Showview() {
        // Drops any list prepared for an earlier upload so the next upload rebuilds it from the
        // database.
        if(listPro2!=null){
            listPro2.clear();
        }
        List<CW_submitted> mDestList =DataSupport.where("usercode = ?", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(CW_submitted.class);
        // With no local rows, all totals show 0 with a zero duration, and the upload button is
        // disabled and hidden.
        if(mDestList.size()==0){
            tv_shopfourshop.setText("0");
            tv_shipfour_num.setText("0");
            tv_shipfour_fcphj.setText("0");
            tv_shipfour_wghj.setText("0");
            cws_jiqihaosi.setText("["+ SystemFields.mComputer.getComputerID()+"号机器]"+SystemFields.sysCurrentUsers.get_UserName()+" 用时0分钟");
            btn_shopfourQuery.setEnabled(false);
            btn_shopfourQuery.setVisibility(View.INVISIBLE);
        }else{
            Cursor cursor=null;
            try {
                //查询已经完成工单数量
                cursor = DataSupport.findBySQL("SELECT COUNT(mkSheetid)FROM cw_submitted WHERE usercode = ? "+
                        "GROUP BY mksheetid ", SystemFields.sysCurrentUsers.get_UserCode());
                sheetidCount=""+cursor.getCount();
                Cursor cursor3=DataSupport.findBySQL("SELECT COUNT(*) AS tcount FROM cw_submitted  WHERE usercode = ?", SystemFields.sysCurrentUsers.get_UserCode());
                while (cursor3.moveToNext()){
                    tiaomu=""+cursor3.getInt(cursor3.getColumnIndex("tcount"));
                }
                cursor3.close();
                // For example, cpqua values 1.5 and 2 sum to 3.5, stored as "3.5" before
                // subNumberText formats it.
                Cursor cursor2=DataSupport.findBySQL("SELECT SUM(cpqua) as qua FROM cw_submitted WHERE usercode = ?", SystemFields.sysCurrentUsers.get_UserCode());
                while (cursor2.moveToNext()){
                    qua=""+cursor2.getFloat(cursor2.getColumnIndex("qua"));
                }
                cursor2.close();
                // The start time is whichever row this unordered query returns first, while the
                // next query takes the row with the highest id as the end time.
                Cursor cursorp1=DataSupport.findBySQL("SELECT datetime FROM cw_submitted WHERE userCode =  ? limit 1", SystemFields.sysCurrentUsers.get_UserCode());
                while (cursorp1.moveToNext()){
                    firsttime=cursorp1.getString(cursorp1.getColumnIndex("datetime"));
                }
                cursorp1.close();
                Cursor cursorp2=DataSupport.findBySQL("SELECT datetime FROM cw_submitted WHERE userCode =  ? order by id desc limit 1", SystemFields.sysCurrentUsers.get_UserCode());
                while (cursorp2.moveToNext()){
                    lasttime=cursorp2.getString(cursorp2.getColumnIndex("datetime"));
                }
                cursorp2.close();
                minacha=DateUtils.getDateCha(firsttime,lasttime);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Only the work-order cursor is closed here; the other cursors are closed right
                // after use inside the try.
                if(!cursor.isClosed()){
                    cursor.close();
                }
            }
            tv_shopfourshop.setText(sheetidCount);
            tv_shipfour_num.setText(tiaomu);
            tv_shipfour_wghj.setText(StringUtils.subNumberText(qua));
            cws_jiqihaosi.setText("["+ SystemFields.mComputer.getComputerID()+"号机器]"+SystemFields.sysCurrentUsers.get_UserName()+" 用时"+minacha+"分钟");
            btn_shopfourQuery.setEnabled(true);
            btn_shopfourQuery.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rebuilds listPro2 with one upload item per local row for the current user, newest first.
     * Numbers are sent as text, and text fields go through stringisEmpty.
     */
    private void udpateBegin() {
        listPro2.clear();
        List<CW_submitted> mDestList=DataSupport.where("UserCode = ?", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(CW_submitted.class);
        if(mDestList.size()>0) {
            // One UUID is shared by every item in this upload batch.
            String uuid= UUID.randomUUID().toString() ;
            for (int i = 0; i < mDestList.size(); i++) {
                CpWorkItemEntity workItemEntity2 = new CpWorkItemEntity();
                workItemEntity2.setMkSheetID(mDestList.get(i).getMkSheetID());
                workItemEntity2.setMakingID(mDestList.get(i).getMakingID());
                workItemEntity2.setBarCode(mDestList.get(i).getBarCode());
                workItemEntity2.setCpQua("" + mDestList.get(i).getCpQua());
                workItemEntity2.setInfQua("" + mDestList.get(i).getInfQua());
                workItemEntity2.setBadQua("" + mDestList.get(i).getBadQua());
                workItemEntity2.setWBadQua("" + mDestList.get(i).getWBadQua());
                workItemEntity2.setMBadQua("" + mDestList.get(i).getMBadQua());
                workItemEntity2.setReasonID("" + mDestList.get(i).getReasonID());
                workItemEntity2.setRemark("" + mDestList.get(i).getRemark());
                workItemEntity2.setDevID("" + mDestList.get(i).getDevID());
                workItemEntity2.setEmployeeCode("" + mDestList.get(i).getEmployeeCode());
                workItemEntity2.setUUID(uuid);
                workItemEntity2.setSupplierID(StringUtils.stringisEmpty(mDestList.get(i).getSupplierID()));
                // AutoID carries the local row id, which the reply sends back so that exact row
                // can be deleted.
                workItemEntity2.setAutoID("" + mDestList.get(i).getId());
                workItemEntity2.setsWeight(StringUtils.stringisEmpty(mDestList.get(i).getsWeight()));
                workItemEntity2.settWeight(StringUtils.stringisEmpty(mDestList.get(i).gettWeight()));
                workItemEntity2.setpWeight(StringUtils.stringisEmpty(mDestList.get(i).getpWeight()));
                workItemEntity2.setWastage(StringUtils.stringisEmpty(mDestList.get(i).getWastage()));
                workItemEntity2.setLuNo(StringUtils.stringisEmpty(mDestList.get(i).getLuNo()));
                workItemEntity2.setMould(StringUtils.stringisEmpty(mDestList.get(i).getMould()));
                workItemEntity2.setMaterialBatchNo(StringUtils.stringisEmpty(mDestList.get(i).getMaterialBatchNo()));
                String imagelocalurl = StringUtils.stringisEmpty(mDestList.get(i).getImageUrl());
                //是否存在外观图片
                if(!imagelocalurl.equals("")){
                    try {
                        Bitmap bp = PhotoUtils.getSmallBitmap(imagelocalurl);
                        Bitmap bp1=PhotoUtils.compressImage(bp);
                        String bitmapstring = ImageUtils.bitmapToBase64(bp1);
                        workItemEntity2.setImageUrl(bitmapstring);
                    } catch (Exception e) {
                        e.printStackTrace();
                        workItemEntity2.setImageUrl("");
                    }
                }
                listPro2.add(workItemEntity2);
            }
        }else{
            // With no rows, the user is alerted and listPro2 stays empty.
            MsgUtil.alert("无上传数据！");
        }
    }
    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String,String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == MultistepRW_Upload){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // minacha comes from the latest Showview call, not from udpateBegin.
            stateMap.put("WorkTime", ""+minacha);
            // The prepared items travel as one JSON string in objList.
            String jsonData2=JSONUtil.toJson(listPro2);
            stateMap.put("objList", jsonData2);
            stateMap.put("strRemark",four_remark.getText().toString());

        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        if (MultistepRW_Upload.equals(flag)) {
            // An empty reply means nothing was accepted, so the local rows are kept and the rest
            // of the success handling is skipped.
            if (resultData.size() == 0) {//上传失败或者上传结束
                MsgUtil.alert(resultMsg);
                return;
            } else {
                if (resultData.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < resultData.size(); i++) {
                        Map map = (Map) resultData.get(i);
                        String a = String.valueOf(map.get("AutoID"));
                        //清除上传成功的数据内容
                        DataSupport.delete(CW_submitted.class, Long.parseLong("" + a));
                        if(map.containsKey("MesCpSheetID")){
                            buffer.append(map.get("MesCpSheetID")+",");
                        }
                    }
                    subCpSheetID=buffer.toString();
                    // Drops the trailing comma, so "S1,S2," becomes "S1,S2".
                    if(subCpSheetID.length()>0){
                        subCpSheetID=subCpSheetID.substring(0,subCpSheetID.length()-1);
                    }
                }
            }
            // Tells EventBus subscribers that the processing state changed after a successful
            // upload.
            EventBus.getDefault().post(new ProcState(true));
            listPro2.clear();
            four_remark.setText("");
            if(MainApplication.getBluetoothPrintUtils()!=null){
                // Printing receives the collected sheet IDs and a prompt that shows the server
                // message and asks whether to continue reporting.
                MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, "PDA_Complete_MultiWork", "上传成功！\n" + resultMsg + "\n是否继续报工?");
            }

        }
    }

    @Override
    public void notifySqlData() {
        super.notifySqlData();
        initData();
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (MultistepRW_Upload.equals(flag)) {
            // A failed upload discards the prepared list but keeps the local rows, so the next
            // attempt rebuilds them.
            listPro2.clear();
            MsgUtil.alert(resultMsg);
        } else {
            MsgUtil.alert(resultMsg);
        }
    }
}
