/*
 * Scans a product label, checks it with the server against the chosen storage location, and saves
 * each returned item as a Grounding row in the local LitePal database. The location is picked in a
 * dialog, either typed or scanned with CaptureActivity. It is checked with the
 * ProSave_SendRegionID request and stored through Get_ID_util. showBaseName reads the stored
 * location back into dialogtext and the header text, so dialogtext is the state shared between the
 * dialog, getParams and addLocation. A label scan ends in addLocation, which posts Pa_ScanBarCode
 * only when both a location and a label are present, and endPostRequestList then saves either a
 * new location or the scanned items.
 */
package com.mibemex.activity.mes.warehouse_cangk.groundingFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.db.SystemFields;
import com.mibemex.model.GoodsBarCode_By_ID;
import com.mibemex.model.Grounding;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/** 上架：扫描产品标签并保存到本地 */
public class Grounding_One_fragment extends ScanNetFragment {

	/**
	 * Header text that shows the current warehouse name; only showBaseName and the location error
	 * path write to it.
	 */
	private TextView shipment_tv_number;
	private Button cw_btn_change;

	/**
	 * The dialog's layout and the dialog itself are kept so onActivityResult can put a scanned
	 * location into the dialog that is still open.
	 */
	private View layout;
	AlertDialog dialog;
	private static final int PHOTO_PIC_Location = 1;
	private static final int PHOTO_PIC_TAG = 2;
	/**
	 * Region ID sent as strRegionID. showBaseName fills it from the stored location, and the
	 * dialog's confirm button fills it from the typed text. addLocation will not post a scan while
	 * it is empty.
	 */
	private String dialogtext;

	/**
	 * Each flag is both the request name given to loadPost and the key that getParams and the
	 * endPost callbacks branch on.
	 */
	private final String Pa_ScanBarCode = "Pa_ScanBarCode"; //扫描产品标签 获取商品信息
	private final String ProSave_SendRegionID = "ProSave_SendRegionID"; //校验库位 获取仓库

