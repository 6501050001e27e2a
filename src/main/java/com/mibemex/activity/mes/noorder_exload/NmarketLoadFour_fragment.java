/*
 * Final step of the no-order issue or return flow: it shows a summary of the pending local rows
 * and uploads them. Afterwards it clears them and prints a receipt. refreshData reads the row
 * count, elapsed time and total quantity from the activity. Commit goes through the Bluetooth
 * print service's confirm dialog to btnUpLoad, which rebuilds list2_tag from the rows and posts
 * it. getParams wraps those rows in the request body. On success delectData deletes the local
 * rows, notifies subscribers and prints using the mode-specific Key; on error the pending list is
 * discarded.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.NomkSheet;
import com.mibemex.model.ProLoadUploadEnt;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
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

import org.greenrobot.eventbus.EventBus;

public class NmarketLoadFour_fragment extends BaseUploadingFragment {
    private static final String ProLoad_Upload = APIConst.ProLoad_upload_JsonArg;
    NmarketLoadActivity activity;
    public ArrayList<ProLoadUploadEnt> list2_tag = new ArrayList<>();
    private String timecha = "";
    private String sumqua = "0";
    private int isCount = 0;
    String Key = "";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initListener() {
        // The commit listener is installed only when a Bluetooth print helper exists.
        if (MainApplication.getBluetoothPrintUtils()!=null)
            MainApplication.getBluetoothPrintUtils().openPrintService(btn_commit,cb_bluePrint,Key,new BluetoothPrintUtils.OnModifyListener()  {
                @Override
                public void onModifyingNOBlue(View view) {
                    // Asks for confirmation first, because a successful upload deletes the local
                    // records.
                    new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("本次上传完成将清除本地记录")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    btnUpLoad();
                                }
                            }).setNegativeButton("取消", null).show();
                }
            });
    }

    @Override
    protected void initData() {
         activity = (NmarketLoadActivity)getActivity();
        // Key is chosen before the superclass initialisation runs, and the same value is later
        // passed to the print call after upload.
        if ("0".equals(activity.getRedBlue()))
            Key = "PDA_Base_LoadByNothing";
        else
            Key = "PDA_Base_LoadByNothing_Red";
        super.initData();
        inputupload.showRemark(0);
    }


    public void Ex_Uploads(){
        try {
            // Cleared first so a repeated upload does not send items twice.
            list2_tag.clear();
            // Items follow findSheet's order, newest row first.
            List<NomkSheet> exSheetList = activity.findSheet();
            for (NomkSheet exSheet : exSheetList) {
              ProLoadUploadEnt item = new ProLoadUploadEnt();
                item.setBaseID(exSheet.getBaseID());
                item.setBatNo(exSheet.getBatNo());
                item.setCenterID("");
                item.setGoodsID(exSheet.getGoodsID());
                // Each local row becomes one upload item; center, sheet ID and remark are sent
                // empty.
                item.setLoadQua(exSheet.getQua());
                item.setMkSheetID("");
                item.setBarCode(exSheet.getBarCode());
                item.setRemark("");
                list2_tag.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.ShowAlertDialogErr(getActivity(), e);
        }
    }


    @Override
    protected Map<String, String> getParams(String flag) {
        if (flag == ProLoad_Upload) {
            // The body is built as {"T_Args":[{...}]}, and ItemList is itself a JSON string nested
            // inside it.
            Map<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            jsonMap.put("ItemList", JSONUtil.toJson(list2_tag));
            jsonMap.put("DateTime", timecha);
            jsonMap.put("Remark", inputupload.getEditTextString());
            // When no operator is selected, getPeople returns an empty People, so this sends its
            // empty code.
            jsonMap.put("OperatorID", activity.getPeople().getCode());//没有时制空
            jsonMap.put("RedBlue", activity.getRedBlue());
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
        if (flag.equals(ProLoad_Upload)) {
            MsgUtil.alert(resultMsg);
            // Discarding the items makes the next attempt rebuild them from the current rows.
            list2_tag.clear();
        }
    }

    @Override
    protected void refreshData() {
        isCount = activity.findSheetCount();
        // Only a positive count recomputes time and total; otherwise timecha and sumqua keep their
        // earlier values.
        if (isCount>=0 && isCount!=0){
            timecha = activity.findWorkTime();
            sumqua = activity.findDataQua();
        }else {
            MsgUtil.alert("无上传数据！");
        }

        inputupload.setTextView(R.id.tv_update1,"明细条目：*"+isCount)
                .setTextView(R.id.tv_update2, "合计数量：*" + sumqua)
                .setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID()+"号机器]"+SystemFields.sysCurrentUsers.get_UserName() + " 用时" + timecha + "分钟");
    }

    @Override
    protected boolean btnUpLoad() {
        // Relies on the count stored by the last refreshData call.
        if (isCount==0){
            MsgUtil.alert("没有数据,无法上传！");
            return false;
        }
        Ex_Uploads();
        // The mode picks which of two identifiers is sent with the upload: the issue key for "0",
        // the return key otherwise.
        if ("0".equals(activity.getRedBlue()))
            loadPostUpdate(ProLoad_Upload,ProLoad_Upload,"PDA_Base_LoadByNothing");
        else
            loadPostUpdate(ProLoad_Upload,ProLoad_Upload,"PDA_Base_LoadByNothing_Red");
        return true;
    }

    @Override
    protected String delectData(String flag, List resultData, String resultMsg) {
        if (flag.equals(ProLoad_Upload)){
            // After success the data is re-read, the remark is cleared, local rows are deleted and
            // a ProcState(true) event is posted. The print call then runs with the sheet IDs taken
            // from the result.
            initData();
            inputupload.setEditTextString("");
            activity.deleteAll();
            list2_tag.clear();
            EventBus.getDefault().post(new ProcState(true));
            String subCpSheetID = StringUtils.getPrintSheetString(resultData);
            MainApplication.bluetoothPrintUtils.print(getActivity(),subCpSheetID,Key,"上传成功！是否继续！" + resultMsg);
        }
        return "";
    }

    @Override
    public void notifySqlData() {
        // Re-running initData refreshes the summary whenever the local data changes.
        initData();
    }
}
