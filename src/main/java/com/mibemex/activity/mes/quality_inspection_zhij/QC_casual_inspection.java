/*
 * Drives a quality-check screen for spot or patrol checks and first-article checks, chosen by the
 * checkType extra. A barcode typed, scanned or entered with Enter goes out through loadPost. The
 * reply in endPostRequestList either switches the global work step or stores sheetType and asks
 * WebServiceHelper for scan info. WebServiceHelper answers through one Handler, which chains
 * further requests, fills the record list and opens the edit or check screens. The fields
 * editCode, sheetType, sheetID, the shared sheet object and the default project fields carry state
 * between these callbacks, so each request uses whatever the previous step left there.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkingInformation;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.BaseActivity.BaseGongxuActivity;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽检/巡检 Aty
 */
public class QC_casual_inspection extends BaseGongxuActivity {

    /**
     * Created in initData together with the handler, so every web reply handled below arrives
     * through that handler's handleMessage.
     */
    private WebServiceHelper controller;
    private EditText code;
    private Button add_test;
    private Button lookup;
    private ImageButton Scan_Barcode;
    private ListView mfsfw_list;
    private Button mLeftBtn;
    private Button mRightBtn;
    private TextView mTxtTitle;
    private Handler handler;
    /**
     * Last barcode taken from the input by getEditCode; it stays set after the field is cleared
     * and serves as the source sheet ID and the list filter.
     */
    private String editCode;
    /**
     * Rows behind the list. ListView position p maps to index p - 1 because the header row takes
     * position 0.
     */
    private ArrayList<WorkingInformation> objWorkList;
    /**
     * Sheet ID of the row last acted on; each click or menu branch sets it before calling the
     * service.
     */
    private String sheetID;
    private MyAdapter mAdapter;
    /**
     * Request code for the barcode scanner; onActivityResult matches on it.
     */
    private static final int PHOTO_PIC = 1;

    private Button qc_change;
    private Button qc_changeNext;
    private TextView tvScanInfoMsg;

    private View.OnKeyListener onKeyListener;
    private Bundle data;
    /**
     * One instance shared by the handler, qc_changeNext and QC_Update_and_Add, so fields set by
     * one step stay until another overwrites them.
     */
    private QCCache_Sheet sheet;
    /**
     * defProjectSheetID, defProjectCode and defProjectName are filled from GETCHECKPROJECTDT_DONE
     * or QC_Update_and_Add and reused by qc_change.
     */
    private String defProjectSheetID;
    private String defProjectCode;
    private String defProjectName;
    /**
     * Set only when the screen is opened with flagtype Cooperative_message; initData turns null or
     * empty into "".
     */
    private String chkApplyItemID;

    //检查类型
    private int iCheckType = -1;//0抽检/巡检,2首件检查
    /**
     * Tag for the scan request; getParams, endPostRequestList and endPostErr test for it to pick
     * out their own callbacks.
     */
    private String Qc_ScanBarCodeflag="Qc_ScanBarCodeflag";
    /**
     * 单据类型 SheetType
     */
    private int sheetType= -1;

