/*
 * Sends the finished sheet. refreshData summarizes the locally stored ShipmentBack rows for the
 * current warehouse, user and sheet type: their total quantity, their row count and the minutes
 * between the first and last row. btnUpLoad copies those rows into listPro2 and posts them, and
 * getParams serializes listPro2 into the request. When the server accepts, delectData deletes the
 * same rows. regionid is set in refreshData and reused by the later steps, so refreshData must run
 * before an upload.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipmentback;

import android.database.Cursor;
import android.util.Log;

import com.mibemex.activity.procurement.ordercheck.ProcState;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.ProSaveItemEnt;
import com.mibemex.model.ShipmentBack;
import com.mibemex.netutils.BaseFragment.BaseUploadingFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ShipmentBack_Four_fragment extends BaseUploadingFragment {

	/**
	 * Request flag passed to loadPostUpdate and matched in getParams, delectData and endPostErr.
	 */
	private final String ProSave_Upload="ProSave_Upload";
	private String minacha;

	/**
	 * Copied from the activity's stored Base in refreshData. btnUpLoad and delectData filter on
	 * it, so they see whatever warehouse was current at the last refresh.
	 */
	private String regionid;
	private List<ProSaveItemEnt> listPro2 = new ArrayList<>();

	@Override
	protected Map<String, String> getParams(String flag) {
		HashMap<String, String> stateMap = (HashMap< String, String >) super.getParams(flag);
		if (flag==ProSave_Upload){
			stateMap.put("CompID", SystemFields.mComputer.getComputerID());//机器号
			stateMap.put("CompName", SystemFields.mComputer.getComputerName());//机器名
			stateMap.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());//工号
			stateMap.put("UserName",SystemFields.sysCurrentUsers.get_UserName());//名称
			stateMap.put("WorkTime",minacha+"");//时间差
			stateMap.put("objList", JSONUtil.toJson(listPro2));//条目集合
			stateMap.put("strRedBlue","1");//保存单据的标志：1-正数
		}
		Log.i("listPro",""+listPro2.size());

		return stateMap;
	}

	@Override
	protected String delectData(String flag,List resultData, String resultMsg) {

		//保存数据成功，删除本地数据
		if ("ProSave_Upload".equals(flag)){
			// Deletes with the same warehouse, user and sheet-type filter that btnUpLoad read
			// from, then posts ProcState(true) on EventBus for the other pages.
			DataSupport.deleteAll(ShipmentBack.class, "regionid=? and usercode=? and sheetType=?",regionid,SystemFields.sysCurrentUsers.get_UserCode(),""+ MainApplication.shipmentType);
			listPro2.clear();
			EventBus.getDefault().post(new ProcState(true));
		}



		return "";
	}

	@Override
	protected void endPostErr(String flag, Object object, String resultMsg) {
		super.endPostErr(flag, object, resultMsg);
		if ("ProSave_Upload".equals(flag)){
			listPro2.clear();
			MsgUtil.alert(resultMsg);
			EventBus.getDefault().post(new ProcState(true));
		}

	}

	@Override
	protected void refreshData() {

		//统计本地待上传数据
		ShipmentBack_Activity activity = (ShipmentBack_Activity) getActivity();
		regionid =activity.getBase().get_BaseID();

		if (listPro2!=null){
			listPro2.clear();
		}

		//计算时间差
		String first  = DateUtils.getDate();
		String last = DateUtils.getDate();

		// The first query uses the default row order. The second orders by id descending, so it
		// takes the most recently inserted row.
		List<ShipmentBack> firstship = DataSupport.where(" regionid=? and usercode=? and sheetType=?",regionid, userCode,""+ MainApplication.shipmentType).limit(1).find(ShipmentBack.class);
		List<ShipmentBack> lastship = DataSupport.where("regionid=? and usercode=? and sheetType=?",regionid, userCode,""+ MainApplication.shipmentType).order("id desc").limit(1).find(ShipmentBack.class);
		if (firstship.size()>0){
			first = firstship.get(0).getDateTime();
		}
		if (lastship.size()>0){
			last = lastship.get(0).getDateTime();
		}
		 minacha = DateUtils.getDateCha(first, last);
		// The aggregate returns one row. For example, three rows with Qua 1, 1 and 5 give
		// CodebarQua 3 and SumQua 7.
		Cursor curso = DataSupport.findBySQL("select count(*) as CodebarQua ,sum(shipmentback.Qua) as SumQua from shipmentback where RegionID=? and sheetType=? and usercode=?", regionid, ""+ MainApplication.shipmentType, userCode);
		while (curso.moveToNext() && curso != null) {
			inputupload.setTextView(R.id.tv_update1, "操作员名称：*" + SystemFields.sysCurrentUsers.get_UserName())
					.setTextView(R.id.tv_update2, "产品总计数量：*" + curso.getString(curso.getColumnIndex("SumQua")))
					.setTextView(R.id.tv_update3, "总条目数：*" + curso.getString(curso.getColumnIndex("CodebarQua")))
					.setTextView(R.id.tv_update6, "[" + SystemFields.mComputer.getComputerID() + "号机器]" + SystemFields.sysCurrentUsers.get_UserName() + " 用时" + minacha + "分钟");
		}
		curso.close();

	}

	@Override
	protected boolean btnUpLoad() {

		listPro2.clear();
		// Rebuilt from the database on each upload, so quantities edited on the scan page since
		// the last refresh are included.
		List<ShipmentBack> shipList = DataSupport.where("regionid=? and usercode=? and sheetType=?", regionid, SystemFields.sysCurrentUsers.get_UserCode(),""+ MainApplication.shipmentType).find(ShipmentBack.class);
		//上传数据填入
		for (ShipmentBack ship : shipList) {

			ProSaveItemEnt ent = new ProSaveItemEnt();
			ent.setGoodsID(ship.getGoodsID());
			ent.setQua(ship.getQua());
			ent.setBarCode(ship.getBarCode());
			ent.setRegionID(ship.getRegionID());
			ent.setBatNo(StringUtils.stringisEmpty(ship.getBatNo()));
			ent.setSheetType(ship.getSheetType());

			listPro2.add(ent);
		}
		// The sheet type picks the service name: 4 posts to PDA_Base_SaveSheet_4 and 0 posts to
		// PDA_Base_SaveSheet.
		if(MainApplication.shipmentType==4){
			loadPostUpdate("ProSave_Upload", "ProSave_Upload", "PDA_Base_SaveSheet_4");
		}else if(MainApplication.shipmentType==0){
			loadPostUpdate("ProSave_Upload", "ProSave_Upload", "PDA_Base_SaveSheet");

		}
		//上传
		return true;
	}
}
