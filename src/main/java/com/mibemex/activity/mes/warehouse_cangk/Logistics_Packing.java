/*
 * Scans a box label and shows the data the server returns for it. Pressing Enter in the packing
 * field cuts the text at the first comma and calls WebServiceHelper.Im_GetSheetInfo. The reply
 * comes back through handler, which writes it into tvPkInfoMsg or shows an alert. The lookfor
 * button stores the scanned text in the local tb_stadd table when that table is empty, then sends
 * the same lookup. PackagLabel opens Logistics_PkQty with the scanned text. controller and db are
 * assigned at the end of onCreate, after the listeners are registered, so they exist by the time
 * any listener runs.
 */
package com.mibemex.activity.mes.warehouse_cangk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.db.Logistics_SQLiteHelper;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

/**
 * 扫描箱标签
 * */
public class Logistics_Packing extends Activity {
	private Button PackagLabel, lookfor;
	private EditText Scan_packing;
	private TextView tvPkInfoMsg;
	private WebServiceHelper controller;
	private SQLiteDatabase db;
	/**
	 * Enter reaches this listener on both key down and key up. Only ACTION_DOWN on the packing
	 * field is handled and consumed, so one scan triggers one lookup. Other keys return false and
	 * get default handling.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (v.getId()) {
					case R.id.packing:
						// Keeps only the text before the first comma, so "B100,20,X" becomes
						// "B100". The length check matters only when the text is all commas:
						// ",,".split(",") yields an empty array, and [0] would throw.
						if (Scan_packing.getText().toString().split(",").length > 0) {
							Scan_packing.setText(Scan_packing.getText()
									.toString().split(",")[0]);
						}
						controller
								.Im_GetSheetInfo(Scan_packing.getText().toString());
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
			// EXCEPTION carries the "Exception" text; GETSCANINFOMSG_DONE carries "ScanInfoMsg".
			// Any other code is ignored.
			case WebServiceHelper.EXCEPTION: // 异常
				String strException = msg.getData().getString("Exception");
				DialogUtil
				.ShowAlertDialog(
						Logistics_Packing.this,
						new String[] { "异常提示", strException, "确定" });
						break; 
						case WebServiceHelper.GETSCANINFOMSG_DONE:
							// 标签信息对应的物料信息
							String ScanInfoMsg = msg.getData().getString("ScanInfoMsg");
							tvPkInfoMsg.setText(ScanInfoMsg);  
							break; 
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceStat) {
		super.onCreate(savedInstanceStat);
		setContentView(R.layout.activity_logistics__packing);
		try {
			Scan_packing = (EditText) findViewById(R.id.packing);
			tvPkInfoMsg = (TextView) findViewById(R.id.tvPkInfoMsg);
			PackagLabel = (Button) findViewById(R.id.PackagLabel);
			lookfor = (Button) findViewById(R.id.lookfor);
			Scan_packing.setOnKeyListener(onKeyListener); 
			TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
			Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
			Button mRightBtn = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
			mTxtTitle.setText("物流包装界面");
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText("返回");
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Logistics_Packing.this.finish();
				}
			});  
			lookfor.setOnClickListener((new View.OnClickListener() {  //查询数据库数据
				public void onClick(View v) { 
					Cursor cursor = db.rawQuery("select * from tb_stadd", new String[] {});
					while (cursor.moveToNext()) {
						cursor.getString(cursor.getColumnIndex("packing"));
					}
					// A row is inserted only when tb_stadd has no rows. So only the first press on
					// an empty table stores the scanned value; later presses only repeat the
					// lookup.
					if (cursor.getCount() == 0) {
						String packing = Scan_packing.getText().toString();
						db.execSQL("insert into tb_stadd(packing) values(?)",
								new String[] { packing });
					}
					controller.Im_GetSheetInfo(Scan_packing.getText().toString());
					cursor.close();
				}
			}));
			PackagLabel.setOnClickListener((new View.OnClickListener() {
				public void onClick(View v) {

					// length() counts the characters in the field, so an empty field shows a toast
					// instead of opening the next screen.
					if (Scan_packing.length() > 0) {
						String string = Scan_packing.getText().toString();
						Intent intent = new Intent();
						intent.setClass(Logistics_Packing.this,
								Logistics_PkQty.class);
						intent.putExtra("Scan_packing", string);
						// Uses request code 1. Logistics_PkQty reads the text back from the
						// "Scan_packing" extra and finishes with result 200 or 400.
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(Logistics_Packing.this, "请扫描包装标签", Toast.LENGTH_SHORT).show();
					}
				}
			}));
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialog(Logistics_Packing.this,
					new String[] { "提示", e.getLocalizedMessage(), "确定" });

		}
		// These run after the try block, so controller and db are set even when a view lookup
		// above threw.
		controller = new WebServiceHelper(this, handler);
		Logistics_SQLiteHelper sqloh = new Logistics_SQLiteHelper(this,
				"logistics", null, 1);
		db = sqloh.getWritableDatabase(); 
	}

	@Override
	protected void onDestroy() {
		// db stays open for the whole life of the activity, so it is closed only here.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

}