    /**
     * This and getContentView both hand the same layout to the base activity.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qc_casual_inspection);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qc_casual_inspection;
    }

    @Override
    public void initView() {
        add_test = (Button) findViewById(R.id.add_test);
        lookup = (Button) findViewById(R.id.btn);
        code = (EditText) findViewById(R.id.Code);
        Scan_Barcode = (ImageButton) findViewById(R.id.Scan_Barcode);
        mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
        mTxtTitle = (TextView) findViewById(R.id.MyTitleText);
        mLeftBtn = (Button) findViewById(R.id.MyTitleLeftBtn);
        mRightBtn = (Button) findViewById(R.id.MyTitleRightBtn);
        qc_change = (Button) findViewById(R.id.qc_change);
        qc_changeNext = (Button) findViewById(R.id.qc_changeNext);
        mLeftBtn.setVisibility(View.VISIBLE);
        // Builds a new sheet rather than reusing the shared one, fills it with the last default
        // project, and starts Cw_Put_In_Storage_Toady_Aty with Intentstate 2 and the check type as
        // a string, without waiting for a result.
        qc_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QCCache_Sheet sheet = new QCCache_Sheet();
                sheet.setiCheckType(iCheckType);
                sheet.setQCCheckProjectID(defProjectSheetID);
                sheet.setQCCheckProjectCode(defProjectCode);
                sheet.setQCCheckProjectName(defProjectName);
                sheet.setQCSheetID(sheetID);
                sheet.setSrcSheetID(editCode);
                sheet.setiScanType(sheetType);

                Intent intent = new Intent();
                intent.putExtra("QCCache_Sheet", sheet);
                intent.putExtra("iCheckType", "" + iCheckType);
                intent.putExtra("Intentstate", 2);
                intent.setClass(QC_casual_inspection.this, Cw_Put_In_Storage_Toady_Aty.class);
                startActivity(intent);
            }
        });
        qc_changeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project fields are nulled on the shared sheet, so Test_revise gets no
                // default project; the reply comes back under request code 200.
                sheet.setQCCheckProjectID(null);
                sheet.setQCCheckProjectCode(null);
                sheet.setQCCheckProjectName(null);
                sheet.setSrcSheetID(editCode);
                sheet.setiCheckType(iCheckType);
                sheet.setQCSheetID(sheetID);
                sheet.setiScanType(sheetType);

                Intent it = new Intent();
                it.putExtra("QCCache_Sheet", sheet);
                it.putExtra("Intentstate", 2);
                it.setClass(QC_casual_inspection.this, Test_revise.class);
                startActivityForResult(it, 200);
            }
        });
        mLeftBtn.setText("返回");
        // Runs before any adapter is set, because the handler only calls setAdapter later; older
        // Android releases reject a header added after setAdapter.
        addHeader();
    }

    private void addHeader() {
        // The inflated input layout becomes list position 0, which is why the item click handlers
        // skip position 0.
        LinearLayout viewlin = (LinearLayout) View.inflate(QC_casual_inspection.this, R.layout.activity_qc_casual_inspection_input, null);
        mfsfw_list.addHeaderView(viewlin);
        tvScanInfoMsg = (TextView) viewlin.findViewById(R.id.tvScanInfoMsg);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // checkType 2 means first-article check and 0 means spot or patrol check; any other value
        // leaves the title text unchanged.
        iCheckType = intent.getExtras().getInt("checkType");
        // Only this launch source supplies an apply item and a work step; its work ID overwrites
        // the global SystemFields.mWorkID before any request is sent.
        if (intent.getExtras().getString("flagtype").equals("Cooperative_message")){
            chkApplyItemID = intent.getExtras().getString("ChkApplyItemID");
            String chkApplyWorkID = intent.getExtras().getString("ChkApplyWorkID");
            String chkApplyWorkName = intent.getExtras().getString("ChkApplyWorkName");
            SystemFields.mWorkID = UIUtils.showTextutils(chkApplyWorkID);
            setGongxutv(UIUtils.showTextutils(chkApplyWorkName));
        }
        // Keeps the strChkApplyItemID request parameter an empty string instead of null.
        if (TextUtils.isEmpty(chkApplyItemID)) {
            chkApplyItemID = "";
        }

        if (iCheckType == 2) {
            mTxtTitle.setText("首检");
        } else if (iCheckType == 0) {
            mTxtTitle.setText("抽检/巡检");
        }

        // Created before the handler so that GETCHECKPROJECTDT_DONE and QC_Update_and_Add always
        // find an object to fill.
        sheet = new QCCache_Sheet();
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Every reply, of any kind, refocuses and empties the input field, so typed text
                // is cleared once the server answers.
                giveFocus(code);
                code.setText("");
                switch (msg.what) {
                    // arg1 12308 (the add path) gives mode 2 and arg1 12309 (the edit path) gives
                    // mode 1 in QC_Update_and_Add; any other arg1 is ignored.
                    case WebServiceHelper.GETQCPROJECTDT_DONE:
                        if (msg.arg1 == 12308) {
                            QC_Update_and_Add(msg, 2);
                        } else if (msg.arg1 == 12309) {
                            QC_Update_and_Add(msg, 1);
                        }
                        break;
                    case WebServiceHelper.GETCHECKPROJECTDT_DONE:
                        // Defaults are kept in the fields as well as on the sheet, so a later
                        // qc_change reuses them. Check_Test_revise uses request code 1, which
                        // onActivityResult handles only through resultCode 400.
                        defProjectSheetID = msg.getData().getString("DefProjectSheetID");
                        defProjectCode = msg.getData().getString("DefProjectCode");
                        defProjectName = msg.getData().getString("DefProjectName");
                        sheet.setiCheckType(iCheckType);
                        sheet.setQCCheckProjectID(defProjectSheetID);
                        sheet.setQCCheckProjectCode(defProjectCode);
                        sheet.setQCCheckProjectName(defProjectName);
                        sheet.setQCSheetID(sheetID);
                        sheet.setSrcSheetID(editCode);
                        sheet.setiScanType(sheetType);
                        Intent intent1 = new Intent();
                        intent1.putExtra("QCCache_Sheet", sheet);
                        intent1.setClass(QC_casual_inspection.this, Check_Test_revise.class);
                        startActivityForResult(intent1, 1);
                        break;
                    // 12306 and 12307 are the numbers that the edit menu item and the add button
                    // pass as the last argument of QC_AfterScanSheetID; edit is forwarded with
                    // 12309 and add with 12308.
                    case 12306://修改
                        QC_Back(msg, 12309);
                        break;
                    case 12307://添加
                        QC_Back(msg, 12308);
                        break;
                    // After a check or uncheck the returned text is shown and the list is asked
                    // for again with the barcode filter.
                    case WebServiceHelper.QC_Checke_SUCCESS:
                        String str = msg.getData().getString("QcSheetID");
                        DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"提示", str, "确定"});
                        //刷新右侧列表
                        controller.GetTestList(" SheetGoodsSNMapping.BarCode = '" + escapeSqlLiteral(editCode) + "'");
                        break;
                    // A non-empty ErrorTips stops the chain and is shown. An empty one goes on to
                    // fetch the check project for the current work step, barcode and sheetType.
                    case WebServiceHelper.QC_AFTERSCANSHEETIDVD_DONE:
                        String fsd = msg.getData().getString("ErrorTips");
                        if (fsd.length() > 0) {
                            DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", fsd, "确定"});
                        } else {
                            controller.QC_GetQcCheckProjectDT(SystemFields.mWorkID, editCode, sheetType);
                        }
                        break;
                    // Same rule as the case above, but the next request is QC_GetQcProjectTT.
                    case WebServiceHelper.QC_AFTERSCANSHEETIDV_DONE:
                        String fs = msg.getData().getString("ErrorTips");
                        if (fs.length() > 0) {
                            DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", fs, "确定"});
                        } else {
                            controller.QC_GetQcProjectTT(SystemFields.mWorkID, editCode, sheetType);
                        }
                        break;
                    case WebServiceHelper.GETRECORDLIST_DONE://填充右侧列表
                        // The bundle's ItemList holds the row list as its first element. A new
                        // adapter is built on each reply, so the list always shows the latest
                        // result.
                        objWorkList = (ArrayList<WorkingInformation>) msg.getData().getParcelableArrayList("ItemList").get(0);
                        mAdapter = new MyAdapter(QC_casual_inspection.this);
                        mAdapter.setList(objWorkList);
                        mfsfw_list.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case WebServiceHelper.QC_AFTERPermission_DONE://检查权限
                        // ErrorTips is read as key:value. For "frmQC_CheckListAddNew:True", k is
                        // the key and t is "True"; only the first two parts are looked at.
                        String[] arr = msg.getData().getString("ErrorTips").split("\\:");
                        String k = arr[0];
                        String t = arr[1];
                        // The key frmQC_CheckListAddNew with the value True passes. Any other
                        // key or value shows the no-permission dialog.
                        if (k.equals("frmQC_CheckListAddNew")) {
                            if (!t.equals("True")) {
                                DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", "你没有权限", "确定"});
                            }
                        } else {
                            //没有权限
                            DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", "你没有权限", "确定"});
                        }
                        break;
                    // Only shows the returned text; the delete dialog has already removed the row
                    // from objWorkList.
                    case WebServiceHelper.QC_Delete_SUCCESS:
                        String string = msg.getData().getString("QcSheetID");
                        DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"提示", string, "确定"});
                        break;
                    // Follows a successful scan. The header shows the scan info, then the record
                    // list is requested; the fresh rows arrive later under GETRECORDLIST_DONE.
                    case WebServiceHelper.GETSCANINFOMSG_DONE:
                        String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
                        tvScanInfoMsg.setText(ScanInfoMsg);
                        controller.GetTestList(" SheetGoodsSNMapping.BarCode = '" + escapeSqlLiteral(editCode) + "'");
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Both exception cases show the Exception string and differ only in the dialog
                    // title.
                    case WebServiceHelper.EXCEPTION:
                        String strException = msg.getData().getString("Exception");
                        DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", strException, "确定"});
                        break;
                    case WebServiceHelper.EXCEPTIONMSG:
                        String strException1 = msg.getData().getString("Exception");
                        DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"获取工单信息列表出现异常提示", strException1, "确定"});
                        break;
                }
            }
        };

        // Made after the handler so that the helper can post its replies to it.
        controller = new WebServiceHelper(this, handler);

    }

    // 单引号转义，避免条码内容破坏查询条件
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so the barcode stays one SQL string literal, e.g. A'B becomes
        // A''B; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    private String getEditCode() {
        // With text in the field, it is taken and the field cleared. With an empty field the
        // previous editCode is kept, so onResume's load repeats the last barcode.
        if (!TextUtils.isEmpty(code.getText().toString())) {
            editCode = code.getText().toString();
            code.setText("");
        }
        return editCode;
    }

    @Override
    public void initListener() {
        code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Handle the "enter" and d-pad center keys
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    // On key down keep only the part before the first comma

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (v.getId()) {
                            case R.id.Code:
                                // The guard matters for input made only of commas: ",,".split
                                // gives an empty array, while "AB12,5" gives ["AB12","5"] and
                                // leaves AB12.
                                if (code.getText().toString().split("\\,").length > 0) {
                                    code.setText(code.getText().toString().split("\\,")[0]);
                                }
                        }
                    }
                    // The lookup runs on key up, after the key-down step has trimmed the text.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        switch (v.getId()) {
                            case R.id.Code:
                                load();
                                giveFocus(code);
                        }
                    }
                    // Every Enter or centre event is consumed, both down and up, so the EditText
                    // never handles these keys itself.
                    return true;
                }
                return false;
            }
        });

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same lookup as pressing Enter in the field.
        lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        Scan_Barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QC_casual_inspection.this, CaptureActivity.class);
                // The scanned text only lands in the field through onActivityResult; it is not
                // looked up until Enter, the lookup button or onResume.
                startActivityForResult(intent, PHOTO_PIC);
            }
        });

        add_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a chosen work step (isGongxu). It sends 12307 with the current barcode and
                // sheetType, and the reply is routed through QC_Back.
                if (isGongxu()) {
                    controller.QC_AfterScanSheetID(SystemFields.sysCurrentUsers.get_UserCode(),SystemFields.mComputer.getComputerID(), "", SystemFields.mWorkID, editCode, sheetType, 12307);
                }
            }
        });
        mfsfw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Position 3, for example, selects objWorkList index 2
                // and stores that row's sheet ID.
                if (position != 0) {
                    controller.QC_AfterScanSheetIDVD(SystemFields.sysCurrentUsers.get_UserCode(), SystemFields.mComputer.getComputerID(), "", SystemFields.mWorkID, editCode, sheetType);
                    sheetID = objWorkList.get(position - 1).getSheetID();
                }
            }
        });
        mfsfw_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true in both branches consumes every long press, but only data rows
                // open the action dialog.
                if (position != 0) {
                    lvItemOnclickDialog(position);
                    return true;
                } else {
                    return true;
                }
            }
        });
    }


    private void load() {
        // Does nothing without a work step. Otherwise it captures the barcode first, because
        // getParams reads editCode when building the request.
        if (isGongxu()) {
            getEditCode();
            loadPost(Qc_ScanBarCodeflag, "QC_ScanBarCode","");//根据是否返回值，来判断是否扫描成功
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Only the scan request gets the extra parameters: computer, user, work step, barcode and
        // apply item; the centre is always sent as "".
        if (flag==Qc_ScanBarCodeflag){
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strMyCenterID", "");
            stateMap.put("strMyWorkID", SystemFields.mWorkID);
            stateMap.put("strScanSheetID", editCode);
            stateMap.put("strChkApplyItemID", chkApplyItemID);
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // A null or empty result alerts. "Action[ChangeWork]" only switches the global work step
        // from the first row and stops there. Otherwise SheetType from the first row, e.g. "3",
        // becomes sheetType 3 before the scan info is requested.
        if (flag.equals(Qc_ScanBarCodeflag)) {
            if (resultData != null && resultData.size() > 0) {
                if (resultMsg.equals("Action[ChangeWork]")) {
                    Map map = (Map) resultData.get(0);
                    SystemFields.mWorkID = map.get("WorkID")+"";
                    setGongxutv(map.get("WorkName")+"");
                } else {
                    Map map = (Map) resultData.get(0);
                    if (map.get("SheetType") != null && !TextUtils.isEmpty(map.get("SheetType")+"")){
                        sheetType=Integer.parseInt(map.get("SheetType")+"");
                        controller.GetScanInfoMsg(editCode, sheetType, SystemFields.mWorkID);
                    }else {
                        MsgUtil.alert("SheetType为空");
                    }
                }
            }else {
                MsgUtil.alert("返回信息为空");
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        // Failures of the scan request show the server message as an alert; other flags are left
        // to the base class.
        if (flag.equals(Qc_ScanBarCodeflag)) {
            MsgUtil.alert(resultMsg);
        }
    }

    /**
     * Binds rows by reading the activity's objWorkList directly, the same list passed to setList,
     * so changes to that list show after notifyDataSetChanged.
     */
    public class MyAdapter extends MBaseAdapter {
        /**
         * Holds only the holder bound last; each getView call sets it afresh.
         */
        private ViewHolder viewHolder = null;

