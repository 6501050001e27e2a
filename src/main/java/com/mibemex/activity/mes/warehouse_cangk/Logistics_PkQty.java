/*
 * Records packing entries for one scanned box label in the local SQLite table tb_stakk and shows
 * them in a list. The label arrives in the "Scan_packing" intent extra. Save inserts a row pairing
 * it with the location text and a timestamp, and Query reloads every row into oList and binds a
 * fresh SimpleAdapter. A long press on a row offers to edit its lable column or delete it. The
 * handler answers WebServiceHelper messages: errors become alerts, and an upload success asks
 * whether to keep packing, then finishes with result 200 or 400 for the caller.
 */
package com.mibemex.activity.mes.warehouse_cangk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mibemex.db.Logistics_SQLHelper;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.WebServiceHelper;
import com.dorlania.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Logistics_PkQty extends Activity {
	private Button Query, Commit, Save;
	/**
	 * These hold the _id and list position of the row last long-pressed. They are kept in fields
	 * because the dialog callbacks run later and read them there.
	 */
	private int currentItemId;
	private int currentPosition;
	private ListView lv;
	private EditText location;  
	private SimpleAdapter simpleAdapter;
	/**
	 * Rebuilt by each Query call, and also edited directly when a row is deleted.
	 */
	private List<Map<String, Object>> oList;
	private WebServiceHelper controller;
	private SQLiteDatabase db;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WebServiceHelper.EXCEPTION:// 异常
				String strException = msg.getData().getString("Exception"); // 获取异常信息
				DialogUtil
						.ShowAlertDialog(
								Logistics_PkQty.this,
								new String[] { "异常提示", strException, "确定" });
				break;		
			case WebServiceHelper.IM_UPLOAD_SUCCESS:// 数据上传结果
                // The batch number text is placed inside the success message shown below.
                String BatNoParamts = msg.getData().getString("BatNoParamts");
                AlertDialog dialog = new AlertDialog.Builder(
                        Logistics_PkQty.this).setTitle("提示")// 设置标题
                        .setMessage("上传成功！(" + BatNoParamts + ")\n" + "是否继续包装")// 设置信息
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {// 点击后执行的事件-确定
                                        Intent intent = new Intent();
                                        // 通过intent，传递返回值
                                        Logistics_PkQty.this.setResult(200, intent); // 扫标签
                                        Logistics_PkQty.this.finish();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() { // 设置负面按钮
                                    public void onClick(DialogInterface dialog,
                                                        int which) {// 点击后执行的事件-取消
                                        Intent intent = new Intent();
                                        // 通过intent，传递返回值
                                        Logistics_PkQty.this.setResult(400, intent); // 退出场景
                                        Logistics_PkQty.this.finish();
                                    }
                                }).show();// 显示
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics__pk_qty);
		try {
			location = (EditText) findViewById(R.id.location);
			Query = (Button) findViewById(R.id.Query);
			Save = (Button) findViewById(R.id.Save);
			Commit = (Button) findViewById(R.id.Commit);
			lv = (ListView) findViewById(R.id.lv);
			TextView mTxtTitle = (TextView) findViewById(com.selvenor.R.id.MyTitleText);
			Button mLeftBtn = (Button) findViewById(com.selvenor.R.id.MyTitleLeftBtn);
			Button mRightBtn = (Button) findViewById(com.selvenor.R.id.MyTitleRightBtn);
			mTxtTitle.setText("扫描包装界面");
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText("返回");
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Logistics_PkQty.this.finish();
				}
			});

			Query.setOnClickListener((new View.OnClickListener() {
				public void onClick(View v) {
					Query();
				}
			}));
			Save.setOnClickListener((new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent intent = getIntent();
						String scan_packing = intent
								.getStringExtra("Scan_packing");
						String location1 = Logistics_PkQty.this.location
								.getText().toString();
		                // The pattern yields a date, a run of spaces, the time and trailing
		                // spaces. The string is stored as is in the time column.
		                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd    HH:mm:ss     ");       
		                Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		                String strTime = formatter.format(curDate);   
						// The location field's text goes into the lable column and the intent
						// extra into packing.
						db.execSQL(
								"insert into tb_stakk(time,lable,packing) values(?,?,?)",
								new Object[] {strTime, location1, scan_packing });
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.ShowAlertDialog(
								Logistics_PkQty.this,
								new String[] { "异常提示", e.getLocalizedMessage(),
										"确定" });
					}
					// This sits outside the try, so the list reloads even when the insert failed.
					// Query already sets a new adapter, so the notify that follows only repeats
					// that refresh.
					Query();
					simpleAdapter.notifyDataSetChanged();
				}
			}));
			Commit.setOnClickListener((new View.OnClickListener() { // 确定按钮事件 
				public void onClick(View v) {
					 
				}
			}));  
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Rows appear only after Query has set an adapter over oList, so position
					// indexes the same list that is shown.
					Map<String, Object> map = oList.get(position);
					currentItemId = (Integer) map.get("_id");
					currentPosition = position;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Logistics_PkQty.this);
					builder.setTitle("请选择以下操作");
					String[] strings = { "修改数据", "删除数据" };
					builder.setItems(strings, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								AlertDialog.Builder builder = new AlertDialog.Builder(
										Logistics_PkQty.this);
								builder.setTitle("修改数据");
								View view = View.inflate(
										Logistics_PkQty.this,
										R.layout.dialog_updatedata, null);
								final TextView et_barcod = (TextView) view
										.findViewById(R.id.et_barcod);
								builder.setView(view);
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// et_barcod comes from the freshly inflated
												// dialog_updatedata layout. Its text replaces lable
												// for the row picked by currentItemId, and Query
												// then reloads the list to show the change.
												String barcod = et_barcod
														.getText().toString();
												db.execSQL(
														"update tb_stakk set lable = ? where _id = ?",
														new Object[] { barcod,
																currentItemId });
												Query();
											}
										});
								builder.show();
								break;
							case 1: 
								// The row is removed from the table and from oList at the same
								// position. The current adapter is then notified instead of
								// running a new query.
								db.execSQL("delete from tb_stakk where _id = ?",
										new Object[] { currentItemId });
								oList.remove(currentPosition); 
								simpleAdapter.notifyDataSetChanged();
								break; 
							}
						}
					});
					builder.show(); 
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialog(Logistics_PkQty.this, new String[] { "异常提示", e.getLocalizedMessage(), "确定" });

		}
		controller = new WebServiceHelper(this, handler);
		// Opens the separate database "logistics2" at schema version 1, writable for inserts,
		// updates and deletes. onDestroy closes it.
		Logistics_SQLHelper sqloh = new Logistics_SQLHelper(Logistics_PkQty.this, "logistics2",
				null, 1);
		db = sqloh.getWritableDatabase();
	}  
	@Override
	protected void onDestroy() {
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	private void Query() { 
		oList = new ArrayList<Map<String, Object>>();
		// Reads every row with no filter, so entries for all box labels are listed, not just the
		// current one.
		Cursor cursor = db.rawQuery("select * from tb_stakk", new String[] {});
		while (cursor.moveToNext()) {
			Map<String, Object> item = new HashMap<String, Object>();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String packing = cursor.getString(cursor.getColumnIndex("packing"));
			String barco = cursor.getString(cursor.getColumnIndex("lable"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			item.put("_id", id);
			item.put("time", time);
			item.put("packing", packing); 
			item.put("lable", barco); 
			oList.add(item);
		}
		cursor.close();
		// SimpleAdapter pairs keys with view ids by position: _id to tv_id, time to tv_time and
		// lable to tv_barcod. "packing" has no matching view id.
		simpleAdapter = new SimpleAdapter(Logistics_PkQty.this, oList,	
				R.layout.item_listview, new String[] { "_id", "time", "lable","packing" }, 
				new int[] { R.id.tv_id, R.id.tv_time, R.id.tv_barcod });
		lv.setAdapter(simpleAdapter);	
		}
}
