/*
 * Collects the quantities for one work report and submits them in two server round trips. The
 * entity and a permission key come from the launching intent, and a request for this sheet and
 * work ID goes out at start. When a CW_GETSCANMARGIN_DONE message arrives, its text is written
 * into lp. Submitting parses the nine fields into the entity and runs the server check, and the
 * entity is uploaded only when that check returns no error tips. After upload the screen either
 * prints through loadPrint2 or asks directly whether to continue, then finishes with result 100 to
 * continue or 400 to stop.
 */
package com.mibemex.activity.mes.report_task_baog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.activity.mes.quality_inspection_zhij.WorkProcedureSelcet;
import com.mibemex.db.SystemFields;
import com.mibemex.model.CW_Entity;
import com.mibemex.model.WorkProCauses;
import com.mibemex.netutils.BaseActivity.BaseGongxuActivity;
import com.mibemex.netutils.GetPessionPrint;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.util.List;

//数量录入
public class CW_InputCpQty extends BaseGongxuActivity {

	private TextView tvScanInfoMsg;
	private Button selectbutton;
	private Button button;
	private TextView lblwork;
	private EditText lp;
	private EditText cp;
	private EditText fp;
	private EditText fg;
	private EditText gf;
	private EditText fx;
	private EditText lf;
	private EditText xg;
	private EditText dz;

	/**
	 * Built only after the handler exists and given that handler, so every server reply for this
	 * screen reaches handleMessage below.
	 */
	private WebServiceHelper controller;