	public ArrayList<GoodsBarCode_By_ID> list2_tag = new ArrayList<GoodsBarCode_By_ID>();
	/**
	 * Warehouse name shown in the header; a missing value is stored as an empty string rather than
	 * the text "null".
	 */
	public String BaseName="";

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.fragment_grounding_one,
				null);
		// initViewfind ends with showBaseName, so the saved location appears as soon as the view
		// is built.
		initViewfind(view);
		return view;
	}

	private void initViewfind(View view) {
		shipment_tv_number = (TextView) view.findViewById(R.id.tv_warehousecenter);
		cw_btn_change = (Button) view.findViewById(R.id.btn_warehouse);
		showBaseName();
	}

	@Override
	protected void addLoadData() {
		// Base-class loading runs first, then addLocation decides whether a label check can be
		// posted.
		super.addLoadData();
		addLocation();
	}

	private void dialogedittext() {
		// A fresh layout is inflated on every button press, so text from an earlier dialog does
		// not carry over.
		layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_shipment, null);
		// 构建器
		dialog = new AlertDialog.Builder(getActivity())
		.setTitle("请输入库位号")
		.setView(layout)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			// 确定按钮及其动作
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				EditText edit = (EditText) layout.findViewById(R.id.ship_dialog_Edt_num1);
				// The typed text becomes dialogtext before the check is posted. The reply is
				// handled in endPostRequestList, which saves the location only if the server
				// returns a BaseName.
				dialogtext = edit.getText().toString();
				loadPost(ProSave_SendRegionID,
						ProSave_SendRegionID, "获取校验仓库中......");
			}
		}).setNegativeButton("取消", null).show();
		layout.findViewById(R.id.ship_dialog_Edt_num1)
				.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (v.getId() == R.id.ship_dialog_Edt_num1) {
							EditText edit = (EditText) layout.findViewById(R.id.ship_dialog_Edt_num1);
							// A centre key press acts like Enter.
							if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
									&& event.getAction() == KeyEvent.ACTION_DOWN) {
								// While the dialog is open, Enter keeps only the text before the
								// first comma, so "A01,3" becomes "A01". Returning true consumes
								// the key so the dialog is not confirmed by it.
								if (dialog != null && dialog.isShowing()) {
									String[] locations = edit
											.getText()
											.toString()
											.split("\\,");
									if (locations.length > 0) {
										edit.setText(locations[0]);
									}
									return true;
								}
							}
						}
						return false;
					}
				});

		layout.findViewById(R.id.ship_dialog_Ibn_scann1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 扫一扫
						Intent intent3 = new Intent(getActivity(),
								CaptureActivity.class);
						// The scanned text comes back in onActivityResult under request code
						// PHOTO_PIC_Location.
						startActivityForResult(intent3,
								PHOTO_PIC_Location);
					}
				});

	}

	@Override
	protected Map<String, String> getParams(String flag) {
		// The base parameters come from the superclass, and each flag adds its own computer ID,
		// user code and value.
		HashMap<String, String> stateMap = (HashMap<String, String>) super
				.getParams(flag);

		if (flag == Pa_ScanBarCode) {
			stateMap.put("strCompID", SystemFields.mComputer.getComputerID());
			stateMap.put("strUserCode",
					SystemFields.sysCurrentUsers.get_UserCode());
			// The label being checked is whatever is in the scan input field.
			stateMap.put("strBarCode", getEditText());

		} else if (flag == ProSave_SendRegionID) {
			stateMap.put("strRegionID", dialogtext);
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
		}
		return stateMap;
	}

	@Override
	protected void endPostRequestList(String flag, List resultData,
			String resultMsg) {
		super.endPostRequestList(flag, resultData, resultMsg);
		if (flag.equals(Pa_ScanBarCode)) {
			if (resultData.size() < 1) { //返回的数据是否为空
				MsgUtil.alert("返回数据为空！");
				return;
			}

			// This reply message means the scanned code changed the location. The first row is
			// stored as the new location, and the header is refreshed.
			if(resultMsg.equals("Action[ChangeLot]")){
				Map map = (Map) resultData.get(0);
				Get_ID_util.putRegionIDandN_Grounding(getActivity(),map);
				MsgUtil.alert("更换库位成功");
				showBaseName();
			}else {
				// For an item scan, the last row fills the content panel and every row is saved
				// locally.
				Map map = (Map) resultData.get(resultData.size() - 1);


				list2_tag.clear();
				showContent(map);
				insertData(resultData);
			}
		}else if(flag.equals(ProSave_SendRegionID)){
			if (resultData.size() < 1) { //返回的数据是否为空
				MsgUtil.alert("返回数据为空！");
				return;
			}
			Map map = (Map) resultData.get(0);
			// A location reply is accepted only when its first row has a BaseName key; otherwise
			// nothing is stored.
			if (map.containsKey("BaseName")){
				Get_ID_util.putRegionIDandN_Grounding(getActivity(),map);
				showBaseName();
			}else {
				MsgUtil.alert("没有仓库数据！");
			}
		}
	}

	/**
	 * The stored location is read once. Each reply row is then combined with that location, the
	 * current user and today's date into a Grounding record. A failing row is reported in a dialog
	 * and the loop moves on to the next row. isShowCommit runs once after all rows are done.
	 */
	private void insertData(List resultData) {
		Map mapground = Get_ID_util.getRegionIDandN_Grounding(getActivity());
		for (int i=0;i<resultData.size();i++){
			try {
				Map mapdate = (Map) resultData.get(i);
				// Prefixing "" turns a missing map value into the text "null" before
				// StringUtils.stringisEmpty receives it.
				String GoodsID = StringUtils.stringisEmpty(""	+mapdate.get("GoodsID"));
				String GdsName = StringUtils.stringisEmpty(""	+mapdate.get("GdsName"));
				String Unit = StringUtils.stringisEmpty(""	+mapdate.get("Unit"));
				String BatNo = StringUtils.stringisEmpty(""	+mapdate.get("BatNo"));
				String Qua = StringUtils.stringisEmpty(""	+mapdate.get("Qua"));


				// If the stored location lacks one of these keys, toString throws and the catch
				// below reports it for this row.
				String RegionID = StringUtils.stringisEmpty(mapground.get("RegionID").toString());
				String RegionName = StringUtils.stringisEmpty(mapground.get("RegionName").toString());
				String BaseName = StringUtils.stringisEmpty(mapground.get("BaseName").toString());
				String BaseID = StringUtils.stringisEmpty(mapground.get("BaseID").toString());

				String UserName = StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName());
				String UserCode = StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserCode());
				String BarCode = StringUtils.stringisEmpty(""	+mapdate.get("BarCode"));
				String Datetime = DateUtils.getDate();

				// A label already saved at the same region is not saved again; rescanning it only
				// shows the "already exists" alert.
				int countnum = DataSupport
						.where("regionid=?  and barcode=?",
								RegionID,
								BarCode).count(Grounding.class);
				if (countnum == 0) {
				    Grounding grounding = new Grounding();
					grounding.setGoodsID(GoodsID);
					grounding.setGdsName(GdsName);
					grounding.setUnit(Unit);
					grounding.setBatNo(BatNo);
					grounding.setQua(Qua);

					grounding.setRegionID(RegionID);
					grounding.setBaseName(BaseName);
					grounding.setBaseID(BaseID);
					grounding.setRegionName(RegionName);

					grounding.setUserName(UserName);
					grounding.setUserCode(UserCode);
					grounding.setDatetime(Datetime);
					grounding.setBarCode(BarCode);
					grounding.save();
				} else {
					MsgUtil.alert("本地已存在！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.ShowAlertDialog(getActivity(),
						new String[] { "异常提示", e.getMessage(),"确定" });
			}
		}
		isShowCommit();
	}

	private void showBaseName() {
		// Reloads the stored location and makes its RegionID the region used by the next scan.
		Map mapregion = Get_ID_util.getRegionIDandN_Grounding(getActivity());
		if (mapregion!=null){
			BaseName = ""+mapregion.get("BaseName");
			dialogtext = ""+mapregion.get("RegionID");
			if (BaseName.equals("null") || BaseName == null || BaseName == "null"){
				BaseName = "";
			}
			shipment_tv_number.setText(BaseName);
		}
	}

	@Override
	protected void endPostErr(String flag, Object object, String resultMsg) {
		// A failed scan hides the content panel. A failed location check clears the header and
		// then restores it from the stored location, so the last accepted location stays in use.
		super.endPostErr(flag, object, resultMsg);
		if ("Pa_ScanBarCode".equals(flag)) {
			showContent(null);
			MsgUtil.alert(resultMsg);
		}else if (flag.equals(ProSave_SendRegionID)){
			shipment_tv_number.setText("");
			showBaseName();
			MsgUtil.alert(resultMsg);
		}
	}

	@Override
	protected void initListener() {
		cw_btn_change.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case PHOTO_PIC_Location: {
					String result_location = data.getExtras().getString("result");
					// The scanned location is written only into a dialog that is still showing; if
					// the dialog was dismissed, the result is dropped.
					if (dialog != null && dialog.isShowing()) {
						EditText edit = (EditText) layout.findViewById(R.id.ship_dialog_Edt_num1);
						edit.setText("" + result_location);
					}
				}
				default:
			}
		}
	}

	@Override
	public boolean isGongxu() {
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_warehouse:
				dialogedittext();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Each time the fragment is shown again, the previous scan's details are hidden.
			showContent(null);

		}
	}

	public void showContent(Map map){
		// A null map hides the panel. Otherwise five rows are filled and the sixth and seventh are
		// hidden, with quantity and unit joined by two spaces, for example "10  PCS".
		if (map==null){
			inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
		}else{
			inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
			inputtopUtils.setTextView(R.id.tv_content1, StringUtils.stringisEmpty(""+map.get("BarCode")));
			inputtopUtils.setTextView(R.id.tv_content2, StringUtils.stringisEmpty(""+map.get("BatNo")));
			inputtopUtils.setTextView(R.id.tv_content3, StringUtils.stringisEmpty("" + map.get("GdsName")));
			inputtopUtils.setTextView(R.id.tv_content4, StringUtils.stringisEmpty("" + map.get("Qua")) + "  "+StringUtils.stringisEmpty(""+map.get("Unit")));
			inputtopUtils.setTextView(R.id.tv_content5, StringUtils.stringisEmpty(SystemFields.sysCurrentUsers.get_UserName()));
			inputtopUtils.findViewById(R.id.tv_content6).setVisibility(View.GONE);
			inputtopUtils.findViewById(R.id.tv_content7).setVisibility(View.GONE);
		}
	}

	private void addLocation() {
		// 检查库位号
		if(TextUtils.isEmpty(dialogtext)){
			Toast.makeText(getActivity(), "请输入货位", Toast.LENGTH_SHORT).show();
			return;
		}

		String num2 = getEditText();
		if(TextUtils.isEmpty(num2)){
			Toast.makeText(getActivity(), "请输入产品标签", Toast.LENGTH_SHORT).show();
			return;
		}

		loadPost(Pa_ScanBarCode, Pa_ScanBarCode, "扫描验证标签中......");
	}
}
