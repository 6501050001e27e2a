/*
 * Receives goods by scanned box label. The scanner's Enter key or the btn button sends the label
 * text to WebServiceHelper.GetScanInfoMsg with the constant 3 and SystemFields.mWorkID. Replies
 * arrive in handler: an exception becomes an alert, and scan info fills tvScanInfoMsg. A
 * CW_AFTERSCANSHEETID_DONE reply either shows its ErrorTips or, when they are empty, copies the
 * scanned code, the current user and the computer from SystemFields into the Entity field.
 * controller and Entity are created at the end of onCreate, before any listener can fire.
 */
package com.mibemex.activity.mes.warehouse_cangk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_Entity;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

/*
 * 扫描箱标签 物流显示区
 * */
public class Logistics_Receiving extends Activity {
    private Button btn;
    private EditText code;
    private TextView tvScanInfoMsg;
    private WebServiceHelper controller;
    private CW_Entity Entity;
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        // Handles only an Enter or D-pad center key down on the Code field and consumes it. Key up
        // and other keys return false.
        public boolean onKey(View v, int keyCode, KeyEvent event) { // 光电枪扫描
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.Code:
                            // Keeps the text before the first comma, so "C77,1" becomes "C77". The
                            // guard covers comma-only input, where split gives an empty array.
                            if (code.getText().toString().split(",").length > 0) {
                                code.setText(code.getText().toString().split(",")[0]);
                            }
                            // 标签信息对应的物料信息
                            controller.GetScanInfoMsg(code.getText().toString(),
                                    3, SystemFields.mWorkID);
                            return true;
                    }
                }
            }
            return false;
        }
    };
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WebServiceHelper.EXCEPTION: // 异常
                    String strException = msg.getData().getString("Exception");
                    AlertDialog dialog = new AlertDialog.Builder(Logistics_Receiving.this)
                            .setTitle("异常提示")
                            .setMessage(strException)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    }).show();
                    break;
                case WebServiceHelper.GETSCANINFOMSG_DONE:
                    // 标签信息对应的物料信息
                    String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
                    tvScanInfoMsg.setText(ScanInfoMsg);
                    break;
                case WebServiceHelper.CW_AFTERSCANSHEETID_DONE:
                    String ErrorTips = msg.getData().getString("ErrorTips");
                    // An empty ErrorTips string means the sheet was accepted.
                    if (ErrorTips.length() > 0) {
                        AlertDialog dialog1 = new AlertDialog.Builder(
                                Logistics_Receiving.this).setTitle("异常提示")
                                .setMessage(ErrorTips)// 设置信息
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        }).show();
                    } else {
                        // Entity is filled only on this branch. The sheet type "3" matches the 3
                        // sent with each scan request.
                        Entity.setScanSheetID(code.getText().toString());
                        // User and computer come from static SystemFields state, which must
                        // already be set when this reply arrives.
                        Entity.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
                        Entity.setUserName(SystemFields.sysCurrentUsers.get_UserName());
                        Entity.setSheetType("3");
                        Entity.setCompID(SystemFields.mComputer.getComputerID());
                        Entity.setComputer(SystemFields.mComputer.getComputerName());
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setContentView(R.layout.activity_logistics__receiving);
        try {
            tvScanInfoMsg = (TextView) findViewById(R.id.tvScanInfoMsg);
            btn = (Button) findViewById(R.id.btn);
            TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
            Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
            Button mRightBtn = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
            code = (EditText) findViewById(R.id.Code);
            code.setOnKeyListener(onKeyListener);
            mTxtTitle.setText("物流收货界面");
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText("返回");
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Logistics_Receiving.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup errors show in a plain alert whose button only closes it.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("异常提示")
                    .setMessage(e.getLocalizedMessage())
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show();
        }
        // Sends the code without the comma trimming the key listener applies, so "C77,1" is sent
        // whole.
        btn.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                // 调用WebService
                controller.GetScanInfoMsg(code.getText().toString(), 3, SystemFields.mWorkID);

            }
        }));
        controller = new WebServiceHelper(this, handler);
        Entity = new CW_Entity();
    }
}