	/**
	 * Comes serialized from the scanning screen. The submit button overwrites its quantity, work
	 * and reason fields before each check, and the same object is then uploaded.
	 */
	private CW_Entity Entity;
	/**
	 * Permission key from the launching intent; readPession on it decides between printing and the
	 * plain success dialog.
	 */
	private String key1;
	/**
	 * These parsed values are reset to 0 at each tap of the submit button, so a field left empty
	 * sends 0.
	 */
	private double dlp = 0;
	private double dcp = 0;
	private double dfg = 0;
	private double dfx = 0;
	private double dfp = 0;
	private double dgf = 0;
	private double dxg = 0;
	private double dlf = 0;
	private double ddz = 0;
	/**
	 * Passed to loadPrint2 and compared in endPostRequestList and endPostErr, so only the print
	 * request's outcome opens the continue dialogs there.
	 */
	private String print_falg = "print_falg";

	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cw__input_cp_qty);
		try {
			tvScanInfoMsg = (TextView) findViewById(R.id.tvScanInfoMsg);
			TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
			Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
			lp = (EditText) findViewById(R.id.lp);
			cp = (EditText) findViewById(R.id.cp);
			fp = (EditText) findViewById(R.id.fp);
			fg = (EditText) findViewById(R.id.fg);
			gf = (EditText) findViewById(R.id.gf);
			fx = (EditText) findViewById(R.id.fx);
			lf = (EditText) findViewById(R.id.lf);
			xg = (EditText) findViewById(R.id.xg);
			dz = (EditText) findViewById(R.id.dz);
			button = (Button) findViewById(R.id.btn);
			selectbutton = (Button) findViewById(R.id.selectbutton);
			lblwork = (TextView) findViewById(R.id.lblwork);
			mTxtTitle.setText("报工录入界面");
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText("返回");
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialog(CW_InputCpQty.this, new String[] {
					"提示", e.getLocalizedMessage(), "确定" });
		}
		// The reason picker opens only when at least one of the nine quantity fields has text;
		// with all of them empty the tap does nothing. Its answer is handled in onActivityResult.
		selectbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String lpstr = lp.getText().toString();
				String dzstr = dz.getText().toString();
				String cpstr = cp.getText().toString();
				String fpstr = fp.getText().toString();
				String fgstr = fg.getText().toString();
				String fxstr = fx.getText().toString();
				String lfstr = lf.getText().toString();
				String xgstr = xg.getText().toString();
				String gfstr = gf.getText().toString();
				if (dzstr.length() > 0 || cpstr.length() > 0
						|| fpstr.length() > 0 || lpstr.length() > 0
						|| fgstr.length() > 0 || fxstr.length() > 0
						|| lfstr.length() > 0 || xgstr.length() > 0
						|| gfstr.length() > 0) {
					Intent intent = new Intent();
					intent.setClass(CW_InputCpQty.this,
							WorkProcedureSelcet.class);
					startActivityForResult(intent, 1);
				}
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					dlp = dcp = dfg = dfx = dxg = dfp = ddz = dgf = dlf = 0;
					// Non-numeric text makes Double.parseDouble throw NumberFormatException. The
					// catch shows it in a dialog, so nothing is sent to the server.
					if (lp.getText().length() > 0) {
						dlp = Double.parseDouble(lp.getText().toString());
					}
					if (cp.getText().length() > 0) {
						dcp = Double.parseDouble(cp.getText().toString());
					}
					if (fg.getText().length() > 0) {
						dfg = Double.parseDouble(fg.getText().toString());
					}
					if (fx.getText().length() > 0) {
						dfx = Double.parseDouble(fx.getText().toString());
					}
					if (xg.getText().length() > 0) {
						dxg = Double.parseDouble(xg.getText().toString());
					}
					if (fp.getText().length() > 0) {
						dfp = Double.parseDouble(fp.getText().toString());
					}
					if (dz.getText().length() > 0) {
						ddz = Double.parseDouble(dz.getText().toString());
					}
					if (gf.getText().length() > 0) {
						dgf = Double.parseDouble(gf.getText().toString());
					}
					if (lf.getText().length() > 0) {
						dlf = Double.parseDouble(lf.getText().toString());
					}
					// With no reason picked, a pair with an empty ID and name is sent, so the
					// getID and getName calls below have an object to work on.
					if(obj==null){
						obj = new WorkProCauses("", "");
					}
					// Values are sent as the text of a double, so an entry of 12 becomes "12.0".
					// Fields and setters are not matched by name: lp fills CpQua, cp fills InfQua,
					// fp fills BadQua and dz fills Weight.
					Entity.setCpQua("" + dlp);
					Entity.setInfQua("" + dcp);
					Entity.setReworkQua("" + dfg);
					Entity.setRepairQua("" + dfx);
					Entity.setNextWorkReturnQua("" + dxg);
					Entity.setBadQua("" + dfp);
					Entity.setWBadQua("" + dgf);
					Entity.setMBadQua("" + dlf);
					Entity.setWeight("" + ddz);
					// The work ID is the shared value that the scanning screen stored when a
					// procedure was chosen.
					Entity.setWorkID(SystemFields.mWorkID);
					Entity.setReasonID(obj.getID());
					Entity.setReasonName(obj.getName());
					// This only runs the server check. Its answer arrives as message
					// CW_AFTERINPUTQUA_DONE, and only then is the entity uploaded.
					controller.CW_AfterInputQua(Entity);
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.ShowAlertDialog(CW_InputCpQty.this, new String[] {
							"提示", e.getLocalizedMessage(), "确定" });

				}
			}
		});
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WebServiceHelper.CW_UPLOAD_SUCCESS:
					String CpSheetID = msg.getData().getString("CpSheetID");
					// With print permission for key1, the result dialog waits for
					// endPostRequestList or endPostErr after printing. Otherwise it is shown here
					// with the new sheet ID.
					if (GetPessionPrint.readPession(key1)) {
						loadPrint2(print_falg, CpSheetID, key1);
					} else {
						new AlertDialog.Builder(CW_InputCpQty.this)
								.setTitle("提示")
								.setMessage(
										"上传成功！(" + CpSheetID + ")\n是否继续报工?")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												// Result 100 keeps the scanning screen open with its
												// scan text selected. The cancel button's 400 makes
												// that screen finish as well.
												CW_InputCpQty.this.setResult(
														100, intent);
												CW_InputCpQty.this.finish();
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												CW_InputCpQty.this.setResult(
														400, intent);
												CW_InputCpQty.this.finish();
											}
										}).show();
					}
					break;
				case WebServiceHelper.EXCEPTION:
					String Exception = msg.getData().getString("Exception");
					DialogUtil.ShowAlertDialog(CW_InputCpQty.this,
							new String[] { "异常提示", Exception, "确定" });
					break;
				case WebServiceHelper.CW_AFTERINPUTQUA_DONE:
					try {
						String ErrorTips = msg.getData().getString("ErrorTips");
						// Non-empty tips stop the flow here, so nothing is uploaded until the user
						// submits again. A null ErrorTips throws, and the catch shows the
						// exception text instead.
						if (ErrorTips.length() > 0) {
							DialogUtil.ShowAlertDialog(CW_InputCpQty.this,
									new String[] { "检验提示", ErrorTips, "确定" });
						} else {
							controller.CW_Upload(Entity);
						}
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.ShowAlertDialog(CW_InputCpQty.this,
								new String[] { "提示", e.getLocalizedMessage(),
										"确定" });
					}

					break;
				case WebServiceHelper.CW_GETSCANMARGIN_DONE:
					String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
					// Replaces whatever the user has already typed in lp with the server text.
					lp.setText(ScanInfoMsg);
					break;

				default:
					break;
				}
			}
		};
		controller = new WebServiceHelper(this, handler);

		// Entity and key1 are read after the listeners are attached. This works because neither
		// listener can run before this method returns.
		Entity = (CW_Entity) getIntent().getSerializableExtra("CW_Entity");
		key1 = getIntent().getStringExtra("key");

		String masScanSheetID = Entity.getScanSheetID();
		Entity.getSheetType();

		controller.CW_GetRptMkBatNoQua(masScanSheetID, SystemFields.mWorkID);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_cw__input_cp_qty;
	}

	protected void endPostRequestList(String flag, List resultData,
			String resultMsg) {
		super.endPostRequestList(flag, resultData, resultMsg);
		// After the base call, any flag other than the print flag is ignored here.
		if (flag.equals(print_falg)) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("上传并打印成功！是否继续报工?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									CW_InputCpQty.this.setResult(100, intent);
									CW_InputCpQty.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									CW_InputCpQty.this.setResult(400, intent);
									CW_InputCpQty.this.finish();
								}
							}).show();
		}
	}

	protected void endPostErr(String flag, Object object, String resultMsg) {
		super.endPostErr(flag, object, resultMsg);
		// A failed print still ends with the same continue choice, because it is reached only
		// after the upload has succeeded.
		if (flag.equals(print_falg)) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("打印失败(" + resultMsg + ")！是否继续报工?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									CW_InputCpQty.this.setResult(100, intent);
									CW_InputCpQty.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									CW_InputCpQty.this.setResult(400, intent);
									CW_InputCpQty.this.finish();
								}
							}).show();
		}
	}

	/**
	 * Reason chosen in the picker. It is null until one is picked and keeps its value when the
	 * picker is cancelled.
	 */
	private WorkProCauses obj;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel from the picker leaves the previous reason in place.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Only result code 250 carries a reason, read from extra "d". Any other code leaves obj
		// and the label unchanged.
		if (resultCode == 250) {
			obj = (WorkProCauses) data.getSerializableExtra("d");
			lblwork.setText("废次品原因:" + obj.getName());
		}
	}
}
