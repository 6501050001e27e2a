/*
 * A plain string holder with the same first eight fields and accessors as EoSendItemEnt, but
 * without its batch, reference and extra quantity and unit fields. Values are stored as given,
 * with no parsing.
 */
package com.mibemex.model;

public class EoexSendItemEnt {
	private String smid;
	private String BarCode;
	private String GoodsID;
	private String Qua;
	private String remark;
	/**
	 * defQua sits beside Qua with no link between them; nothing here copies one into the other.
	 */
	private String defQua;
	private String MakingSheetID;
	private String ItemsID;

	public String getItemsID() {
		return ItemsID;
	}

	public void setItemsID(String itemsID) {
		ItemsID = itemsID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDefQua() {
		return defQua;
	}

	public void setDefQua(String defQua) {
		this.defQua = defQua;
	}

	public String getMakingSheetID() {
		return MakingSheetID;
	}

	public void setMakingSheetID(String makingSheetID) {
		MakingSheetID = makingSheetID;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	public String getSmid() {
		return smid;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

}
