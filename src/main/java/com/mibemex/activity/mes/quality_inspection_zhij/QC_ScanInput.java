/*
 * Lets an inspector type or scan a sheet code, checks that code with the web service, and opens
 * the inspection item list for it. Pressing Enter in the code field, or the btn button, calls
 * load(), whose scan-info reply is shown in tvScanInfoMsg. The begin-check button sends
 * QC_AfterScanSheetID, and an empty ErrorTips reply chains into loadzhjian(), whose project reply
 * fills the shared sheet and starts QC_ChkItemList. All replies come back as messages on handler,
 * which is given to the WebServiceHelper created in initData, so requests rely on initData having
 * run first. The Scan1 and test1 labels come from the sheetType extra or from picker screens, and
 * are turned into the integer scan and check types sent with requests.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.activity.mes.report_task_baog.ScanSelcetor;
import com.mibemex.db.SystemFields;
import com.mibemex.model.QCCache_Sheet;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.BaseActivity.BaseGongxuActivity;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;

public class QC_ScanInput extends BaseGongxuActivity {
	private WebServiceHelper controller;
	private Button btnBeginCheck;
	private ImageButton Scan_Barcode;
	private Button Scan;
	/**
	 * Scan-type label that initgetResources maps to the number sent to the service; a returning
	 * screen replaces it through the lblScan extra when the result code is 3.
	 */
	private String Scan1;
	/**
	 * Check-type label that initCheckType maps to a number; a returning screen replaces it through
	 * the lbltest extra when the result code is 4.
	 */
	private String test1;
	private TextView Test_method;
	private Button test;
	private LinearLayout linearLayout_Scan;
	private EditText code;
	private Button btn;
	private QCCache_Sheet sheet;
	/**
	 * Request code shared by the scan selector, barcode capture and testing-method screens;
	 * onActivityResult reads a scanned code only for RESULT_OK with request code 1, which is this
	 * value.
	 */
	private static final int PHOTO_PIC = 1;
	private TextView lblScan;
	private TextView lbltest;
	private TextView tvScanInfoMsg;
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down event is handled, so one press of Enter or D-pad centre runs
			// load() once and not again on key-up; returning true consumes that press.
			if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.Code:
					// keep only the part before the first comma
					String str[] = code.getText().toString().split("\\,");
					// The split of a non-empty string always has a first element, so "A123,5"
					// becomes "A123" and a code without a comma is kept whole.
					if(str.length>0)
						code.setText(str[0]);
					// load() reads the field again, so the trimmed text must be set before this
					// call.
					load();
					return true;
				default:
					break;
				}
			}
			return false;
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case WebServiceHelper.EXCEPTION: {
				String strException = msg.getData().getString("Exception");
				DialogUtil.ShowAlertDialog(QC_ScanInput.this, new String[] {
						"异常提示", strException, "确定" });
				break;
			}
			// The reply supplies only the project ID, code and name; the check type, scan type and
			// source sheet ID are read from the labels and the input field when the reply arrives,
			// so edits made while waiting are what gets passed on.
			case WebServiceHelper.GETQCPROJECTDT_DONE: {
				sheet.setQCCheckProjectID(msg.getData().getString(
						"DefProjectSheetID"));
				sheet.setQCCheckProjectCode(msg.getData()
						.getString("DefProjectCode"));
				sheet.setQCCheckProjectName(msg.getData()
						.getString("DefProjectName"));
				sheet.setiCheckType(initCheckType());
				sheet.setiScanType(initgetResources());
				sheet.setSrcSheetID(code.getText().toString());
				Intent intent = new Intent();
				intent.setClass(QC_ScanInput.this, QC_ChkItemList.class);
				intent.putExtra("QCCache_Sheet", sheet);
				startActivityForResult(intent, 200);
				break;
			}
			case WebServiceHelper.GETSCANINFOMSG_DONE:
				tvScanInfoMsg.setText(msg.getData().getString("ScanInfoMsg"));
				break;
			case WebServiceHelper.QC_AFTERSCANSHEETID_DONE: {
				String errorTips = msg.getData().getString("ErrorTips");
				// Only an empty ErrorTips lets the project request go out, so QC_ChkItemList opens
				// only after both replies have come back.
				if (errorTips.length() > 0) {
					new AlertDialog.Builder(QC_ScanInput.this)
							.setTitle("异常提示")
							.setMessage(errorTips)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					loadzhjian();
				}
				break;
			}
			}
		}
	};

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qc__scan_input);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_qc__scan_input;
	}

	/**
	 * Runs only when isGongxu() returns true, sending the field text, the scan-type number and the
	 * current SystemFields.mWorkID.
	 */
	private void load() {
		if (isGongxu())
			controller.GetScanInfoMsg(code.getText().toString(),
					initgetResources(), SystemFields.mWorkID);
	}

	/**
	 * Same isGongxu() gate as load(); the reply is handled under GETQCPROJECTDT_DONE.
	 */
	private void loadzhjian() {
		if (isGongxu())
			controller.QC_GetQcProjectDT(SystemFields.mWorkID, code.getText()
					.toString(), initgetResources(), 12306);
	}

	@Override
	protected void initView() {
		super.initView();
		btnBeginCheck = (Button) findViewById(R.id.btnBeginCheck);
		btn = (Button) findViewById(R.id.btn);
		Scan = (Button) findViewById(R.id.button);
		test = (Button) findViewById(R.id.button1);
		code = (EditText) findViewById(R.id.Code);
		code.setOnKeyListener(onKeyListener);
		linearLayout_Scan = (LinearLayout) findViewById(R.id.linearLayout_Scan);
		Scan_Barcode = (ImageButton) findViewById(R.id.Scan_Barcode);
		Test_method = (TextView) findViewById(R.id.Test_method);
		lblScan = (TextView) findViewById(R.id.lblScan);
		lbltest = (TextView) findViewById(R.id.lbltest);
		tvScanInfoMsg = (TextView) findViewById(R.id.tvScanInfoMsg);
		setTitle("扫描单号界面");
		setmLeftBtn("返回");

	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// A missing extra gives -1 and falls to default, which keeps the picker controls visible;
		// cases 1 to 3 hide them and fix the scan type, for example sheetType 1 sets "工单号", which
		// maps to scan type 1.
		switch (intent.getIntExtra("sheetType", -1)) {
		case 1:
			lblScan.setText("工单号");
			lbltest.setText("终检");
			Scan1 = "工单号";
			test1 = "终检";

			linearLayout_Scan.setVisibility(View.GONE);
			Scan.setVisibility(View.GONE);
			Test_method.setVisibility(View.GONE);
			lblScan.setVisibility(View.GONE);
			lbltest.setVisibility(View.GONE);
			Scan.setVisibility(View.GONE);
			test.setVisibility(View.GONE);
			break;
		case 2:
			lblScan.setText("生产编号（工序）");
			lbltest.setText("终检");
			Scan1 = "生产编号（工序）";
			test1 = "终检";
			linearLayout_Scan.setVisibility(View.GONE);
			Test_method.setVisibility(View.GONE);
			Scan.setVisibility(View.GONE);
			lblScan.setVisibility(View.GONE);
			lbltest.setVisibility(View.GONE);
			Scan.setVisibility(View.GONE);
			test.setVisibility(View.GONE);
			break;
		case 3:
			lblScan.setText("指令批次标签");
			lbltest.setText("终检");
			Scan1 = "指令批次标签";
			test1 = "终检";
			linearLayout_Scan.setVisibility(View.GONE);
			Test_method.setVisibility(View.GONE);
			lblScan.setVisibility(View.GONE);
			lbltest.setVisibility(View.GONE);
			Scan.setVisibility(View.GONE);
			test.setVisibility(View.GONE);
			break;
		default:
			lblScan.setText("指令批次标签");
			lbltest.setText("终检");
			Scan1 = "指令批次标签";
			test1 = "终检";
			break;
		}
		controller = new WebServiceHelper(this, handler);

		// One sheet is reused for every check, and each GETQCPROJECTDT_DONE reply overwrites its fields.
		sheet = new QCCache_Sheet();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				load();
			}
		});

		Scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(QC_ScanInput.this, ScanSelcetor.class);
				startActivityForResult(intent, PHOTO_PIC);
			}

		});

		Scan_Barcode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent3 = new Intent(QC_ScanInput.this,
						CaptureActivity.class);
				startActivityForResult(intent3, PHOTO_PIC);
			}
		});

		test.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(QC_ScanInput.this, TestingMethod.class);
				startActivityForResult(intent, PHOTO_PIC);
			}

		});

		btnBeginCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the current user code, computer ID, an empty string, the work ID, the
				// field text and the scan type; the answer arrives as QC_AFTERSCANSHEETID_DONE.
				if (isGongxu())
					controller.QC_AfterScanSheetID(
							SystemFields.sysCurrentUsers.get_UserCode(),
							SystemFields.mComputer.getComputerID(), "",
							SystemFields.mWorkID, code.getText().toString(),
							initgetResources());
			}
		});
	}

	/**
	 * Maps "巡检" to 0, "终检" to 1 and "首检" to 2; any other label also gives 0, so it cannot be told
	 * apart from "巡检".
	 */
	private int initCheckType() {
		if (test1.equals("巡检"))
			return 0;
		else if (test1.equals("终检"))
			return 1;
		else if (test1.equals("首检"))
			return 2;
		else
			return 0;
	}

	/**
	 * Maps "物料标签" to 0, "工单号" to 1, "生产编号（工序）" to 2 and "指令批次标签" to 3; an unrecognised label gives
	 * 0, the same as "物料标签".
	 */
	private int initgetResources() {
		if (Scan1.equals("物料标签"))
			return 0;
		else if (Scan1.equals("工单号"))
			return 1;
		else if (Scan1.equals("生产编号（工序）"))
			return 2;
		else if (Scan1.equals("指令批次标签"))
			return 3;
		else
			return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes are checked separately from the request code and the checks are not
		// exclusive, so after finish() the remaining checks still run.
		if (resultCode == 400) {
			// 结束该界面
			finish();
		}
		// Selecting all text lets the next scan or typed code replace the previous one.
		if (resultCode == 200) {
			code.selectAll();
		}

		if (resultCode == 3) {
			Scan1 = data.getStringExtra("lblScan");
			lblScan.setText(Scan1);
		}
		if (resultCode == 4) {
			test1 = data.getStringExtra("lbltest");
			lbltest.setText(test1);
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// The scanned text is only placed in the field; nothing is sent until Enter or a
			// button is pressed.
			case 1:
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				code.setText(scanResult);
				break;
			// The WorkingProcedure under "a" replaces the shared SystemFields.mWorkID that every
			// later request sends, and its name updates the work-step label.
			case gongxuFlag:
				WorkingProcedure w = (WorkingProcedure) data
						.getSerializableExtra("a");
				SystemFields.mWorkID = w.getWorkID();
				setGongxutv(w.getWorkName());
				break;
			}
		}
	}

}