        public MyAdapter(Context ct) {
            super(ct);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and looks up the views once per new row view and keeps them in its tag, so
            // recycled views skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.text1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.text2);
                viewHolder.textView3 = (TextView) convertView.findViewById(R.id.text3);
                viewHolder.textView4 = (TextView) convertView.findViewById(R.id.text4);
                viewHolder.textView5 = (TextView) convertView.findViewById(R.id.text5);
                viewHolder.textView6 = (TextView) convertView.findViewById(R.id.text6);
                viewHolder.textView7 = (TextView) convertView.findViewById(R.id.text7);
                viewHolder.textView8 = (TextView) convertView.findViewById(R.id.text8);
                viewHolder.textView9 = (TextView) convertView.findViewById(R.id.text9);
                viewHolder.textView10 = (TextView) convertView.findViewById(R.id.text10);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView1.setText(objWorkList.get(position).getOptime());
            viewHolder.textView2.setText(objWorkList.get(position).getOperator());
            // Quantities are shown up to the first dot, e.g. "12.000" shows 12; ".5" splits into
            // ["","5"] and shows an empty text.
            if (objWorkList.get(position).getQua().split("\\.").length > 0) {
                viewHolder.textView3.setText(objWorkList.get(position).getQua().split("\\.")[0]);
            }
            if (objWorkList.get(position).getCpQua().split("\\.").length > 0) {
                viewHolder.textView4.setText(objWorkList.get(position).getCpQua().split("\\.")[0]);
            }
            if (objWorkList.get(position).getInfQua().split("\\.").length > 0) {
                viewHolder.textView5.setText(objWorkList.get(position).getInfQua().split("\\.")[0]);
            }
            if (objWorkList.get(position).getBadQua().split("\\.").length > 0) {
                viewHolder.textView6.setText(objWorkList.get(position).getBadQua().split("\\.")[0]);
            }
            viewHolder.textView7.setText(objWorkList.get(position).getChkCount());
            // Only the exact string "True" shows the tick; anything else clears the cell.
            if (objWorkList.get(position).getIsChecked().equals("True")) {
                viewHolder.textView8.setText("√");
            } else {
                viewHolder.textView8.setText("");
            }
            viewHolder.textView10.setText(objWorkList.get(position).getSheetID());
            return convertView;
        }

