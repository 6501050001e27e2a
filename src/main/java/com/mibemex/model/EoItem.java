/*
 * A row model built on Packing that adds scan, barcode, serial, sheet and time strings, sorts
 * itself by SMID read as an integer, and hands Packing's unit, name and goods ID plus SMID to a
 * selection dialog through IDialogListChose. Through BaseFilter, isMatch narrows a list by a
 * substring of SMID. Every field is a plain value set by callers, and nothing is derived or
 * checked when it is assigned.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

public class EoItem extends Packing implements Comparable, IDialogListChose,
		BaseFilter {
	private String GdsBarCode;
	private String ScanBarCode;
	private String Extended;
	public String getScanBarCode() {
		return ScanBarCode;
	}



	public void setScanBarCode(String scanBarCode) {
		ScanBarCode = scanBarCode;
	}



	public String getExtended() {
		return Extended;
	}



	public void setExtended(String extended) {
		Extended = extended;
	}



	private int id;
	private String UUID;
	private String SMID;
	private String UserCode;

	
	
	public String getUUID() {
		return UUID;
	}



	public void setUUID(String uUID) {
		UUID = uUID;
	}



	public String getSMID() {
		return SMID;
	}



	public void setSMID(String sMID) {
		SMID = sMID;
	}



	public String getGdsBarCode() {
		return GdsBarCode;
	}



	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}



	public String getUserCode() {
		return UserCode;
	}



	public void setUserCode(String userCode) {
		UserCode = userCode;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}

	private String SerialNo;

	public String getSerialNo() {
		return SerialNo;
	}

	public void setSerialNo(String serialNo) {
		SerialNo = serialNo;
	}

	/**
	 * Unit and Qua are fields inherited from Packing; these overrides read and write them directly
	 * and add no conversion.
	 */
	@Override
	public String getUnit() {
		return Unit;
	}

	@Override
	public void setUnit(String unit) {
		Unit = unit;
	}

	@Override
	public String getQua() {
		return Qua;
	}

	@Override
	public void setQua(String qua) {
		Qua = qua;
	}

	private String BaseID;
	private String DateTime;
	private String SheetID;

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	/**
	 * Sorts ascending by numeric SMID: SMID "12" against "5" gives 12 - 5 = 7, so "12" sorts after
	 * "5", unlike plain string order. The cast sits outside the try, so an argument that is not an
	 * EoItem throws ClassCastException to the caller. Any exception from parsing is printed and
	 * the pair counts as equal (0).
	 */
	@Override
	public int compareTo(Object lhs) {
		EoItem exItem = (EoItem) lhs;
		try {
			int other = StringUtils.stringToInt(exItem.getSMID());
			return StringUtils.stringToInt(this.getSMID()) - other;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}



	@Override
	public String getIUnit() {
		return getUnit();
	}



	@Override
	public String getIGdsName() {
		return getGdsName();
	}



	@Override
	public String getIGoodsID() {
		return getGoodsID();
	}



	/**
	 * The dialog's SNID slot is filled from SMID, so a dialog keyed on getISNID sees this item's
	 * SMID.
	 */
	@Override
	public String getISNID() {
		return getSMID();
	}

	@Override
	public String ResultFlag() {
		return getResultFlag();
	}

	/**
	 * Ignores key and is true when match occurs anywhere in SMID, so "12" matches both "312" and
	 * "1205"; a null SMID throws NullPointerException here.
	 */
	@Override
	public boolean isMatch(String match, String key) {
		if(getSMID().contains(match)){
			return true;
		}
		return false;
	}
	
	

}
