/*
 * A display row for a dialog list of sheets: a plain set of sheet, goods, batch and state strings
 * plus a check flag, which the dialog reads through I_DisplayContent. The dialog uses the sheet ID
 * both as the searchable text in isMatch and as the shown name from getDName. Selection made
 * through the interface is not stored: toggle and setChecked do nothing and isChecked stays false.
 * The separate isCheck field is reached only through isCheck and setCheck.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;

public class EoSheetModel implements I_DisplayContent {
	private int id;

	private String SumQua;
	private boolean isCheck;
	private String SheetID;
	private String Remark1;

	public String getRemark1() {
		return Remark1;
	}

	public void setRemark1(String remark1) {
		Remark1 = remark1;
	}

	private String BatchNoQua;

	public String getBatchNoQua() {
		return BatchNoQua;
	}

	public void setBatchNoQua(String batchNoQua) {
		BatchNoQua = batchNoQua;
	}

	public String getBatchNoName() {
		return BatchNoName;
	}

	public void setBatchNoName(String batchNoName) {
		BatchNoName = batchNoName;
	}

	private String BatchNoName;

	public String getItemsID() {
		return ItemsID;
	}

	public void setItemsID(String itemsID) {
		ItemsID = itemsID;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	private String ItemsID;

	public String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String UserCode;

	public String getSMID() {
		return SMID;
	}

	public void setSMID(String sMID) {
		SMID = sMID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getGdsName() {
		return GdsName;
	}

	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	private String GdsBarCode;
	private String SMID;
	private String State;
	private String GoodsID;
	private String GdsName;
	private String Unit;
	private String Qua;
	private String BaseID;

	/**
	 * This flag is separate from the interface's isChecked and setChecked below; nothing links the
	 * two.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	public String getSumQua() {
		return SumQua;
	}

	public void setSumQua(String sumQua) {
		SumQua = sumQua;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	/**
	 * Ignores key and is true when match is a substring of SheetID, so "05" matches "SO-0512"; a
	 * null SheetID throws NullPointerException here.
	 */
	@Override
	public boolean isMatch(String match, String key) {
		if (getSheetID().contains(match)) {
			return true;
		}
		return false;
	}

	@Override
	public void toggle() {

	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {

	}

	/**
	 * Returns null for every flag, so callers asking this row for an ID get no value; getDName
	 * below returns SheetID whatever flag is passed.
	 */
	@Override
	public String getDID(String flag) {
		return null;
	}

	@Override
	public String getDName(String flag) {
		return getSheetID();
	}

}
