/*
 * Changes the quantity on a scanned barcode in two server calls. When addLoadData runs, it posts
 * MultistepRW_ScanBarCode. getParams sends the computer ID, user code, scanned text and selected
 * work IDs. endPostRequestList parses the reply and keeps the first record's barcode in
 * defBarCode. It then opens a number dialog filled with that record's unfinished quantity.
 * Confirming the dialog stores the number in defQua and posts ModifyBarCodeUQua_ModifyUQua, whose
 * parameters read both fields, so they must be set before that post.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.os.Bundle;
import android.text.TextUtils;

import com.mibemex.db.SqlBean;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_submitted;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CwsUpdateBarCodeUQua extends ScanNetActivity {

    /**
     * Holds the records parsed from the latest scan reply; only the first one is used.
     */
    private List<CW_submitted>  cw_submitteds;
    /**
     * getParams matches flags with ==, so loadPost must be given these same field values for the
     * parameters to be filled.
     */
    private final String MultistepRW_ScanBarCode = "MultistepRW_ScanBarCode";
    private final String ModifyBarCodeUQua_ModifyUQua = "ModifyBarCodeUQua_ModifyUQua";
    /**
     * Holds the quantity entered in the dialog, sent as dNewUQua; it starts as "0" before any
     * entry.
     */
    private String defQua="0";
    /**
     * Holds the barcode of the first scan record, which the modify call identifies by.
     */
    private String defBarCode="";
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cws_updata_bar_code);
    }

    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        setTitle("修改");
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // The cast expects the base class to return a HashMap; the scan and modify flags then add
        // their own keys to it.
        HashMap<String,String> stateMap = (HashMap<String, String>) super.getParams(flag);
        if (flag == MultistepRW_ScanBarCode){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strBarCode", getEditText());
           //报工界面选定的工序，未选时传空字符串
            stateMap.put("strWorkIDList", StringUtils.stringisEmpty(SqlBean.getData().getCws_WorkIDStr()));

        }else if (flag == ModifyBarCodeUQua_ModifyUQua){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strUserName", SystemFields.sysCurrentUsers.get_UserName());
            stateMap.put("strBarCode", defBarCode);
            stateMap.put("dNewUQua", ""+defQua);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(MultistepRW_ScanBarCode)){
            // An empty result carries no record, so only the server message is shown, and only
            // when there is one.
            if (resultData.size() == 0) {
                if (!TextUtils.isEmpty(resultMsg)) {
                    MsgUtil.alert(resultMsg);
                }
            } else{
                // When the server answers with one of these Action[...] messages, nothing further
                // is done on this screen.
                if (resultMsg.equals("Action[AddWork]")|| resultMsg.equals("Action[ChangeEmployee]")|| resultMsg.equals("Action[ChangeDev]")){
                }else {
                    try {
                        // Serialising the generic result list back to JSON lets Gson rebuild it as
                        // typed CW_submitted objects.
                        String jsonData = JSONUtil.toJson(resultData);
                        // 解析json
                        cw_submitteds = JSONUtil.parseJsonArrayWithGson(jsonData, CW_submitted.class);
                        if (cw_submitteds.size()  > 0){
                            CW_submitted cw_submitted = cw_submitteds.get(0);
                            defBarCode=cw_submitted.getBarCode();
                            //弹出窗口填写数量
                            DialogUtil.showEditDialog(new DialogUtil.DialogNumberChangLisener() {
                                @Override
                                public void OnNumberChangerLisener(String nuber) {
                                    // The entered text is stored as is and becomes the new
                                    // quantity in the modify request.
                                    defQua=nuber;
                                    loadPost(ModifyBarCodeUQua_ModifyUQua, ModifyBarCodeUQua_ModifyUQua, "");
                                }
                            },this,cw_submitted.getUnfinishedQua(),"请输入数量");
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                        // Parsing or dialog errors are shown to the user instead of ending the
                        // flow silently.
                        DialogUtil.ShowAlertDialogErr(this, x);
                    }
                }

            }

        }else if (flag.equals(ModifyBarCodeUQua_ModifyUQua)){
            // Any list result for the modify flag is treated as success.
            MsgUtil.alert("修改成功");
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Every failed request, of either flag, shows the server message after the base handling.
        MsgUtil.alert(resultMsg);
    }

    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Starts the scan lookup with a loading message; the modify call is only started from the
        // dialog.
        loadPost(MultistepRW_ScanBarCode, MultistepRW_ScanBarCode, "获取数据中......");
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_cws_updata_bar_code;
    }
}
