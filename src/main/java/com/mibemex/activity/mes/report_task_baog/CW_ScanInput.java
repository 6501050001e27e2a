/*
 * Takes a scanned or typed code and fetches its description for the chosen work procedure; a
 * separate check button validates the code on the server before moving on to quantity entry. The
 * JobType extra sets the scan label, title and permission key, and initgetResources turns that
 * label back into the sheet type number sent with each request. When the check passes, the entity
 * is filled with scan, user and computer data and passed to CW_InputCpQty. The result code that
 * screen returns decides whether this one stays open or finishes.
 */
package com.mibemex.activity.mes.report_task_baog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_Entity;
import com.mibemex.model.WorkingProcedure;
import com.mibemex.netutils.BaseActivity.ScanNetActivity;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.InputMethodControl;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

//报工扫描

public class CW_ScanInput extends ScanNetActivity {

	private WebServiceHelper controller;

	private TextView tvScanInfoMsg;
	private TextView lblScan;
	private TextView Scanning_source;
	private Button cw_button_change;
	private Button btnBGCheck;
	private LinearLayout scanllt;

	private String Scan1;

	/**
	 * Set only in load, so the check button submits the text captured by the last load, not what
	 * the field holds when tapped. It is null before any load.
	 */
	private String codetext;

	/**
	 * Static, so every instance shares it and it keeps its value across launches. The default
	 * JobType branch does not assign it.
	 */
	private static String key;
	private CW_Entity Entity;

	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cw__scan_input);

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_cw__scan_input;
	}

	protected void initView() {
		super.initView();
		lblScan = (TextView) findViewById(R.id.lblScan);
		tvScanInfoMsg = (TextView) findViewById(R.id.tvScanInfoMsg);
		Scanning_source = (TextView) findViewById(R.id.Scanning_source);
		cw_button_change = (Button) findViewById(R.id.cw_button_change);
		btnBGCheck = (Button) findViewById(R.id.btnBGCheck);
		scanllt = (LinearLayout) findViewById(R.id.scan_llt);
		setmLeftBtn("返回");
	}

	@Override
	public boolean isGongxu() {
		return true;
	}

	protected void initData() {
		super.initData();
		// A JobType that is missing or outside 1 to 4 leaves Scan1 null, which initgetResources
		// treats as type 0.
		switch (this.getIntent().getIntExtra("JobType", -1)) {
		case 1:
			lblScan.setText("工单号");
			Scan1 = "工单号";
			scanllt.setVisibility(View.GONE);
			setTitle("派工单报工");
			key = "PDA_Complete_Plan";
			break;
		case 2:
			lblScan.setText("生产编号（工序）");
			Scan1 = "生产编号（工序）";
			scanllt.setVisibility(View.GONE);
			setTitle("生产编号报工");
			key = "PDA_Complete_MakingID";
			break;
		case 3:
			lblScan.setText("指令批次标签");
			Scan1 = "指令批次标签";
			scanllt.setVisibility(View.GONE);
			setTitle("批号报工");
			key = "PDA_Complete_BatNO";
			break;
		case 4:
			scanllt.setVisibility(View.GONE);
			lblScan.setText("物料标签");
			Scan1 = "物料标签";
			setTitle("物料标签报工");
			key = "PDA_Complete_BarCode";
			break;
		default:
			setTitle("报工");
			break;
		}
		// The handler field is set when the object is created, so it already exists here. Entity
		// is created once and reused for every check on this screen.
		controller = new WebServiceHelper(this, handler);
		Entity = new CW_Entity();
	}

	@Override
	protected void initListener() {
		super.initListener();
		try {
			cw_button_change.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(CW_ScanInput.this, ScanSelcetor.class);
					startActivityForResult(intent, 1);

				}
			});
			btnBGCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WorkingProcedure WorkProcedure = getWorkProcedure();
					if (WorkProcedure != null) {
						// Stores the chosen work ID globally; CW_InputCpQty reads it back for its
						// own requests.
						SystemFields.mWorkID = WorkProcedure.getWorkID();
						// The reply arrives as CW_AFTERSCANSHEETID_DONE. Without a chosen work
						// procedure the tap sends nothing.
						controller.CW_AfterScanSheetID(
								SystemFields.sysCurrentUsers.get_UserCode(),
								SystemFields.mComputer.getComputerID(), "",
								SystemFields.mWorkID, codetext,
								initgetResources());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialog(CW_ScanInput.this, new String[] {
					"异常提示", e.getLocalizedMessage(), "确定" });
		}
	}

	@Override
	protected void addLoadData() {
		load();
	}

	/**
	 * synchronized keeps overlapping calls from mixing their updates to codetext and the work ID.
	 */
	private synchronized void load() {
		WorkingProcedure WorkProcedure = getWorkProcedure();
		if (WorkProcedure != null) {
			Log.i("loadcount", "load");
			codetext = getEditText();
			SystemFields.mWorkID = WorkProcedure.getWorkID();
			controller.GetScanInfoMsg(codetext, initgetResources(),
					SystemFields.mWorkID);
			InputMethodControl.giveFocus(getEdit());
		}
	}

	/**
	 * Maps the label to a sheet type: 工单号 gives 1, 生产编号（工序） gives 2, 指令批次标签 gives 3, and 物料标签,
	 * null or any other label gives 0.
	 */
	private int initgetResources() {
		if (Scan1 == null || Scan1.equals("物料标签")) {
			return 0;
		}
		if (Scan1.equals("工单号")) {
			return 1;
		}
		if (Scan1.equals("生产编号（工序）")) {
			return 2;
		}
		if (Scan1.equals("指令批次标签")) {
			return 3;
		}
		return 0;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String threadName = Thread.currentThread().getName();
			Log.i("Thread", threadName);
			switch (msg.what) {
			case WebServiceHelper.EXCEPTION:
				String erroy = msg.getData().getString("Exception");
				DialogUtil.ShowAlertDialog(CW_ScanInput.this, new String[] {
						"异常提示", erroy, "确定" });
				break;
			case WebServiceHelper.CW_AFTERSCANSHEETID_DONE: {
				String EXception = msg.getData().getString("ErrorTips");
				// Non-empty tips block the hand-off, and the entity is not touched.
				if (EXception.length() > 0) {
					DialogUtil.ShowAlertDialog(CW_ScanInput.this, new String[] {
							"异常提示", EXception, "确定" });
				} else {
					Entity.setScanSheetID(codetext);
					Entity.setUserCode(SystemFields.sysCurrentUsers
							.get_UserCode());
					Entity.setUserName(SystemFields.sysCurrentUsers
							.get_UserName());
					// The sheet type is stored as text, for example "1" after a work order scan.
					Entity.setSheetType(initgetResources() + "");
					Entity.setCompID(SystemFields.mComputer.getComputerID());
					Entity.setComputer(SystemFields.mComputer.getComputerName());
					Intent intent = new Intent();
					intent.setClass(CW_ScanInput.this, CW_InputCpQty.class);
					intent.putExtra("CW_Entity", Entity);
					intent.putExtra("key", key);
					// onActivityResult checks only the result code, not this request code.
					startActivityForResult(intent, 100);
				}
			}
				break;
			case WebServiceHelper.GETSCANINFOMSG_DONE:
				String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
				tvScanInfoMsg.setText(ScanInfoMsg);
				break;
			}
			// Runs after every message, including errors, so the scan field is emptied after each
			// server reply.
			InputMethodControl.clearEdit(getEdit());
		};
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3 brings a new label in extra lblScan, which changes the sheet type sent from
		// then on. Results 400 and 100 come from CW_InputCpQty.
		if (resultCode == 3) {
			Scan1 = data.getStringExtra("lblScan");
			lblScan.setText(Scan1);
		}
		if (resultCode == 400) {
			this.finish();
		}
		if (resultCode == 100) {
			getEdit().selectAll();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
