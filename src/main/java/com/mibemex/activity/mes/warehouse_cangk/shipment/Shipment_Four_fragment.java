/*
 * Summarises and uploads the current user's local Shipment rows for the type held in
 * MainApplication.shipmentType. refreshData computes the elapsed minutes between the first and
 * last record and shows the row count and quantity total. btnUpLoad copies each row into listPro2
 * and posts it with a key chosen by type, and getParams then serialises listPro2 with the
 * workstation and user details. On success delectData deletes those rows, posts ProcState and,
 * when a Bluetooth printer utility exists, prints the returned sheet IDs. On failure endPostErr
 * clears the list and shows the message.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ProSaveItemEnt;
import com.mibemex.model.Shipment;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 上传提交
 */
public class Shipment_Four_fragment extends BaseUploadingFragment {

    /**
     * Serves both as the request flag and as the tag passed to loadPostUpdate, so the callbacks
     * recognise this upload by it.
     */
    private final String ProSave_Upload = "ProSave_Upload";

    private Shipment_Activity activity;
    private String regionid;// 库区域编码
    private List<ProSaveItemEnt> listPro2 = new ArrayList<>();

    private String minacha;

    String key = "";

    @Override
    protected Map<String, String> getParams(String flag) {
        // 上传
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == ProSave_Upload) {// 提交保存
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());// 工作站编号
            stateMap.put("CompName", SystemFields.mComputer.getComputerName());// 工作站名称
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());// 操作人员编号
            stateMap.put("UserName", SystemFields.sysCurrentUsers.get_UserName());// 操作人员名称
            // minacha is the minute difference computed in refreshData.
            stateMap.put("WorkTime", minacha + "");// 时间差额(分钟)
            stateMap.put("objList", JSONUtil.toJson(listPro2));// 商品数据条目表
            stateMap.put("strRedBlue", "0");
        }
        return stateMap;
    }

    @Override
    protected String delectData(String flag, List resultData,String resultMsg) {
        if ("ProSave_Upload".equals(flag)) {
            //上传成功之后清除本地数据库
            DataSupport.deleteAll(Shipment.class," usercode=? and sheettype=?", SystemFields.sysCurrentUsers.get_UserCode(),
                    MainApplication.shipmentType + "");
            listPro2.clear();

            EventBus.getDefault().post(new ProcState(true));
            if (MainApplication.getBluetoothPrintUtils() != null) {
                StringBuffer buffer = new StringBuffer();
                // Joins the returned PrintSheetID values with commas. For results "A1" and "A2",
                // the buffer becomes "A1,A2," and the trim below leaves "A1,A2".
                if (resultData.size() > 0) {
                    for (int i = 0; i < resultData.size(); i++) {
                        Map<String, String> map = (Map<String, String>) resultData.get(i);
                        String QcSheetID = map.get("PrintSheetID") + "";
                        buffer.append(QcSheetID + ",");
                    }
                }
                String subCpSheetID = buffer.toString();
                if (subCpSheetID.length() > 0) {
                    subCpSheetID = subCpSheetID.substring(0, subCpSheetID.length() - 1);
                }

                // The key that selects the print layout is the same one set in initListener for
                // this type.
                MainApplication.bluetoothPrintUtils.print(getActivity(), subCpSheetID, key,
                        "上传成功！\n" + resultMsg+"\n是否继续新的入库?");
            }
        }
        return "";
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if ("ProSave_Upload".equals(flag)) {
            // The list is cleared on failure so the next attempt rebuilds it from the database,
            // which still holds every row.
            listPro2.clear();
            MsgUtil.alert(resultMsg);
            EventBus.getDefault().post(new ProcState(true));

        }
    }

    @Override
    protected void initListener() {
        // Only types 4 and 0 get a key; any other type leaves key empty.
        if(MainApplication.shipmentType == 4){
            key = "PDA_Base_SaveSheet_4";//领用出库单的提交 单据类型
        }else if(MainApplication.shipmentType == 0){
            key = "PDA_Base_SaveSheet";//其他出入库的提交 单据类型
        }
        if (MainApplication.getBluetoothPrintUtils() != null) {
            //先判断是否有蓝牙打印
            MainApplication.getBluetoothPrintUtils()
                    .openPrintService(btn_commit, cb_bluePrint, key, new BluetoothPrintUtils.OnModifyListener() {
                        @Override
                        public void onModifyingNOBlue(View v) {
                            new AlertDialog.Builder(getActivity()).setTitle("系统提示")
                                    .setMessage("本次上传完成将清除本地记录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            btnUpLoad();//上传
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    });
        }
    }

    @Override
    protected void endPostDialog(String flag, List resultData,String resultMsg) {

    }

    @Override
    protected void refreshData() {

        activity = (Shipment_Activity) getActivity();
        regionid = activity.getBase().get_BaseID();

        // Rebuilt on each refresh; btnUpLoad fills the list again right before sending.
        if (listPro2 != null) {
            listPro2.clear();
        }
        // Both ends default to now, so with no records the time difference is taken between two
        // current dates.
        String date = DateUtils.getDate();
        String date2 = DateUtils.getDate();
        // The first query has no order and the second orders by id descending, so the two results
        // are the earliest and latest rows for this user and type.
        List<Shipment> firstship = DataSupport.where("usercode=? and sheettype=?", userCode, MainApplication.shipmentType + "").limit(1).find(Shipment.class);
        List<Shipment> lastship = DataSupport.where("usercode=? and sheettype=?", userCode, MainApplication.shipmentType + "").order("id desc").limit(1).find(Shipment.class);
        if (firstship.size() > 0) {
            date = firstship.get(0).getDateTime();
        }
        if (lastship.size() > 0) {
            date2 = lastship.get(0).getDateTime();
        }

        minacha = DateUtils.getDateCha(date, date2);

        // Returns a single row: the number of shipment records and the sum of qua for this user
        // and type.
        Cursor curso =
                DataSupport.findBySQL("select count(*) as CodebarQua ,sum(shipment.qua) as SumQua from shipment where sheettype=? and " +
                        "usercode=?", MainApplication.shipmentType + "", userCode);
        while (curso.moveToNext() && curso != null) {
            inputupload.
                    setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName()).
                    setTextView(R.id.tv_update2, "产品总计数量：*" + curso.getString(curso.getColumnIndex("SumQua"))).
                    setTextView(R.id.tv_update3, "总条目数：*" + curso.getString(curso.getColumnIndex("CodebarQua"))).
                    setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");

        }
        // Closed after reading so the database cursor is released.
        curso.close();
    }


    @Override
    protected boolean btnUpLoad() {
        listPro2.clear();

        List<Shipment> shipList = DataSupport.where("usercode=? and sheetType=?",
                SystemFields.sysCurrentUsers.get_UserCode(), MainApplication.shipmentType + "").find(Shipment.class);

        for (Shipment ship : shipList) {
            ProSaveItemEnt ent = new ProSaveItemEnt();
            ent.setGoodsID(ship.getGoodsID());
            ent.setQua(ship.getQua());
            ent.setBarCode(ship.getBarCode());
            ent.setRegionID(ship.getRegionID());
            // The optional text fields go through StringUtils.stringisEmpty, while goods ID,
            // quantity, barcode, region and uuid are copied directly.
            ent.setBatNo(StringUtils.stringisEmpty(ship.getBatNo()));
            ent.setSheetType(ship.getSheetType());
            ent.setSheetID(StringUtils.stringisEmpty(ship.getSheetID()));
            ent.setRemark(StringUtils.stringisEmpty(ship.getRemark()));
            ent.setpWeight(StringUtils.stringisEmpty(ship.getpWeight()));
            ent.setWeightSingle(StringUtils.stringisEmpty(ship.getWeightSingle()));
            ent.setWeight(StringUtils.stringisEmpty(ship.getWeight()));
            ent.setUuid(ship.getUuid());

            listPro2.add(ent);
        }

        // For any type other than 4 or 0, no request is sent, though the method still returns
        // true.
        if(MainApplication.shipmentType == 4){
            loadPostUpdate(ProSave_Upload, ProSave_Upload, "PDA_Base_SaveSheet_4");//领用出库单的提交 单据类型
        }else if(MainApplication.shipmentType == 0){
            loadPostUpdate(ProSave_Upload, ProSave_Upload, "PDA_Base_SaveSheet");//其他出入库的提交 单据类型
        }
        return true;
    }

}
