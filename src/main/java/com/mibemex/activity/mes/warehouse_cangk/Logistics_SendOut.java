/*
 * Runs a logistics dispatch screen where an operator scans or types a code and asks the web
 * service for its scan information. The Enter key on the code field and the button both call
 * controller.GetScanInfoMsg with type 3 and the current work ID. WebServiceHelper answers by
 * posting to the handler, which alerts on errors, shows the returned text, or fills the shared
 * CW_Entity with the scanned sheet, user and computer. controller and Entity are created last in
 * onCreate, and only callbacks that run after onCreate returns use them.
 */
package com.mibemex.activity.mes.warehouse_cangk;

import android.app.Activity;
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
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

public class Logistics_SendOut extends Activity {

	private CW_Entity Entity;
	private WebServiceHelper controller;
	private TextView tvScanInfoMsg;
	private EditText code;
	private Button btn;
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Both Enter and the D-pad center key submit, and only on ACTION_DOWN, so one press
			// does not submit twice, once for down and once for up.
			if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (v.getId()) {
					case R.id.Code: {
						// 只保留逗号前的部分
						if (code.getText().toString().split(",").length > 0) {
							// Keeps only the text before the first comma, so a scanned "A123,5"
							// becomes "A123" before it is sent and before the handler stores it as
							// the sheet ID.
							code.setText(code.getText().toString().split(",")[0]);
						}
						controller.GetScanInfoMsg(code.getText().toString(), 3, SystemFields.mWorkID);
						// Returning true consumes the key, so the EditText does not also act on
						// the Enter.
						return true;
					}
				}
			}
			return false;
		}
	};
	/**
	 * Built on the main thread, so results from WebServiceHelper arrive here in UI order, chosen
	 * by msg.what.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WebServiceHelper.EXCEPTION: {
					//WebService调用错误的情况
					String strException = msg.getData().getString("Exception");
					DialogUtil.ShowAlertDialog(Logistics_SendOut.this, new String[]{"异常提示", strException, "确定"});
					break;
				}
				case WebServiceHelper.GETSCANINFOMSG_DONE: {
					//显示扫描信息
					String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
					tvScanInfoMsg.setText(ScanInfoMsg);
					break;
				}
				case WebServiceHelper.CW_AFTERSCANSHEETID_DONE: {
					//  单据扫描
					String ErrorTips = msg.getData().getString("ErrorTips");
					// A non-empty ErrorTips stops here and leaves Entity as the previous
					// successful scan left it.
					if (ErrorTips.length() > 0) {
						DialogUtil.ShowAlertDialog(Logistics_SendOut.this, new String[]{"异常提示", ErrorTips, "确定"});
						return;//错误的情况
					}
					//2.记录扫描的单号
					Entity.setScanSheetID(code.getText().toString());
					//3.初始化其他对象
					Entity.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
					Entity.setUserName(SystemFields.sysCurrentUsers.get_UserName());
					// Sheet type "3" matches the type number this screen passes to GetScanInfoMsg.
					Entity.setSheetType("3");
					Entity.setCompID(SystemFields.mComputer.getComputerID());
					Entity.setComputer(SystemFields.mComputer.getComputerName());
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics__send_out);
		try {
			tvScanInfoMsg = (TextView) findViewById(R.id.tvScanInfoMsg);
			btn =(Button) findViewById(R.id.btn) ;
			TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
			Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
			Button mRightBtn = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
			code = (EditText) findViewById(R.id.Code);
			code.setOnKeyListener(onKeyListener);
			//初始化标题
			mTxtTitle.setText("物流发货界面");
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText("返回");
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			DialogUtil.ShowAlertDialog(this, new String[]{"异常提示", ex.getLocalizedMessage(), "确定"});
		}
		// The button sends the text as typed and does not cut it at the comma.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.GetScanInfoMsg(code.getText().toString(), 3, SystemFields.mWorkID);
			}
		});
		//构造WebServiceHelper对象
		controller = new WebServiceHelper(this, handler);
		//初始化变量
		Entity = new CW_Entity();
	}
}
