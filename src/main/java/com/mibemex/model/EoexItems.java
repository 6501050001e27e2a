/*
 * A Packing row with extended text, specification, barcode, sheet, time and identifier strings,
 * sorted by SNID read as an integer. Apart from compareTo, it only holds values set by callers,
 * with no checks.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

public class EoexItems extends Packing implements Comparable {
	private String Extended;
	private int id;

	private String GdsStandard;
	public String getExtended() {
		return Extended;
	}



	public void setExtended(String extended) {
		Extended = extended;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public String getGdsStandard() {
		return GdsStandard;
	}



	public void setGdsStandard(String gdsStandard) {
		GdsStandard = gdsStandard;
	}



	private String BaseID;
	private String DateTime;
	private String SheetID;
	private String UserCode;
	private String GdsBarCode;
	private String SNID;
	private String UUID;
	

	public String getUUID() {
		return UUID;
	}



	public void setUUID(String uUID) {
		UUID = uUID;
	}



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

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	public String getSNID() {
		return SNID;
	}

	public void setSNID(String sNID) {
		SNID = sNID;
	}

	/**
	 * Sorts ascending by numeric SNID: "9" comes before "11" because 9 - 11 = -2, whereas string
	 * order would put "11" first. The cast is outside the try, so a non-EoexItems argument throws
	 * ClassCastException. A parse exception is printed and returns 0.
	 */
	@Override
	public int compareTo(Object lhs) {
		EoexItems exItem = (EoexItems) lhs;
		try {
			int other = StringUtils.stringToInt(exItem.getSNID());
			return StringUtils.stringToInt(this.getSNID()) - other;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

}
