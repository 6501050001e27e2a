/*
 * Hosts the shipment-back flow as four fragment pages in list order, copies the sheet type from
 * the launching intent into the static MainApplication.shipmentType, and keeps the current
 * warehouse as a Base through Get_ID_util so every page reads the same one. isShowCommit enables
 * the commit tab only while local ShipmentBack rows exist for that warehouse, user and sheet type.
 */
package com.mibemex.activity.mes.warehouse_cangk.shipmentback;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.Base;
import com.mibemex.model.ShipmentBack;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ShipmentBack_Activity extends XFragmentManActivity {



	@Override
	protected void initView() {
		super.initView();
		setmLeftBtn("返回");
		String	strtitle = getIntent().getStringExtra("title");
		// -1 marks a missing extra. The fragments filter and tag their rows with this static
		// value, so it has to be set before any of them queries.
		MainApplication.shipmentType= getIntent().getIntExtra("type",-1);
		if (MainApplication.shipmentType==-1){
			MsgUtil.alert("获取类型失败");
			finish();
		}
		setTitle(strtitle+"");
	}

	@Override
	protected List<BaseNetFragment> getFragments() {
		List<BaseNetFragment> list =new ArrayList<BaseNetFragment>();
		list.add(new ShipmentBack_One_fragment());
		list.add(new ShipmentBack_Two_fragment());
		list.add(new ShipmentBack_Three_fragment());
		list.add(new ShipmentBack_Four_fragment());

		return list;
	}
	/**
	 * Never returns null: when nothing is stored, it returns a Base built from two empty strings.
	 */
	public Base getBase() {//判断是否有实例，如果没有给个默认值
		Base base = Get_ID_util.getDataClass(Get_ID_util.RType.Shipment_ActivityBaseBack, Base.class);
		if (base == null) {
			base = new Base("", "");
		}
		return base;
	}

	public void setBase(Base base) {
		if (base == null) {
			base = new Base("", "");
		}
		Get_ID_util.setDataClass(Get_ID_util.RType.Shipment_ActivityBaseBack, base);
	}

	@Override
	public void isShowCommit() {
		super.isShowCommit();
		String regionid = getBase().get_BaseID();//仓库号
		String userCode = SystemFields.sysCurrentUsers.get_UserCode();//工号
		// sheetType is stored as text, so the int is concatenated into a string to match it.
		int count = DataSupport.where("regionid=? and usercode=? and sheetType=?",regionid,userCode,""+ MainApplication.shipmentType).count(ShipmentBack.class);
		if (count == 0) {
			bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
		} else {
			bottomTab.setPostionisCheck(true).settitleColor(R.color.white);

		}
	}

}
