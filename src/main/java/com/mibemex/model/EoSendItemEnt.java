/*
 * A plain holder of string values for one line item, with no behaviour beyond get/set pairs:
 * identifiers, barcode, goods ID, quantities, remark, batch ID and name, and a reference. Nothing
 * is parsed or checked, so numeric quantities stay as text exactly as callers set them.
 */
package com.mibemex.model;

public class EoSendItemEnt {
	private String smid;
	private String BarCode;
	private String GoodsID;
	private String Qua;
	private String remark;
	private String defQua;
	private String MakingSheetID;
	private String ItemsID;
	private String BatchNoID;

	/**
	 * BatchNoID and BatchNoName are set independently; nothing here keeps the name in step with
	 * the ID.
	 */
	private String BatchNoName;
	
	
	
	
	/**
	 * MQua, Ref, PQua and PUnit are public and also have accessors, so a direct field write and a
	 * setter call change the same value, and code reading either way sees both kinds of write.
	 */
	public String MQua;

	

	public String getMQua() {
		return MQua;
	}

	public void setMQua(String mQua) {
		MQua = mQua;
	}

	public String Ref;

	public String getRef() {
		return Ref;
	}

	public void setRef(String ref) {
		Ref = ref;
	}

	public String getBatchNoID() {
		return BatchNoID;
	}

	public void setBatchNoID(String batchNoID) {
		BatchNoID = batchNoID;
	}

	public String getBatchNoName() {
		return BatchNoName;
	}

	public void setBatchNoName(String batchNoName) {
		BatchNoName = batchNoName;
	}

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
	
	
	/**
	 * PQua and PUnit are stored apart from Qua and no conversion links them; a caller that changes
	 * one must update the others itself.
	 */
	public String PQua;
	public String PUnit;

	public String getPQua() {
		return PQua;
	}

	public void setPQua(String pQua) {
		PQua = pQua;
	}

	public String getPUnit() {
		return PUnit;
	}

	public void setPUnit(String pUnit) {
		PUnit = pUnit;
	}
	
	


}
