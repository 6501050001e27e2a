/*
 * Scanning page. The user types or scans a label, and addLocation posts it with the current
 * warehouse id. The reply either switches the warehouse when resultMsg is Action[ChangeLot], or
 * returns product rows. Those rows are saved locally as ShipmentBack, tagged with the user, the
 * warehouse, a fresh uuid and the sheet type. The quantity dialog then edits the row with the last
 * saved uuid. The warehouse can also be changed from a dialog, by typing or by camera scan, which
 * posts ProSave_SendRegionID. The result is stored through activity.setBase, and showBaseName
 * displays it and refreshes dialogtext.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipmentback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibemex.InputTopUtils;
import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.ShipmentBack;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseFragment.ScanNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.tool.DialogUtil;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShipmentBack_One_fragment extends ScanNetFragment {

	private final String ProSave_BeforeAddBarCode = APIConst.ProSave_BeforeAddBarCode;
	private final String ProSave_SendRegionID= APIConst.ProSave_SendRegionID;
	private InputTopUtils inputtopUtils;
	private Button cw_btn_change;//仓位代码修改
	private TextView tv_shiponetag;//产品编号
	private TextView shipment_tv_number;//仓库号
	private TextView tv_shipone_num;//数量
	private TextView tv_shiponeph;//批号
	private TextView tv_shioponename;//产品名称
	private TextView tv_shoponeshop;
	private TextView tv_shiponepeople;
	private TextView tv_shiponetime;//时间
	private ShipmentBack_Activity activity;
	private Base base;
	/**
	 * Warehouse id sent as strRegionID in both requests. showBaseName sets it from the stored
	 * Base, and the change dialog overwrites it with the typed or scanned value just before
	 * ProSave_SendRegionID is posted.
	 */
	private String dialogtext = "";
	public String BaseName= "";
	/**
	 * Request code for the camera scan started from the warehouse dialog.
	 */
	private static final int PHOTO_PIC_Location = 1;
	/**
	 * Kept so that the scan result can close the warehouse dialog that launched it.
	 */
	AlertDialog thisdialog=null;
	/**
	 * uuid of the most recently saved row. It stays empty until the first save, so before any scan
	 * the quantity dialog defaults to 1 and its update matches no row.
	 */
	private String uuid="";
	@Override
	protected View initView() {
		// Assigned before initViewfind, because showBaseName reads the activity's stored Base.
		activity = (ShipmentBack_Activity) getActivity();
		View view = View.inflate(mContext, R.layout.fragment_shipment_one, null);
		initViewfind(view);
		return view;
	}



	private void initViewfind(View view) {
		cw_btn_change=view.findViewById(R.id.btn_warehouse);
		shipment_tv_number= (TextView) view.findViewById(R.id.tv_warehousecenter);//仓库号
		tv_shiponetag= (TextView) view.findViewById(R.id.tv_content1);//产品编号
		tv_shiponetag.setOnClickListener(this);
		tv_shioponename= (TextView) view.findViewById(R.id.tv_content3);//产品名称
		tv_shoponeshop= (TextView) view.findViewById(R.id.tv_content5);//仓库名
		tv_shiponepeople= (TextView) view.findViewById(R.id.tv_content6);//操作人
		tv_shiponetime= (TextView) view.findViewById(R.id.tv_content7);//时间
		tv_shipone_num= (TextView) view.findViewById(R.id.tv_content4);//数量
		tv_shiponeph= (TextView) view.findViewById(R.id.tv_content2);//批号
		tv_shiponeph.setOnClickListener(this);
		showBaseName();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputtopUtils= viewRoot.findViewById(R.id.inputtopUtils);
		inputtopUtils.setBtnContent("改数量");
		setHiddenText("扫描产品批号");

	}

	/**
	 * Offers the current quantity of the last saved row as the dialog default, or "1" if no row
	 * matches uuid. On confirm, it writes the new quantity to that row and redisplays it.
	 */
	@Override
	public void showBarCodeToWindow(final View nuber) {
		//先查询数据库数量
		List<ShipmentBack> invSheets = DataSupport.where("uuid=?", uuid).find(ShipmentBack.class);
		String squa="";
		if (invSheets.size()==0){
			squa="1";
		}else{
			squa=invSheets.get(0).getQua();
		}

		DialogUtil.showEditDialogFloat(new DialogUtil.DialogNumberChangLisener() {
			@Override
			public void OnNumberChangerLisener(String nuber) {
				//改完以后，修改数据库
				ContentValues contentValuesExItem = new ContentValues();
				contentValuesExItem.put("qua", nuber);
				// updateAll returns the number of rows changed. With 0, the screen is left as it
				// was.
				int blnitem = DataSupport.updateAll(ShipmentBack.class, contentValuesExItem, "uuid=?", uuid);
				if (blnitem > 0) {
					//刷新界面
					List<ShipmentBack> shipmentList = DataSupport.where("uuid=?", uuid).find(ShipmentBack.class);
					if (shipmentList.size() > 0) {
						showBarCode(shipmentList);
					}
				}
			}
		},getContext(),squa,"请输入数量");
	}

	private void showBarCode(List<ShipmentBack> shipmentList) {
		//刷新界面

		ShipmentBack shipment = shipmentList.get(shipmentList.size()-1);
		base=activity.getBase();
		UIUtils.showUIisTextView(tv_shiponetag, StringUtils.stringisEmpty(shipment.getGoodsID()));
		UIUtils.showUIisTextView(tv_shiponeph,  shipment.getBatNo());
		UIUtils.showUIisTextView(tv_shioponename,  shipment.getGdsName());//名称
		UIUtils.showUIisTextView(tv_shoponeshop,  base.get_BaseName());//仓库名
		UIUtils.showUIisTextView(tv_shiponepeople,  SystemFields.sysCurrentUsers.get_UserName());//用户名称
		UIUtils.showUIisTextView(tv_shiponetime,  DateUtils.getDate());//时间
		// Quantity and unit are concatenated with no separator.
		UIUtils.showUIisTextView(tv_shipone_num,  shipment.getQua()+shipment.getUnit());//数量
		inputtopUtils.setVisibilityContentLLt(View.VISIBLE);
	}

	@Override
	protected Map<String, String> getParams(String flag) {
		HashMap<String,String> stateMap= (HashMap< String, String >) super.getParams(flag);
		// The label request carries the machine, the user, the warehouse id, the typed label and
		// objArgs. objArgs is a one-element JSON array holding SheetType and RedBlue "1". If
		// building that JSON fails, fresh base parameters without any of these extras are
		// returned.
		if (flag==ProSave_BeforeAddBarCode){
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());//机器号
			stateMap.put("CompName", SystemFields.mComputer.getComputerName());//机器名
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//工号
			stateMap.put("UserName",SystemFields.sysCurrentUsers.get_UserName());//名称
			stateMap.put("strRegionID",dialogtext);//仓库号
			stateMap.put("strBarCode",getEditText());//标签号
			try {
				JSONObject object=new JSONObject();
				object.put("SheetType",""+ MainApplication.shipmentType);//单据的业务类型
				object.put("RedBlue","1");//1-正数
				JSONArray array=new JSONArray();
				array.put(object);
				stateMap.put("objArgs",array.toString());//附加参数
			} catch (JSONException e) {
				e.printStackTrace();
				return super.getParams(flag) ;
			}
		}else if (flag==ProSave_SendRegionID){
			stateMap.put("strRegionID",dialogtext);//仓库号
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());//机器号
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//工号
		}
		return stateMap;
	}

	@Override
	protected void endPostRequestList(String flag, List resultData, String resultMsg) {
		super.endPostRequestList(flag, resultData, resultMsg);



		if (flag.equals(ProSave_BeforeAddBarCode)) {

			if (resultData.size()<1){
				MsgUtil.alert("返回数据为空！");
				return;
			}
			//更换库位
			if ( resultMsg.equals("Action[ChangeLot]")) {
				Map map= (Map) resultData.get(0);
				base = new Base();
				base.set_BaseID(StringUtils.stringisEmpty(""+map.get("BaseID")));
				base.set_BaseName(StringUtils.stringisEmpty(""+map.get("BaseName")));
				activity.setBase(base);
				MsgUtil.alert("更换库位成功");
				showBaseName();
			}else{
				//正常新增条码
				try {
					base = activity.getBase();


					// Round-trips the list of maps through JSON to turn each map into a
					// ShipmentBack.
					List<ShipmentBack> shipmentList = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), ShipmentBack.class);
					for (ShipmentBack list : shipmentList) {
						// Duplicates are matched on user, warehouse, barcode and goods id. The
						// first duplicate stops the loop; rows saved before it stay saved, but no
						// event is posted and the screen is not refreshed.
						int sumList = DataSupport.where("usercode=? and regionid=? and barcode=? and GoodsID=?", SystemFields.sysCurrentUsers.get_UserCode(), base.get_BaseID(), list.getBarCode(), StringUtils.stringisEmpty(list.getGoodsID())).count(ShipmentBack.class);
						if (sumList > 0) {
							MsgUtil.alert("本地已存在,请勿重复添加！");
							return;
						}

						// Each row gets a new uuid, and the field ends up holding the last one,
						// which is the row showBarCode displays.
						uuid = UUID.randomUUID().toString();
						list.setDateTime(DateUtils.getDate());
						list.setUserName(SystemFields.sysCurrentUsers.get_UserName());
						list.setUserCode(SystemFields.sysCurrentUsers.get_UserCode());
						list.setRegionName(base.get_BaseName());
						list.setRegionID(base.get_BaseID());
						list.setUuid(uuid);
						// A ResultFlag of "Goods" forces the quantity to 1; any other flag keeps
						// the server's quantity.
						list.setQua("Goods".equals(list.getResultFlag())?"1":list.getQua());
						list.setSheetType(""+ MainApplication.shipmentType);
						list.save();
					}
					// The event and the screen update happen only when at least one row was
					// returned.
					if (shipmentList.size()>0){
						EventBus.getDefault().post(new ProcState(true));
						showBarCode(shipmentList);
					}



				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.ShowAlertDialogErr(getActivity(), e);
				}
			}

		}else if (flag.equals(ProSave_SendRegionID)){
			// A missing first row is treated as an empty map. The call succeeds only when that map
			// has a RegionID key, and the Base is then built from its BaseID and BaseName.
			Map map= resultData.size()>0 ? (Map) resultData.get(0) : new HashMap();
			if (map.containsKey("RegionID")){
				base = new Base();
				base.set_BaseID(StringUtils.stringisEmpty(""+map.get("BaseID")));
				base.set_BaseName(StringUtils.stringisEmpty(""+map.get("BaseName")));
				activity.setBase(base);
				showBaseName();
			}else{
				MsgUtil.alert("没有仓库数据！");
			}

		}

	}

	private void showBaseName(){
		//基本信息
		base = activity.getBase();
		dialogtext = base.get_BaseID();//上传数据用
		BaseName = base.get_BaseName();//上传数据用
		shipment_tv_number.setText(base.get_BaseName());

	}








	@Override
	protected void endPostErr(String flag,Object object, String resultMsg) {
		super.endPostErr(flag,object,resultMsg);
		// A failed label lookup hides the detail area. A failed warehouse lookup blanks the name,
		// and showBaseName then restores the stored Base, which also resets dialogtext from the
		// typed value back to the stored id.
		if (ProSave_BeforeAddBarCode.equals(flag)){
			inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
			MsgUtil.alert(resultMsg);
		}else if (flag.equals(ProSave_SendRegionID)){
			shipment_tv_number.setText("");
			showBaseName();
			MsgUtil.alert(resultMsg);
		}




	}

	@Override
	protected void addLoadData() {

		// addLocation refuses an empty label with a toast; otherwise it posts the label lookup.
		super.addLoadData();
		addLocation();
	}


	@Override
	protected void initListener() {
		//监听
		cw_btn_change.setOnClickListener(this);

	}

	/*更换库位*/

	private void dialogedittext(){//输入框
		DialogUtil.showEditDialgandScan(new DialogUtil.DialogScanChangLisener() {
			@Override
			public void OnEdittextLisener(String nuber) {


				// The typed value replaces dialogtext before the post, so getParams sends it as
				// strRegionID.
				dialogtext = nuber;
				loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
			}

			@Override
			public EditText OnEdittext(EditText editText,AlertDialog dialog) {
				//接扫码
				Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent3, PHOTO_PIC_Location);
				thisdialog=dialog;
				return null;
			}
		}, getActivity(), "请输入仓库号");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled scan leaves the dialog open.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case PHOTO_PIC_Location://成功扫描，更换库位
						String result_location = data.getExtras().getString("result");
						// The scanned warehouse is used only while the dialog that started the
						// scan is still showing; otherwise the result is dropped.
						if (thisdialog!=null&&thisdialog.isShowing()) {
							dialogtext = result_location;
							thisdialog.dismiss();
							loadPost(ProSave_SendRegionID, "ProSave_SendRegionID", "获取仓库数据中......");
						}
						break;

				}
				break;
			default:
				break;
		}

	}
	@Override
	public boolean isGongxu() {
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btn_warehouse://改仓库
				dialogedittext();
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the page becomes visible, the detail area stays hidden until the next scan.
		if (!hidden) {
			inputtopUtils.setVisibilityContentLLt(View.INVISIBLE);
		}

	}
	private void addLocation() {
		String num2 = getEditText();
		if (TextUtils.isEmpty(num2)) {
			Toast.makeText(getActivity(), "请输入标签", Toast.LENGTH_SHORT).show();
			return;
		}
		loadPost(ProSave_BeforeAddBarCode, ProSave_BeforeAddBarCode, "加载中......");

	}

}
