/*
 * Runs the final-inspection screen: a barcode is typed or scanned into the code box and posted as
 * QC_ScanBarCode, and the reply either switches the current work step or yields a sheet type. A
 * sheet type leads to GetScanInfoMsg and then GetTestList, whose result fills the record list
 * under a header view. The final-inspection button validates the last scanned code with
 * QC_AfterScanSheetIDV and, when no error tips come back, asks for the project sheet; the
 * handler's GETQTYPROJECTDT_DONE case packs it into a QCCache_Sheet and opens QC_InputChkQty.
 * editCode, sheetType, objWorkList and SystemFields.mWorkID are shared across these steps, so a
 * scan must come before the button.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class QC_final_inspection extends BaseGongxuActivity {
    private Button lookup;//查询
    private EditText code;//编号
    private ImageButton Scan_Barcode;//扫码
    private ListView mfsfw_list;

    /**
     * Built with the activity's own handler, so every web-service reply lands in handleMessage on
     * the UI thread.
     */
    private WebServiceHelper controller;
    /**
     * One instance is reused; each GETQTYPROJECTDT_DONE overwrites its fields before it is passed
     * to QC_InputChkQty.
     */
    private QCCache_Sheet sheet;
    /**
     * Read from the launching intent and copied into the sheet handed to the quantity-input
     * screen.
     */
    private int iCheckType;
    private Button final_inspection;//终检
    /**
     * Last non-empty code taken from the box; it outlives the box being cleared so later requests
     * and onResume reloads still use it.
     */
    private String editCode;
    /**
     * The scanner is started with the literal 1 and QC_InputChkQty with this constant, so results
     * from both arrive in the PHOTO_PIC case.
     */
    private static final int PHOTO_PIC = 1;
    private ArrayList<WorkingInformation> objWorkList;
    private MyAdapter mAdapter;
    private String sheetID;

    /**
     * Tag passed to loadPost and matched in getParams and the end callbacks to pick out the scan
     * request.
     */
    private String Qc_ScanBarCodeflag = "Qc_ScanBarCodeflag";//扫描接口
    /**
     * Stays -1 until a scan reply carries a SheetType; the button and project requests send
     * whatever value is current.
     */
    private int sheetType = -1;
    private TextView tvScanInfoMsg;
    /**
     * Empty unless the screen was opened from a cooperative message; it is sent with every scan
     * request.
     */
    private String chkApplyItemID = "";//会签申请明细ID

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Same layout id as getContentView returns.
        setContentView(R.layout.activity_qc_final_inspection);
        controller = new WebServiceHelper(this, handler);
        sheet = new QCCache_Sheet();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qc_final_inspection;
    }

    protected void initView() {
        super.initView();
        lookup = (Button) findViewById(R.id.btn);
        code = (EditText) findViewById(R.id.Code);
        Scan_Barcode = (ImageButton) findViewById(R.id.Scan_Barcode);
        mfsfw_list = (ListView) findViewById(R.id.fsfw_list);
        final_inspection = (Button) findViewById(R.id.final_inspection);
        // The header view holding the scan-info text is added to the list, so list positions are
        // offset by one from objWorkList indexes.
        LinearLayout viewlin = (LinearLayout) View.inflate(this, R.layout.activity_qc_casual_inspection_input, null);
        mfsfw_list.addHeaderView(viewlin);
        tvScanInfoMsg = (TextView) viewlin.findViewById(R.id.tvScanInfoMsg);

        setTitle("终检");
        setmLeftBtn("返回");
    }

    protected void initListener() {
        super.initListener();
        code.setOnKeyListener(onKeyListener);
        lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        Scan_Barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(QC_final_inspection.this, CaptureActivity.class);
                startActivityForResult(intent3, 1);
            }
        });
    }

    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The launching intent must carry extras with checkType and flagtype, because both are
        // read without a null check.
        iCheckType = intent.getExtras().getInt("checkType");
        //判断是否是协同消息进入
        if (intent.getExtras().getString("flagtype").equals("Cooperative_message")) {
            // A cooperative message presets the work step and the sign-off detail ID before any
            // scan.
            chkApplyItemID = intent.getExtras().getString("ChkApplyItemID");
            String chkApplyWorkID = intent.getExtras().getString("ChkApplyWorkID");
            String chkApplyWorkName = intent.getExtras().getString("ChkApplyWorkName");
            SystemFields.mWorkID = UIUtils.showTextutils(chkApplyWorkID);
            setGongxutv(UIUtils.showTextutils(chkApplyWorkName));
        }
        mfsfw_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the header view, so only data rows open the action menu and row
                // index is position - 1.
                if (position != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QC_final_inspection.this);
                    builder.setTitle("请选择以下操作");
                    String[] actions = {"删除", "审核", "反审核"};
                    builder.setItems(actions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0://删除
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(QC_final_inspection.this);
                                    builder2.setTitle("删除");
                                    builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        //取消按钮点击事件
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        //确定按钮点击事件
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            sheetID = objWorkList.get(position - 1).getSheetID();
                                            // Deletion only proceeds for IsChecked "False"; "True"
                                            // shows a toast and any other value does nothing.
                                            if (objWorkList.get(position - 1).getIsChecked().equals("True")) {
                                                Toast.makeText(QC_final_inspection.this, "订单已审核，不能删除", Toast.LENGTH_SHORT).show();
                                            }
                                            if (objWorkList.get(position - 1).getIsChecked().equals("False")) {
                                                // The row is removed locally right after the request
                                                // is sent, without waiting for QC_Delete_SUCCESS.
                                                controller.QC_Delete(sheetID);
                                                objWorkList.remove(position - 1);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    builder2.show();
                                    break;
                                case 1:
                                    sheetID = objWorkList.get(position - 1).getSheetID();
                                    // Audit (true) and un-audit (false) share QC_Check; the reply
                                    // is handled in the QC_Checke_SUCCESS case, which reloads the
                                    // list.
                                    controller.QC_Check(sheetID, true);
                                    break;
                                case 2:
                                    sheetID = objWorkList.get(position - 1).getSheetID();
                                    controller.QC_Check(sheetID, false);
                                    break;
                            }
                        }
                    });
                    builder.show();
                } else {
                    // Returning true consumes the long press on the header; data rows return false
                    // after showing the menu.
                    return true;
                }
                return false;
            }
        });
        final_inspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when isGongxu() passes, sending the editCode and sheetType left by
                // the last scan with an empty center ID.
                if (isGongxu())
                    controller.QC_AfterScanSheetIDV(SystemFields.sysCurrentUsers.get_UserCode(), SystemFields.mComputer.getComputerID(), "", SystemFields.mWorkID, editCode, sheetType);
            }

        });
    }

    // 软鍵盤的 Enter 事件
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Both Enter and D-pad centre are handled, and returning true for them consumes both
            // key actions so the box gets no default Enter behaviour.
            if (keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.Code:
                            // On key down only the part before the first comma is kept, e.g.
                            // "SN123,5,X" becomes "SN123" before the query runs on key up.
                            String[] code1 = code.getText().toString().split("\\,");
                            if (code1.length > 0)
                                code.setText(code.getText().toString().split("\\,")[0]);
                            break;
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (v.getId()) {
                        case R.id.Code:
                            // Runs on key up, after the trim done on key down, then returns focus
                            // to the box for the next scan.
                            load();
                            giveFocus(code);
                            break;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * getEditCode must run first so the posted strScanSheetID is the current box text, or the
     * previous code if the box is empty.
     */
    private void load() {
        if (isGongxu()) {
            getEditCode();
            loadPost(Qc_ScanBarCodeflag, "QC_ScanBarCode", "");
        }
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        HashMap<String, String> stateMap = (HashMap<String, String>) super.getParams(flag);
        // Compared by reference, which matches because load passes this same field instance as the
        // flag.
        if (flag == Qc_ScanBarCodeflag) {
            stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
            stateMap.put("strUserCode", SystemFields.sysCurrentUsers.get_UserCode());
            stateMap.put("strMyCenterID", "");
            stateMap.put("strMyWorkID", SystemFields.mWorkID);
            stateMap.put("strScanSheetID", editCode);
            stateMap.put("strChkApplyItemID", chkApplyItemID);//会签申请明细ID
        }
        return stateMap;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        if (flag.equals(Qc_ScanBarCodeflag)) {
            if (resultData != null && resultData.size() > 0) {
                // This reply tells the screen to switch work step: the new WorkID and WorkName
                // replace the current step and no sheet info is fetched.
                if (resultMsg.equals("Action[ChangeWork]")) {
                    Map map = (Map) resultData.get(0);
                    SystemFields.mWorkID = map.get("WorkID") + "";
                    //设置工序
                    setGongxutv(map.get("WorkName") + "");
                } else {
                    Map map = (Map) resultData.get(0);
                    if (!TextUtils.isEmpty(map.get("SheetType") + "")) {
                        // Integer.parseInt throws on a non-numeric SheetType; the parsed value is
                        // kept for the button and later project requests.
                        sheetType = Integer.parseInt(map.get("SheetType") + "");
                        //条码信息
                        controller.GetScanInfoMsg(editCode, sheetType, SystemFields.mWorkID);
                    } else {
                        MsgUtil.alert("SheetType为空");
                    }
                }
            } else {
                MsgUtil.alert("返回信息为空");
            }
        }
    }

    @Override
    protected void endPostErr(String flag, Object object, String resultMsg) {
        super.endPostErr(flag, object, resultMsg);
        if (flag.equals(Qc_ScanBarCodeflag)) {
            // Only the scan request's failures are shown here; other flags are left to the base
            // class.
            MsgUtil.alert(resultMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reached by both the scanner and QC_InputChkQty; the "result" extra is written
                // into the code box.
                case PHOTO_PIC:
                    Bundle extras = data.getExtras();
                    String result = extras.getString("result");
                    code.setText(result);
                    break;
                case gongxuFlag:
                    //转换工序
                    WorkingProcedure obj = (WorkingProcedure) data.getSerializableExtra("a");
                    // The chosen work step replaces the global one, so later scans and requests
                    // use it.
                    SystemFields.mWorkID = obj.getWorkID();
                    setGongxutv(obj.getWorkName());
                    break;
            }
        }
        // These custom result codes, checked whatever the request code was, let a child screen ask
        // for the code to be selected (200) or for this screen to close (400).
        if (resultCode == 200) {
            code.selectAll();
        }
        if (resultCode == 400) {
            finish();
        }
    }

    private String getEditCode() {
        // An empty box leaves editCode unchanged, e.g. after scanning "A1" and clearing, a second
        // load still queries "A1".
        if (!TextUtils.isEmpty(code.getText().toString())) {
            editCode = code.getText().toString();
            code.setText("");
        }
        return editCode;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or error, first refocuses and clears the code box so the next
            // scan starts empty.
            giveFocus(code);
            code.setText("");
            switch (msg.what) {
                case WebServiceHelper.GETQTYPROJECTDT_DONE:
                    //取默认的终检项目单
                    sheet.setiCheckType(iCheckType);
                    sheet.setQCCheckProjectID(UIUtils.showTextutils(msg.getData().getString("DefProjectSheetID")));
                    sheet.setQCCheckProjectCode(UIUtils.showTextutils(msg.getData().getString("DefProjectCode")));
                    sheet.setQCCheckProjectName(UIUtils.showTextutils(msg.getData().getString("DefProjectName")));
                    // The scanned code is the source sheet ID; QCSheetID is blank in the sheet
                    // passed on.
                    sheet.setSrcSheetID(editCode);
                    sheet.setQCSheetID("");
                    sheet.setSrcSheetID(editCode);
                    sheet.setiScanType(sheetType);
                    Intent intent1 = new Intent();
                    intent1.putExtra("QCCache_Sheet", sheet);
                    intent1.setClass(QC_final_inspection.this, QC_InputChkQty.class);
                    // Uses PHOTO_PIC, so the input screen's RESULT_OK is handled by the same case
                    // as a scan result.
                    startActivityForResult(intent1, PHOTO_PIC);
                    break;
                case WebServiceHelper.EXCEPTIONMSG:
                    String strException1 = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"获取工单信息列表出现异常提示", strException1, "确定"});
                    break;
                case WebServiceHelper.QC_Delete_SUCCESS:
                    String string = msg.getData().getString("QcSheetID");
                    DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"提示", string, "确定"});
                    break;
                case WebServiceHelper.QC_Checke_SUCCESS:
                    String str = msg.getData().getString("QcSheetID");
                    DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"提示", str, "确定"});
                    // 单引号转义，防止条码内容改变查询条件
                    controller.GetTestList(" SheetGoodsSNMapping.BarCode = '" + String.valueOf(editCode).replace("'", "''") + "'");
                    break;
                case WebServiceHelper.EXCEPTION:
                    String strException = msg.getData().getString("Exception");
                    DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"异常提示", strException, "确定"});
                    break;
                case WebServiceHelper.QC_AFTERSCANSHEETIDV_DONE:
                    //根据类型sheetType,和物料条码sheetID取默认的终检项目单
                    String fs = msg.getData().getString("ErrorTips");
                    // Non-empty error tips stop the flow with a dialog; only an empty string leads
                    // to the project-sheet request.
                    if (fs.length() > 0) {
                        DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"异常提示", fs, "确定"});
                    } else {
                        controller.QC_GetQcProjectTT(SystemFields.mWorkID, editCode, sheetType);
                    }
                    break;
                case WebServiceHelper.QC_AFTERSCANSHEETID_DONE:
                    //根据类型sheetType,和物料条码sheetID取默认的终检项目单
                    String f = msg.getData().getString("ErrorTips");
                    if (f.length() > 0) {
                        DialogUtil.ShowAlertDialog(QC_final_inspection.this, new String[]{"异常提示", f, "确定"});
                    } else {
                        // The last argument is passed as given.
                        controller.QC_GetQcProjectDT(SystemFields.mWorkID, editCode, sheetType, 12306);
                    }
                    break;

                case WebServiceHelper.GETSCANINFOMSG_DONE:
                    //接受条码信息
                    String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
                    // The scan-info text lives in the list header, so it stays visible above the
                    // records.
                    tvScanInfoMsg.setText(UIUtils.showTextutils(ScanInfoMsg));
                    // 单引号转义，防止条码内容改变查询条件
                    controller.GetTestList(" SheetGoodsSNMapping.BarCode = '" + String.valueOf(editCode).replace("'", "''") + "'");
                    break;
                case WebServiceHelper.GETRECORDLIST_DONE:
                    //查询订单列表
                    mAdapter = new MyAdapter();
                    mfsfw_list.setAdapter(mAdapter);
                    // The records are the first element of the parcelable "ItemList" list.
                    objWorkList = (ArrayList<WorkingInformation>) msg.getData().getParcelableArrayList("ItemList").get(0);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen reloads the last scanned code, keeping the list current
        // after input, audit or step changes.
        if (!TextUtils.isEmpty(editCode)) {
            load();
        }
    }

    /**
     * Binds objWorkList rows to list_item views; its positions exclude the header view that the
     * ListView adds.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * One holder field is shared and reassigned on each getView call; it is only valid during
         * that call.
         */
        public MyAdapter.ViewHolder viewHolder;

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

        @Override
        public int getCount() {
            // A null list, before the first GETRECORDLIST_DONE, shows no rows.
            if (objWorkList != null) {
                return objWorkList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return objWorkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when a row is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled: a new row is inflated and tagged with its holder only when
            // convertView is null, otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(QC_final_inspection.this).inflate(R.layout.list_item, null);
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
                viewHolder = (MyAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder.textView1.setText(objWorkList.get(position).getOptime());
            viewHolder.textView2.setText(objWorkList.get(position).getOperator());
            // Quantities are cut at the decimal point, e.g. "12.000" shows as "12".
            if (objWorkList.get(position).getQua().split("\\.").length > 0)
                viewHolder.textView3.setText(objWorkList.get(position).getQua().split("\\.")[0]);
            if (objWorkList.get(position).getCpQua().split("\\.").length > 0)
                viewHolder.textView4.setText(objWorkList.get(position).getCpQua().split("\\.")[0]);
            if (objWorkList.get(position).getInfQua().split("\\.").length > 0)
                viewHolder.textView5.setText(objWorkList.get(position).getInfQua().split("\\.")[0]);
            if (objWorkList.get(position).getBadQua().split("\\.").length > 0)
                viewHolder.textView6.setText(objWorkList.get(position).getBadQua().split("\\.")[0]);
            viewHolder.textView7.setText(objWorkList.get(position).getChkCount());
            // A tick marks rows whose IsChecked is exactly "True"; any other value clears the
            // cell, which matters for recycled views.
            if (objWorkList.get(position).getIsChecked().equals("True")) {
                viewHolder.textView8.setText("√");
            } else {
                viewHolder.textView8.setText("");
            }
            // The sheet ID shown here is the one long-press actions read from the same row.
            viewHolder.textView10.setText(objWorkList.get(position).getSheetID());

            return convertView;
        }
    }
}
