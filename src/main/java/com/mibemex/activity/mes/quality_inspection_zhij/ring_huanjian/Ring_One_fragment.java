/*
 * Lets an inspector scan a label or number and send it to the PDA_Quality_Check_Environment_DoScan
 * action. The rows returned in the Table are offered as QcRing_Sheet choices in a list dialog. A
 * picked sheet is kept in qcsheet unless the local database already holds a matching row. It is
 * then opened in Ring_EditActivity, either by the button or automatically after the delay typed in
 * the time field when the toggle is on. chkApplyItemID comes from the launching intent, is sent
 * with each scan and copied onto opened sheets, and is cleared once the edit page returns OK.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QcRing_Sheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class Ring_One_fragment extends ScanNetFragment {

    private Button btnJianyan;
    private EditText edQconetime;
    private ToggleButton mTogBtn;
    private TextView tv_name;
    LinearLayout llt_Content;
    /**
     * Used both as the request target and as the flag that endPostRequestList and endPostErr
     * compare against, so responses for other flags are not handled here.
     */
    private String PDA_Quality_Check_Environment_DoScan = APIConst.PDA_Quality_Check_Environment_DoScan;

    private List<QcRing_Sheet> qc_sheetList;
    private Timer timer;
    private int iCheckType;
    /**
     * The last picked sheet that was not already stored; it is set to null after a duplicate pick,
     * which makes the button do nothing.
     */
    private QcRing_Sheet qcsheet;
    /**
     * Empty unless the activity was started with flagtype Cooperative_message.
     */
    private String chkApplyItemID = "";

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qcring_one, null);
        initViewfind(view);
        setHiddenText("请扫描标签/编号");
        return view;

    }

    private void initViewfind(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setMovementMethod(ScrollingMovementMethod.getInstance());
        edQconetime = view.findViewById(R.id.ed_qconetime);
        mTogBtn = view.findViewById(R.id.mTogBtn);
        btnJianyan = view.findViewById(R.id.btn_jianyan);
        llt_Content = view.findViewById(R.id.llt_Content);
    }

    @Override
    protected void initListener() {
        btnJianyan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The content layout must be registered as the load-sir target before showCallback can
        // switch it; it starts on the empty state until a sheet is chosen.
        setLoadSirView(llt_Content);
        getXietongxioxi();
        loadService.showCallback(EmptyCallback.class);

    }

    private void addLocation() {
        loadPost(PDA_Quality_Check_Environment_DoScan, APIConst.doAction, "获取数据中......");

    }

    @Override
    protected Map<String, String> getParams(String flag) {
        // Builds {"T_Args":[{ScanInput, CompID, UserCode, ChkApplyItemID}]}, where ScanInput is
        // the trimmed scan text passed through StringUtils.stringisEmpty.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("ScanInput", StringUtils.stringisEmpty(getEditText().trim()));

        jsonMap.put("CompID", SystemFields.mComputer.getComputerID());
        jsonMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        jsonMap.put("ChkApplyItemID", chkApplyItemID);
        List<Map> list = new ArrayList<>();
        list.add(jsonMap);
        Map<String, List<Map>> argsMap = new HashMap<>();
        argsMap.put("T_Args", list);
        String json = JSONUtil.toJson(argsMap);
        // The JSON string is wrapped for the scan action by getParamsJson from the base class.
        return getParamsJson(json, PDA_Quality_Check_Environment_DoScan);
    }

    /**
     * Reads the launch extras once during initData: checkType is always stored, while
     * ChkApplyItemID is taken only when flagtype equals Cooperative_message.
     */
    private void getXietongxioxi() {
        Intent intent = getActivity().getIntent();

        // With no intent the activity is closed and no extras are read.
        if (intent == null) {
            MsgUtil.alert("获得质检checkType失败！");
            getActivity().finish();
            return;
        }
        iCheckType = intent.getExtras().getInt("checkType");

        if ((intent.getExtras().getString("flagtype")).equals("Cooperative_message")) {
            chkApplyItemID = intent.getExtras().getString("ChkApplyItemID");
        }
    }

    /**
     * Resets the id so the next scan and the next opened sheet carry no apply item; called after
     * the edit page returns OK.
     */
    public void clearChkApplyItemID() {
        chkApplyItemID = "";
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(PDA_Quality_Check_Environment_DoScan)) {
            // An empty result alerts with the server message and leaves the current view
            // unchanged.
            if (resultData.size() < 1) {
                MsgUtil.alert("返回数据为空！" + resultMsg);
                return;
            }
            try {
                // ProcState(true) is posted before parsing, so it is sent even when the Table is
                // empty or parsing throws.
                EventBus.getDefault().post(new ProcState(true));
                // The first result entry is read as a map, and its Table value is serialised again
                // so Gson can map each row to a QcRing_Sheet.
                Map<String, Object> map = JSONUtil.listKeyMap(resultData.get(0).toString());
                String json = JSONUtil.toJson(map.get("Table"));
                qc_sheetList = JSONUtil.parseJsonArrayWithGson(json, QcRing_Sheet.class);
                // With zero rows no dialog appears and the view stays as it was.
                if (qc_sheetList.size() > 0) {
                    DialogUtil.showListDialog2(getActivity(), "请选择数据", qc_sheetList, new DialogUtil.DialogChoose<QcRing_Sheet>() {
                        @Override
                        public void CheckData(final QcRing_Sheet qc_sheet) {
                            try {
                                tv_name.setText(StringUtils.stringToHtml(qc_sheet.getDisplayContent()));
                                // The chosen sheet's display content is shown even when it turns
                                // out to be a duplicate.
                                if (!isExist(qc_sheet)) {
                                    qcsheet = qc_sheet;//数据源对象
                                    loadService.showCallback(SuccessCallback.class);
                                    timingNextpage(qc_sheet);
                                } else {
                                    qcsheet = null;
                                    MsgUtil.alertbottom(getActivity(), "本地已存在！");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                DialogUtil.ShowAlertDialogErr(getContext(), e);
                            }
                        }

                        @Override
                        public void OnConvert(ViewHolder holder, int position, QcRing_Sheet map, Dialog dialog) {
                            // The checkbox is hidden because a single tap chooses a row; rows show
                            // getSelContent, while the chosen sheet shows getDisplayContent.
                            holder.getView(R.id.cbx).setVisibility(View.GONE);
                            holder.setText(R.id.tv_right, StringUtils.stringToHtml(map.getSelContent()));
                        }

                        @Override
                        public void OnDialogView(View view, Dialog dialog) {

                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.ShowAlertDialogErr(getActivity(), e);
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (PDA_Quality_Check_Environment_DoScan.equals(flag)) {
            //扫不到读表错误提示
            loadService.findViewSetText(EmptyCallback.class, R.id.emptytv, resultMsg);
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    protected void addLoadData() {
        super.addLoadData();
        // Each data load requested by the base class means sending the current scan.
        addLocation();
    }


    @Override
    public boolean isGongxu() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnJianyan) {

            // Cancelling first stops a pending auto-open from opening the same sheet a second time
            // after the manual tap.
            if (timer != null) {
                timer.cancel();
            }
            if (qcsheet != null) {
                openQc_Test_revisePage(qcsheet);
            }

        }
    }

    private boolean isExist(QcRing_Sheet sheet) {

        // Counts stored QcRing_Sheet rows that match goods id, barcode, current operator and
        // result flag; any count above zero marks the sheet as already saved.
        int mDestList = DataSupport.where("GoodsID = ? and  BarCode=? and operatorid=? and ResultFlag=?"
                , StringUtils.stringisEmpty(sheet.getGoodsID())
                , StringUtils.stringisEmpty(sheet.getBarCode())
                , SystemFields.sysCurrentUsers.get_UserCode()
                , StringUtils.stringisEmpty(sheet.getResultFlag())).count(QcRing_Sheet.class);

        return (mDestList == 0 ? false : true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every hide or show resets the content to the empty state.
        loadService.showCallback(EmptyCallback.class);
    }


    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * The delay is read as whole seconds: "3" gives 3000 ms, and empty text gives 1000 ms. A new
     * schedule cancels the previous timer so only the latest pick auto-opens.
     */
    public void timingNextpage(final QcRing_Sheet qc_sheet) {
        if (mTogBtn.isChecked()) {
            String time = edQconetime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "1";
            }
            int inttime = Integer.parseInt(time);
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    openQc_Test_revisePage(qc_sheet);
                }

            };
            timer.schedule(task, inttime * 1000);
        }
    }

    /**
     * Stamps the sheet with the current user, computer, apply item id and time, and clears the
     * remark. AllMessage holds product name, goods id, barcode and batch number on separate lines.
     */
    private void set_Qc_SheetData(QcRing_Sheet sheet) {
        sheet.setOperatorID(SystemFields.sysCurrentUsers.get_UserCode());
        sheet.setComputerID(SystemFields.mComputer.getComputerID());
        sheet.setRemark("");
        sheet.setChkApplyItemID(chkApplyItemID);
        sheet.setCreateTime(DateUtils.getDate());
        sheet.setAllMessage("产品：" + StringUtils.stringisEmpty(sheet.getGdsName()) + "\n" + StringUtils.stringisEmpty(sheet.getGoodsID()) + "\n"
                + StringUtils.stringisEmpty(sheet.getBarCode()) + "\n" + StringUtils.stringisEmpty(sheet.getBatNo()));
    }

    private void openQc_Test_revisePage(QcRing_Sheet sheet) {
        set_Qc_SheetData(sheet);
        Intent intent = new Intent(getActivity(), Ring_EditActivity.class);
        Bundle bundle = new Bundle();
        // The sheet goes inside a nested Bundle stored under the key "sheet", with StateType set
        // to insert.
        bundle.putSerializable("sheet", sheet);
        intent.putExtra("StateType", "insert");

        intent.putExtra("sheet", bundle);
        startActivityForResultData(intent, new ResultBack() {
            @Override
            public void resultOk(Intent data) {
                // Only a successful return clears chkApplyItemID; both outcomes return the view to
                // the empty state.
                clearChkApplyItemID();
                loadService.showCallback(EmptyCallback.class);
            }

            @Override
            public void resultElse(int resultCode, Intent data) {
                super.resultElse(resultCode, data);
                loadService.showCallback(EmptyCallback.class);
            }
        });
    }
}
