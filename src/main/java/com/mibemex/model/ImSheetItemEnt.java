/*
 * Carries one item row of a making sheet: its sheet ID, barcode, goods ID, serial number,
 * quantity, defect quantity and remark. All values, quantities included, are kept as strings, so
 * any parsing or range check falls to the caller.
 */
package com.mibemex.model;

public class ImSheetItemEnt {

	private String MakingSheetID;

	public String getMakingSheetID() {
		return MakingSheetID;
	}

	public void setMakingSheetID(String makingSheetID) {
		MakingSheetID = makingSheetID;
	}

	private String BarCode;// 条码

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	private String GoodsID;

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	private String Qua;// 数量

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	private String SNID;// 序号

	public String getSNID() {
		return SNID;
	}

	public void setSNID(String sNID) {
		SNID = sNID;
	}

	/**
	 * Qua and defQua are not checked against each other here, so a defect quantity larger than the
	 * quantity is accepted.
	 */
	private String defQua;// 缺陷数量

	public String getDefQua() {
		return defQua;
	}

	public void setDefQua(String defQua) {
		this.defQua = defQua;
	}

	private String remark;// 备注

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
