/*
 * Keeps picking lines that hit an exception in their own LitePal table. The field set is identical
 * to PickItems, so a line can be moved across by copying each field. Unlike PickItems, it
 * implements no search matching, only the Comparable hook. Every quantity is text, so parsing is
 * left to the caller.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * 拣货异常明细表
 * 
 */
public class PickItemsBack extends DataSupport implements Comparable{

	/**
	 * LitePal row key for this table, assigned separately from PickItems ids, so the same line can
	 * have a different id here than in the normal detail table.
	 */
	private int id;
	private String SNID;// 流水条码ID
	public String getSNID() {
		return SNID;
	}

	public void setSNID(String SNID) {
		this.SNID = SNID;
	}

	private String UUID;// GUID
	public java.lang.String getUUID() {
		return UUID;
	}

	public void setUUID(java.lang.String UUID) {
		this.UUID = UUID;
	}

	private String BatNo;
	private String SheetID;// 领取单号
	private String CenterID;
	private String GoodsID;
	private String GdsName;
	private String GdsStandard;
	private String Unit;
	/**
	 * The three barcode quantities are stored as separate strings; this class does not check that
	 * the loaded and unloaded values add up to the total.
	 */
	private String BarCodeQua; // 流水码数量
	private String BarCodeHasLoad; // 流水码已装箱量
	private String BarCodeUnLoad; // 流水码未装箱量
	private String MkGdsQua;
	private String MkGdsHasLoad; // 物料装箱量
	private String BaseID;
	private String UserCode;
	private String GdsBarCode;
	/**
	 * This flag exists as in PickItems, and its values are set only by callers.
	 */
	private String ResultFlag;
	private String DateTime;

	private String pickType; // 拣货类型

	public String getPickType() {
		return pickType;
	}

	public void setPickType(String pickType) {
		this.pickType = pickType;
	}

	public String getResultFlag() {
		return ResultFlag;
	}

	public void setResultFlag(String resultFlag) {
		ResultFlag = resultFlag;
	}

	public String getBarCodeUnLoad() {
		return BarCodeUnLoad;
	}

	public void setBarCodeUnLoad(String barCodeUnLoad) {
		BarCodeUnLoad = barCodeUnLoad;
	}

	public java.lang.String getSheetID() {
		return SheetID;
	}

	public void setSheetID(java.lang.String sheetID) {
		SheetID = sheetID;
	}

	public java.lang.String getDateTime() {
		return DateTime;
	}

	public void setDateTime(java.lang.String dateTime) {
		DateTime = dateTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public java.lang.String getBatNo() {
		return BatNo;
	}

	public void setBatNo(java.lang.String batNo) {
		BatNo = batNo;
	}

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

	public java.lang.String getGdsStandard() {
		return GdsStandard;
	}

	public void setGdsStandard(java.lang.String gdsStandard) {
		GdsStandard = gdsStandard;
	}

	public java.lang.String getUnit() {
		return Unit;
	}

	public void setUnit(java.lang.String unit) {
		Unit = unit;
	}

	public java.lang.String getBarCodeQua() {
		return BarCodeQua;
	}

	public void setBarCodeQua(java.lang.String barCodeQua) {
		BarCodeQua = barCodeQua;
	}

	public java.lang.String getBaseID() {
		return BaseID;
	}

	public void setBaseID(java.lang.String baseID) {
		BaseID = baseID;
	}

	public java.lang.String getCenterID() {
		return CenterID;
	}

	public void setCenterID(java.lang.String centerID) {
		CenterID = centerID;
	}

	public java.lang.String getUserCode() {
		return UserCode;
	}

	public void setUserCode(java.lang.String userCode) {
		UserCode = userCode;
	}

	public java.lang.String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(java.lang.String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	public java.lang.String getBarCodeHasLoad() {
		return BarCodeHasLoad;
	}

	public void setBarCodeHasLoad(java.lang.String barCodeHasLoad) {
		BarCodeHasLoad = barCodeHasLoad;
	}

	public java.lang.String getMkGdsHasLoad() {
		return MkGdsHasLoad;
	}

	public void setMkGdsHasLoad(java.lang.String mkGdsHasLoad) {
		MkGdsHasLoad = mkGdsHasLoad;
	}

	public java.lang.String getMkGdsQua() {
		return MkGdsQua;
	}

	public void setMkGdsQua(java.lang.String mkGdsQua) {
		MkGdsQua = mkGdsQua;
	}

	/**
	 * Every pair compares equal, so sorting a list of these keeps its current order.
	 */
	@Override
	public int compareTo(Object another) {
		return 0;
	}
}
