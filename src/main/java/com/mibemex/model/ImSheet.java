/*
 * Holds one goods line of a sheet, adding identity, user, region, base, unit and barcode fields to
 * what Packing carries. compareTo orders lines by goods ID, and isMatch lets a list filter pick
 * lines by substring. The getI methods and ResultFlag expose Packing values through
 * IDialogListChose so a chooser can show them. Every field is a plain string with no validation,
 * so any value, null included, passes through the setters unchanged.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

public class ImSheet extends Packing implements Comparable, BaseFilter,
		IDialogListChose {

	private String GdsCode;// 物料代码
	private String SheetType;// 单据类型

	public String getGdsCode() {
		return GdsCode;
	}

	public void setGdsCode(String gdsCode) {
		GdsCode = gdsCode;
	}

	public String getSheetType() {
		return SheetType;
	}

	public void setSheetType(String sheetType) {
		SheetType = sheetType;
	}

	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * BatNo is not declared in this class, so these overrides read and write the field declared in
	 * a superclass directly.
	 */
	@Override
	public String getBatNo() {
		return BatNo;
	}

	@Override
	public void setBatNo(String batNo) {
		BatNo = batNo;
	}

	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	private String UserCode;

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	private String Datetime;

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		Datetime = datetime;
	}

	private String RegionID;

	public String getRegionID() {
		return RegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	private String RegionName;

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	private String GdsBarCode;

	public String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	private String BaseName;

	public String getBaseName() {
		return BaseName;
	}

	public void setBaseName(String baseName) {
		BaseName = baseName;
	}

	private String BaseID;

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	private String SerialNo;

	public String getSerialNo() {
		return SerialNo;
	}

	public void setSerialNo(String serialNo) {
		SerialNo = serialNo;
	}

	private String UnitName; // 单位

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	private String UnitID; // 单位

	public String getUnitID() {
		return UnitID;
	}

	public void setUnitID(String unitID) {
		UnitID = unitID;
	}

	/**
	 * Assumes another is an ImSheet, so any other type throws ClassCastException, and a null goods
	 * ID on this line throws NullPointerException. Ordering is plain lexicographic String order,
	 * so "G10" sorts before "G9".
	 */
	@Override
	public int compareTo(Object another) {
		ImSheet imSheet = (ImSheet) another;
		return this.getGoodsID().compareTo(imSheet.getGoodsID());
	}

	/**
	 * The flag argument is ignored. The four values are joined without separators and searched as
	 * one string, so a condition can match across field boundaries. A null name, ID or unit is
	 * joined as the text "null" and so matches a search for "null". A null condition throws from
	 * String.contains.
	 */
	@Override
	public boolean isMatch(String condition, String flag) {
		String str = "";
		str = StringUtils.stringisEmpty(getGdsBarCode()) + getGdsName()
				+ getGoodsID() + getUnit();
		if (str.contains(condition)) {
			return true;
		} else {
			return false;
		}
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
	 * Always returns an empty string, so a chooser shows no serial ID for this type.
	 */
	@Override
	public String getISNID() {
		return "";
	}

	@Override
	public String ResultFlag() {
		return getResultFlag();
	}

}