        class ViewHolder {
            TextView textView1;
            TextView textView2;
            TextView textView3;
            TextView textView4;
            TextView textView5;
            TextView textView6;
            TextView textView7;
            TextView textView8;
            TextView textView9;
            TextView textView10;
        }
    }

    /**
     * position is the ListView position, so every branch reads row position - 1. The menu order
     * 删除, 审核, 修改, 反审核 maps to which 0 to 3.
     */
    private void lvItemOnclickDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择以下操作");
        String[] versions = {"删除", "审核", "修改", "反审核"};
        builder.setItems(versions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        AlertDialog.Builder updatedBuilder = new AlertDialog.Builder(QC_casual_inspection.this);
                        updatedBuilder.setTitle("删除");
                        updatedBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        updatedBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "True" rows only get a toast. "False" rows are deleted on the
                                // server and removed from the list at once, without waiting for
                                // the reply. Any other value does nothing.
                                if (objWorkList.get(position - 1).getIsChecked().equals("True")) {
                                    Toast.makeText(QC_casual_inspection.this, "订单已审核，不能删除", Toast.LENGTH_SHORT).show();
                                }
                                if (objWorkList.get(position - 1).getIsChecked().equals("False")) {
                                    sheetID = objWorkList.get(position - 1).getSheetID();
                                    controller.QC_Delete(sheetID);
                                    objWorkList.remove(position - 1);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        updatedBuilder.show();
                        break;
                    case 1:
                        // The second argument true checks the sheet; branch 3 passes false to
                        // uncheck it. Success comes back as QC_Checke_SUCCESS.
                        sheetID = objWorkList.get(position - 1).getSheetID();
                        //参数1单据主键，参数2审核状态（审核，反审核）
                        controller.QC_Check(sheetID, true);
                        break;
                    case 2:
                        sheetID = objWorkList.get(position - 1).getSheetID();
                        // Edit passes 12306, so the handler forwards the reply to QC_Back with
                        // 12309 and ends in mode 1.
                        controller.QC_AfterScanSheetID(SystemFields.sysCurrentUsers.get_UserCode(), SystemFields.mComputer.getComputerID(), "", SystemFields.mWorkID, editCode, sheetType, 12306);
                        break;
                    case 3:
                        sheetID = objWorkList.get(position - 1).getSheetID();
                        controller.QC_Check(sheetID, false);
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PHOTO_PIC puts the scanner's "result" extra into the field. gongxuFlag stores the picked
        // work step from extra "a" in the global work ID and shows its name.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PIC:
                    Bundle extras = data.getExtras();
                    String result = extras.getString("result");
                    code.setText(result);
                    break;
                case gongxuFlag:
                    WorkingProcedure obj = (WorkingProcedure) data.getSerializableExtra("a");
                    SystemFields.mWorkID = obj.getWorkID();
                    setGongxutv((obj.getWorkName()));
                    break;
            }
        }
        // Checked for every request code, so a child screen that returns code 400 closes this
        // screen too.
        if (resultCode == 400) {
            finish();
        }
    }

    //根据受检项目切换按钮，或进入修改页面
    private void QC_Update_and_Add(Message msg, int IntentCode) {
        // Mode 2, and mode 1 without a default project, show the change buttons and hide add. Mode
        // 1 with a default project shows add, stores the project on the shared sheet and opens
        // Test_revise with Intentstate 1 under request code 200.
        if (IntentCode == 2) {
            qc_change.setVisibility(View.VISIBLE);
            add_test.setVisibility(View.GONE);
            qc_changeNext.setVisibility(View.VISIBLE);
        } else if (IntentCode == 1) {
            String DefProjectSheetID = msg.getData().getString("DefProjectSheetID");
            if (DefProjectSheetID == null) {
                qc_change.setVisibility(View.VISIBLE);
                add_test.setVisibility(View.GONE);
                qc_changeNext.setVisibility(View.VISIBLE);
            } else {
                qc_change.setVisibility(View.GONE);
                add_test.setVisibility(View.VISIBLE);
                qc_changeNext.setVisibility(View.GONE);
                defProjectSheetID = msg.getData().getString("DefProjectSheetID");
                defProjectCode = msg.getData().getString("DefProjectCode");
                defProjectName = msg.getData().getString("DefProjectName");
                sheet.setQCCheckProjectID(defProjectSheetID);
                sheet.setQCCheckProjectCode(defProjectCode);
                sheet.setQCCheckProjectName(defProjectName);
                sheet.setSrcSheetID(editCode);
                sheet.setiCheckType(iCheckType);
                sheet.setQCSheetID(sheetID);
                sheet.setiScanType(sheetType);

                Intent it = new Intent();
                it.putExtra("QCCache_Sheet", sheet);
                it.putExtra("Intentstate", IntentCode);
                it.setClass(QC_casual_inspection.this, Test_revise.class);
                startActivityForResult(it, 200);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until a barcode has been loaded. After that, every return to this screen resets
        // the buttons to add mode and reloads the same barcode.
        if (!TextUtils.isEmpty(editCode)) {
            add_test.setVisibility(View.VISIBLE);
            qc_change.setVisibility(View.GONE);
            qc_changeNext.setVisibility(View.GONE);
            load();
        }
    }

    private void QC_Back(Message msg, int StateCode) {
        // A non-empty ErrorTips is shown. An empty one requests the project data with StateCode,
        // and the handler then branches on arg1 12308 or 12309.
        String f = msg.getData().getString("ErrorTips");
        if (f.length() > 0) {
            DialogUtil.ShowAlertDialog(QC_casual_inspection.this, new String[]{"异常提示", f, "确定"});
        } else {
            controller.QC_GetQcProjectDT(SystemFields.mWorkID, editCode, sheetType, StateCode);
        }
    }

}
