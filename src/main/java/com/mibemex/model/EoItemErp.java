/*
 * Same shape as EoItem, but keyed by SNID instead of SMID. It is a Packing row with barcode,
 * serial, sheet and time strings that sorts by SNID read as an integer and feeds Packing's unit,
 * name and goods ID plus SNID to a selection dialog through IDialogListChose. It has no Extended
 * field and no filter method, so a list of these cannot be narrowed through isMatch the way EoItem
 * can.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.StringUtils;

public class EoItemErp extends Packing implements Comparable, IDialogListChose {
	private String GdsBarCode;
	private String ScanBarCode;

	public String getScanBarCode() {
		return ScanBarCode;
	}

	public void setScanBarCode(String scanBarCode) {
		ScanBarCode = scanBarCode;
	}

	private int id;
	private String UUID;
	private String SNID;
	private String UserCode;

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public String getSNID() {
		return SNID;
	}

	public void setSNID(String sNID) {
		SNID = sNID;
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
	 * Sorts ascending by numeric SNID: "3" comes before "20" because 3 - 20 = -17. A non-EoItemErp
	 * argument fails the cast, which is outside the try. A parse exception is printed and returns
	 * 0, so the sort treats that pair as equal.
	 */
	@Override
	public int compareTo(Object lhs) {
		EoItemErp exItem = (EoItemErp) lhs;
		try {
			int other = StringUtils.stringToInt(exItem.getSNID());
			return StringUtils.stringToInt(this.getSNID()) - other;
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
	 * The dialog's identifier comes from SNID.
	 */
	@Override
	public String getISNID() {
		return getSNID();
	}

	@Override
	public String ResultFlag() {
		return getResultFlag();
	}
}
