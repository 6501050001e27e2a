/*
 * Runs the first step of a final quality check: a scanned code goes to the server, the returned
 * sheet is shown, and the full entry screen opens either on a button press or after a countdown.
 * addLoadData posts QC_AfterScan with getParams, and endPostRequestList chooses among a process
 * change, a local-duplicate warning, a batch-quantity dialog or a sheet-choice list. The batch
 * branch asks for a quantity and posts QC_GetBatPlInfo, whose sheets saveData stores locally with
 * one QC_Items row each. State passes between these steps through fields: chkApplyItemID,
 * planSheetBatNO, autoAddByCpQuaCount, qcsheet and timer.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QC_Items;
import com.mibemex.model.QC_Sheet;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.mibemex.views.HtmlTextView;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Qc_final_One_fragment extends ScanNetFragment {
    /**
     * Quantity typed into the batch dialog; it must be set before QC_GetBatPlInfo is posted,
     * because getParams sends it as Qua.
     */
    private String autoAddByCpQuaCount;
    private EditText edQconetime;
    private ToggleButton mTogBtn;
    private Button btnJianyan;
    private LinearLayout llt_HtmlContent, llt;
    private HtmlTextView tv_htmlContent, tv_htmlContentRight;
    private final String QC_AfterScan = APIConst.QC_AfterScan;
    private final String QC_GetBatPlInfo = APIConst.QC_GetBatPlInfo;
    /**
     * Barcode from an AutoAddByPlbatNO reply, later sent as PlanSheetBatNO in the QC_GetBatPlInfo
     * request.
     */
    private String planSheetBatNO;
    private List<QC_Sheet> qc_sheetList;
    /**
     * Sheet now shown in the panel; the inspect button opens the entry page with this object.
     */
    private QC_Sheet qcsheet;
    /**
     * Raw first row of the QC_AfterScan reply, read by key for SheetType and BarCode, which the
     * typed QC_Sheet list is not used for here.
     */
    private Map resultDatemap;
    /**
     * Only one countdown is kept here; a new one replaces it and it is cancelled before any manual
     * or batch path continues.
     */
    private Timer timer;
    /**
     * Empty unless the screen was opened from a cooperative message; sent with each scan and
     * cleared once the entry page returns OK.
     */
    private String chkApplyItemID="";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qc_final_one, null);
        initViewfind(view);
        return view;
    }

    /**
     * Panel and button start invisible and appear only after a sheet is chosen from the list
     * dialog.
     */
    private void initViewfind(View view) {
        edQconetime = (EditText) view.findViewById(R.id.ed_qconetime);
        mTogBtn = (ToggleButton) view.findViewById(R.id.mTogBtn);
        btnJianyan = (Button) view.findViewById(R.id.btn_jianyan);
        llt_HtmlContent = (LinearLayout) view.findViewById(R.id.llt_HtmlContent);
        llt = (LinearLayout) view.findViewById(R.id.llt);
        llt_HtmlContent.setVisibility(View.INVISIBLE);
        btnJianyan.setVisibility(View.INVISIBLE);
        tv_htmlContent = (HtmlTextView) view.findViewById(R.id.tv_HtmlContent);
        tv_htmlContentRight = (HtmlTextView) view.findViewById(R.id.tv_HtmlContentRight);

    }

    @Override
    protected void initListener() {
        // The intent is read after the listener is set, so the check type and process are known
        // before any scan is posted.
        btnJianyan.setOnClickListener(this);
        getXietongxioxi();
    }
    @Override
    protected void initData() {
        super.initData();
        //设置竖版流程
        EventBus.getDefault().post(new ProcState(true));
        // A failure while adding the process button is only printed, so the rest of data setup
        // still runs.
        try{
            inputtopUtils.addTextImgBtn(tvGongxu, new View.OnClickListener() {//点击后设置工序道次
                @Override
                public void onClick(View view) {
                    setGongxutv(null);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected Map<String, String> getParams(String flag) {
        // Casting to HashMap assumes the base class builds its parameters as a HashMap.
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // The scan request is sent as a JSON body shaped as {"T_Args":[{...}]}, with one argument
        // row, instead of the base form fields.
        if (flag == QC_AfterScan) {
            //协同信息需要传入的值
            Map<String,String> jsonMap=new HashMap<String,String>();
            jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
            jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            // CenterID is always sent empty; WorkID comes from the process currently shown.
            jsonMap.put("CenterID","");
            jsonMap.put("WorkID",getWorkProcedure().getWorkID());
            jsonMap.put("ChkApplyItemID",chkApplyItemID);
            jsonMap.put("ScanInfo",getEditText());
            jsonMap.put("ChkType",""+iCheckType);
            List<Map> list=new ArrayList<Map>();
            list.add(jsonMap);
            Map<String,List<Map>> map=new HashMap<String,List<Map>>();
            map.put("T_Args",list);


            return getParamsJson(JSONUtil.toJson(map));

        }
        // The batch request adds form fields to the base map, using the barcode and quantity left
        // by the AutoAddByPlbatNO branch and the dialog.
        if (flag == QC_GetBatPlInfo) {
            stateMap.put("CompID", SystemFields.mComputer.getComputerID());
            stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("MyWorkID", getWorkProcedure().getWorkID());
            stateMap.put("PlanSheetBatNO", planSheetBatNO);
            stateMap.put("Qua", autoAddByCpQuaCount);

        }
        return stateMap;
    }

    /**
     * Reads the launching intent: checkType always, and for a cooperative message also the request
     * ID and the process to start on; otherwise the current process is kept.
     */
    private void getXietongxioxi() {
        //获得协同信息
        Intent intent=getActivity().getIntent();
        // With no intent the check type cannot be known, so the activity is closed.
        if(intent==null){
            MsgUtil.alert("获得质检checkType失败！");
            getActivity().finish();
            return;
        }
        iCheckType=intent.getExtras().getInt("checkType");
        // flagtype must be present; a missing extra would make equals throw here.
        if (intent.getExtras().getString("flagtype").equals("Cooperative_message")) {
            chkApplyItemID = intent.getExtras().getString("ChkApplyItemID");
            String workId=intent.getExtras().getString("ChkApplyWorkID");
            String workName=intent.getExtras().getString("ChkApplyWorkName");
            setGongxutv(new WorkingProcedure(workId,workName));
        }else{

            setGongxutv(getWorkProcedure());
        }
    }

    /**
     * Called after a successful entry so later scans are no longer tied to the cooperative
     * request.
     */
    public void clearChkApplyItemID() {
        //清空协同请求值
        chkApplyItemID = "";
    }

    /**
     * Handles both requests; for a scan the reply text in resultMsg picks the branch, and for a
     * batch lookup the sheets are saved locally.
     */
    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        EventBus.getDefault().post(new ProcState(true));                //恢复竖版流程
        if (flag.equals(QC_AfterScan) == true) {
            // An empty reply stops here with an alert, before any parsing.
            if (resultData.size() < 1) {
                MsgUtil.alert("返回数据为空！");
                return;
            }
            try {
                // The reply is turned into typed sheets by re-serialising it to JSON; its first
                // row is also kept as a raw map.
                qc_sheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), QC_Sheet.class);
                if(qc_sheetList.size() == 0) return;
                // 获取服务器返回对象
                resultDatemap=(Map)resultData.get(0);
                QC_Sheet qc_sheet =  qc_sheetList.get(0);
                // The cooperative request ID is copied onto the first sheet, normalised through
                // stringisEmpty.
                qc_sheet.setChkApplyItemID(StringUtils.stringisEmpty(chkApplyItemID));
                // A process-change reply only switches the shown process and hides any earlier
                // sheet; nothing is added.
                if (resultMsg.equals("Action[ChangeWork]")) {
                    //更新工序道次
                    setGongxutv(new WorkingProcedure(qc_sheet.getWorkID(),qc_sheet.getWorkName()));
                    hideorShow(false);

                    return;
                } else {

                    if (resultDatemap.containsKey("SheetType") && "1".equals(resultDatemap.get("SheetType"))) {
                        //SheetType==1,跳转道次
                        setGongxutv(new WorkingProcedure(qc_sheet.getWorkID(),qc_sheet.getWorkName()));
                    }

                    String BarCode = ""+resultDatemap.get("BarCode");

                    //根据当前条码，去查询本地，如不能添加则不做更新操作
                    List<QC_Sheet> mDestList = DataSupport.where("OperatorID=? and WorkID = ? and SourceSheetID=? and ichecktype=?"
                            ,SystemFields.sysCurrentUsers.get_UserCode(),getWorkProcedure().getWorkID(),BarCode,iCheckType+"")
                            .find(QC_Sheet.class);
                    // A local sheet with this operator, process, source barcode and check type
                    // blocks all later branches, including the batch dialog.
                    if(mDestList.size()>0){
                        MsgUtil.alert("本地已存在,请勿重复添加！");
                    }else if(resultMsg.equals("AutoAddByPlbatNO")){
                        hideorShow(false);
                        if (timer != null) {
                            timer.cancel();
                        }
                        planSheetBatNO = ""+resultDatemap.get("BarCode");

                        dailogInPutNumber();

                    }else{

                        // Otherwise the user picks one of the returned sheets; picking shows it
                        // and may start the countdown.
                        DialogUtil.showListDialog2(getActivity(), "请选择数据", qc_sheetList, new DialogUtil.DialogChoose<QC_Sheet>() {
                            @Override
                            public void CheckData(QC_Sheet check) {

                                // The chosen sheet may not be the first, so it also gets the
                                // cooperative request ID here.
                                check.setChkApplyItemID(StringUtils.stringisEmpty(chkApplyItemID));

                                settextvalue(check);
                                hideorShow(true);
                            }

                            @Override
                            public void OnConvert(ViewHolder holder, int pos, QC_Sheet bean, Dialog dialog) {
                                // A non-numeric or negative unchecked count is treated as 0 before
                                // subtracting.
                                String unChekQua= StringUtils.isNumeric(bean.getUnChkQua())==true?bean.getUnChkQua():"0";
                                String unChc= Double.parseDouble(unChekQua)<0?"0":unChekQua;
                                float  unChkQua=StringUtils.stringToFloat(unChc);
                                float Qua=StringUtils.stringToFloat(bean.getQua());
                                // Checked count is plan minus unchecked, e.g. Qua 100 and UnChkQua
                                // 30 show 70; UnChkQua -5 becomes 0 and shows 100.
                                String cha = StringUtils.subNumberText(""+(Qua - unChkQua));
                                String selListExtContent=StringUtils.stringisEmpty(bean.getSelListExtContent()).isEmpty()?"":"\n"+StringUtils.stringisEmpty(bean.getSelListExtContent());
                                holder.setText(R.id.tv_right,bean.getGroupName()+"【"+bean.getCrafID()+"】"+bean.getWorkName()+"\n计划数:"+StringUtils.subNumberText(""+ + Qua)+"\t已检数:"+cha+selListExtContent);
                                holder.getView(R.id.cbx).setVisibility(View.GONE);
                            }

                            @Override
                            public void OnDialogView(View view, Dialog dialog) {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        } else if (QC_GetBatPlInfo == flag) {
            // The batch lookup switches to the process of the first returned sheet before saving
            // all of them.
            try {
                List<QC_Sheet> qc_sheetList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), QC_Sheet.class);
                if(qc_sheetList.size() == 0) return;
                QC_Sheet qc_sheet =  qc_sheetList.get(0);
                setGongxutv(new WorkingProcedure(qc_sheet.getWorkID(),qc_sheet.getWorkName()));
                saveData(qc_sheetList);

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }

    /**
     * Both requests report their failure text the same way.
     */
    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (QC_AfterScan.equals(flag) == true) {
            MsgUtil.alert(resultMsg);
        } else if (QC_GetBatPlInfo == flag) {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * The dialog cannot be cancelled; OK with empty text closes it and sends nothing, while any
     * other text is stored and starts the batch request.
     */
    private void dailogInPutNumber() {
        final LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(layout).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String finalcount = ((EditText) layout.findViewById(R.id.etv_finalcount)).getText().toString().trim();
                        if ("".equals(finalcount)) {
                            return;
                        } else {//调用加载网络
                            autoAddByCpQuaCount = finalcount;

                            loadPost(QC_GetBatPlInfo, QC_GetBatPlInfo, "加载中......");

                        }

                    }
                });
        builder.setTitle("");
        builder.create().show();
    }

    /**
     * INVISIBLE keeps the views' space, so the layout does not shift when a sheet is shown or
     * hidden.
     */
    private void hideorShow(boolean isshow) {
        llt_HtmlContent.setVisibility(isshow ? View.VISIBLE : View.INVISIBLE);
        btnJianyan.setVisibility(isshow ? View.VISIBLE : View.INVISIBLE);
        llt.setVisibility(isshow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the chosen sheet and switches to its process; the sheet's own HTML is used when given,
     * otherwise a summary is built.
     */
    private void settextvalue(final QC_Sheet qc_sheet) {
        qcsheet = qc_sheet;
        setGongxutv(new WorkingProcedure(qc_sheet.getWorkID(),qc_sheet.getWorkName()));
        // ItemContent from the server takes precedence over the built summary.
        if (!StringUtils.stringisEmpty(qcsheet.getItemContent()).isEmpty()) {
            tv_htmlContent.setHtmlText(qcsheet.getItemContent());

        } else {

            StringBuilder builder=new StringBuilder();
            //物流卡号
            builder.append(StringUtils.stringEmptyPrefixSuffix("物流卡号：",qc_sheet.getMaterialCardNo(),"<br/>"));
            builder.append("批号："+StringUtils.stringisEmpty(qc_sheet.getBatNo())+"<br/>指令："+qc_sheet.getMkSheetID());
            builder.append("<br/>"+returnResource(qc_sheet)+"产品："+qc_sheet.getGdsName());
            builder.append("<br/>工艺组：("+qc_sheet.getGroupID()+")"+qc_sheet.getGroupName()+ "<br/>工序：【"+ qc_sheet.getCrafID()+ "】" + qc_sheet.getWorkName());
            //计划数/配套余量
            builder.append( "<br/>数量/余量：" + qc_sheet.getQua() + "/"+ qc_sheet.getUQua());
            //未检数
            String unChekQua= StringUtils.isNumeric(qc_sheet.getUnChkQua())==true?qc_sheet.getUnChkQua():"0";
            // The same clamp as in the list dialog: a non-numeric or negative unchecked count
            // shows as 0.
            String unChc= Double.parseDouble(unChekQua)<0?"0":unChekQua;
            // 未报工数
            builder.append("<br/>未报工：" +qc_sheet.getUnCpQua() + "<br/>未检数：" + unChc);
            tv_htmlContent.setHtmlText(builder.toString());
        }
        tv_htmlContentRight.setHtmlText("");
        // The countdown starts only after the panel animation ends, so the wait is counted from
        // when the sheet is fully shown.
        UIUtils.setContentAnimation(llt_HtmlContent, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                timingNextpage(qc_sheet);

            }
        });


    }

    /**
     * Returning to the screen hides the last sheet's panel and button until a new one is chosen.
     */
    @Override
    public void onResume() {
        super.onResume();
        llt_HtmlContent.setVisibility(View.INVISIBLE);
        btnJianyan.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isGongxu() {
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btnJianyan) {
            // Cancelling first stops a pending countdown from opening the same sheet a second
            // time.
            if (timer != null)
                timer.cancel();
            openQC_final_LuruPage(qcsheet);
        }
    }

    /**
     * Each load posts the scan request, whose reply is handled in endPostRequestList.
     */
    @Override
    protected void addLoadData() {
        super.addLoadData();
        loadPost(QC_AfterScan, QC_AfterScan, "加载中......");
    }

    /**
     * Local duplicate check for batch saves, keyed on operator, check type, source sheet,
     * instruction sheet and process.
     */
    private List<QC_Sheet> isExist(QC_Sheet sheet){
        List<QC_Sheet> qc_sheetsList=DataSupport.where("operatorid=? and ichecktype=? and  sourcesheetid=? and mksheetid=? and workid=? ",
                SystemFields.sysCurrentUsers.get_UserCode(),iCheckType+"",sheet.getSourceSheetID(),sheet.getMkSheetID(),sheet.getWorkID())
                .find(QC_Sheet.class);
        return  qc_sheetsList;
    }

    /**
     * Same reset as onResume when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            llt_HtmlContent.setVisibility(View.INVISIBLE);
            btnJianyan.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Does nothing unless the auto toggle is on; the delay is whole seconds from the text field, 1
     * when empty, so 3 gives 3000 ms.
     */
    public void timingNextpage(final QC_Sheet qc_sheet) {
        if (mTogBtn.isChecked()) {
            String time = edQconetime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "1";
            }
            // Text that is not a whole number makes parseInt throw here.
            int inttime = Integer.parseInt(time);
            // An earlier timer is cancelled first, so only the timer held here can still fire; it
            // is cancelled by onClick, the AutoAddByPlbatNO branch or onDestroy.
            if (timer != null) timer.cancel();
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread.
                    openQC_final_LuruPage(qc_sheet);
                }
            };
            timer.schedule(task, inttime * 1000);

        }

    }

    /**
     * Fills the operator and summary fields on the sheet, then opens the full entry screen in
     * insert mode with the sheet in a bundle.
     */
    private void openQC_final_LuruPage(QC_Sheet sheet) {


        set_Qc_SheetData(sheet);

        Intent intent = new Intent(getActivity(), QCFinalEdit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sheet", sheet);
        intent.putExtra("StateType", "insert");
        intent.putExtra("sheet", bundle);
        startActivityForResultData(intent, new ResultBack() {
            @Override
            public void resultOk(Intent data) {
                // Only an OK result clears the cooperative request ID; other results keep it for
                // the next scan.
                clearChkApplyItemID();
            }

            @Override
            public void resultElse(int resultCode, Intent data) {
                super.resultElse(resultCode, data);

            }
        });


    }





    /**
     * Builds device and tool lines, each ending in a newline, or an empty string when neither is
     * set.
     */
    public String returnResource(QC_Sheet sheet) {
        String OnLineDevInfo = StringUtils.stringisEmpty(sheet.getOnLineDevInfo());
        String UsingProToolInfo = StringUtils.stringisEmpty(sheet.getUsingProToolInfo());
        String tag = "";
        if (!OnLineDevInfo.isEmpty())
            tag = "设备:" + OnLineDevInfo + "\n";
        if (!UsingProToolInfo.isEmpty())
            tag += "刀/模:" + UsingProToolInfo + "\n";
        return tag;

    }
    /**
     * Stamps the sheet with the current user, computer, check type and scanned tag before it is
     * shown in full or saved.
     */
    private  void  set_Qc_SheetData(QC_Sheet sheet) {
          // 操作员
        sheet.setOperatorID(SystemFields.sysCurrentUsers.get_UserCode());
        sheet.setOperatorName(SystemFields.sysCurrentUsers.get_UserName());
        sheet.setComputerID(SystemFields.mComputer.getComputerID());

        sheet.setiCheckType("" + iCheckType);
        sheet.setRemark("");
        // 条码内容
        sheet.setRFIDCode(StringUtils.stringisEmpty(getEdit().getTag()!=null? getEdit().getTag().toString():""));
         sheet.setDefProjectItemID("");
        // 整理描述信息
        sheet.setAllMessage(returnResource(sheet)+ "产品："+ sheet.getGdsName()+"\n批号："+StringUtils.stringisEmpty(sheet.getBatNo())+
                "\n指令："+sheet.getMkSheetID()+"\n工艺组编号："+sheet.getGroupID()+
                "\n工艺组名称："+sheet.getGroupName()+"\n工艺线路备注："+StringUtils.stringisEmpty(sheet.getRemark()));
    }
    /**
     * Stores each new sheet under a fresh UUID plus one linked QC_Items row; sheets already
     * present locally are skipped.
     */
    private void saveData(List<QC_Sheet> list) {


        // issave is overwritten on each pass, so the message in finally reflects only the last
        // sheet: 2 present, 1 saved, 0 failed.
        int issave = 0;
        try {
            for (int i = 0; i < list.size(); i++) {

                QC_Sheet sheet = list.get(i);
                List<QC_Sheet> qc_sheets =isExist(sheet);
                if(qc_sheets.size()>0){
                    issave = 2;
                }else{
                    String SheetIDuu = UUID.randomUUID().toString();
                    sheet.setSheetID(SheetIDuu);

                    set_Qc_SheetData(sheet);
                    boolean state = sheet.save();
                    issave = state == true ? 1 : 0;
                    // The item row is written even when the sheet save returns false, and it shows
                    // its own save message.
                    saveTwoTable(SheetIDuu,sheet.getDefProjectSheetID(),sheet.getUnCpQua());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{"提示", e.getLocalizedMessage(), "确定"});
        }finally {
            // Runs even after an exception, so a status message is always shown.
            if(issave==2){
                MsgUtil.alertbottom(getActivity(),"本地已存在");
            }else if(issave==1){
                MsgUtil.alertbottom(getActivity(),"保存成功！");
            }else{
                MsgUtil.alertbottom(getActivity(),"保存失败！");
            }
        }

    }
    /**
     * Writes a default item for a saved sheet: the whole unreported count as reported, with every
     * defect and rework count set to zero.
     */
    private  void saveTwoTable(String sheetIDuu,String defProjectSheetID,String unCpQua){
        try {
            QC_Items qc_items = new QC_Items();
            qc_items.setCreateTime(DateUtils.getDate());
            qc_items.setUnCpQua(unCpQua);
            // Check count is fixed at 1; ReasonID carries the sheet's defect project ID.
            qc_items.setCheckQua("1");
            qc_items.setOpTime(DateUtils.getDate());
            qc_items.setWeight(0.0f);
            //报工数
            qc_items.setCpQua(StringUtils.stringToFloat(unCpQua));
            //不良数
            qc_items.setInfQua(0.0f);
            qc_items.setBadQua(0.0f);
            //返修数
            qc_items.setRepairQua(0.0f);
            qc_items.setReworkQua(0.0f);

            qc_items.setWBadQua(0.0f);
            qc_items.setMBadQua(0.0f);

            qc_items.setDVTAcceptQua(0.0f);//DVT处理
            qc_items.setNextWorkReturnQua(0.0f);//下道退回数

            qc_items.setReasonID(defProjectSheetID);
            qc_items.setReasonDesc("");

            qc_items.setiGoodsType("");
            qc_items.setiGoodsTypeName("");
            qc_items.setLcfName("");
            qc_items.setiCheckType(iCheckType+"");
            qc_items.setDutyAffiliationID("");
            qc_items.setDutyAffiliationName("");
            qc_items.setRemarks("");
            // SheetID links this item to the sheet row just saved under the same UUID.
            qc_items.setSheetID(sheetIDuu);
            qc_items.setRemarks("");
            qc_items.setItemID(UUID.randomUUID().toString());
            boolean issavesuccess = qc_items.save();
            if(issavesuccess){
                MsgUtil.alertbottom(getActivity(),"保存成功！");
            }else{
                MsgUtil.alertbottom(getActivity(),"保存失败！");

            }
        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.ShowAlertDialog(getActivity(), new String[]{"提示", e.getLocalizedMessage(), "确定"});

        }
    }
}
