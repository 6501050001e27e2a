/*
 * Stores one picking sheet line as a LitePal row, with sheet and goods identifiers, quantities as
 * strings and a boolean check flag. Fields are declared between the accessors, but both the
 * language and LitePal treat them the same as if they were grouped at the top.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * 拣货单据明细表
 * 
 */
public class PickSheet extends DataSupport implements Comparable {

	/**
	 * LitePal row key, filled when the row is saved.
	 */
	private int id;
	private String CenterID;
	private String SheetID;

	public String getCenterID() {
		return CenterID;
	}

	public void setCenterID(String centerID) {
		CenterID = centerID;
	}

	public String getStrRedBlue() {
		return strRedBlue;
	}

	public void setStrRedBlue(String strRedBlue) {
		this.strRedBlue = strRedBlue;
	}

	private String strRedBlue;// 单据红蓝字
	private String SNID;// 流水号

	public String getSNID() {
		return SNID;
	}

	public void setSNID(String SNID) {
		this.SNID = SNID;
	}

	private String pickType; // 拣货类型

	public String getPickType() {
		return pickType;
	}

	public void setPickType(String pickType) {
		this.pickType = pickType;
	}



	/**
	 * The only field besides id that is not a String. Its getter is isCheck() and its setter is
	 * setCheck(), not setIsCheck().
	 */
	private boolean isCheck; // 结果类型

	public java.lang.String getRemark() {
		return remark;
	}

	public void setRemark(java.lang.String remark) {
		this.remark = remark;
	}

	private String remark;

	private String UserCode; // 用户识别码

	public java.lang.String getUserCode() {
		return UserCode;
	}

	public void setUserCode(java.lang.String userCode) {
		this.UserCode = userCode;
	}

	public java.lang.String getBaseID() {
		return BaseID;
	}

	public void setBaseID(java.lang.String baseID) {
		BaseID = baseID;
	}

	public java.lang.String getSumQua() {
		return SumQua;
	}

	public void setSumQua(java.lang.String sumQua) {
		SumQua = sumQua;
	}

	private String BaseID;
	/**
	 * SumQua and Qua are separate text fields; nothing here keeps one in step with the other.
	 */
	private String SumQua;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	private String GoodsID;
	private String GdsName;
	private String Unit;
	private String Qua;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String GdsBarCode;

	public java.lang.String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(java.lang.String goodsID) {
		GoodsID = goodsID;
	}

	public java.lang.String getGdsName() {
		return GdsName;
	}

	public void setGdsName(java.lang.String gdsName) {
		GdsName = gdsName;
	}

	public java.lang.String getUnit() {
		return Unit;
	}

	public void setUnit(java.lang.String unit) {
		Unit = unit;
	}

	public java.lang.String getQua() {
		return Qua;
	}

	public void setQua(java.lang.String qua) {
		Qua = qua;
	}

	public java.lang.String getSheetID() {
		return SheetID;
	}

	public void setSheetID(java.lang.String sheetID) {
		SheetID = sheetID;
	}

	public java.lang.String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(java.lang.String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	/**
	 * Returning 0 for every pair means a stable sort keeps these sheets in their current order.
	 */
	@Override
	public int compareTo(Object arg0) {
		return 0;
	}
}
