/*
 * Carries one stock row for a goods item at a place: the goods' identity and naming, its class,
 * units, several quantity figures, batch dates and the place's name. Every value except the int ID
 * is held as a String, so quantities and dates pass through as text and this class does no
 * arithmetic, parsing or checking on them. The getters return fields as stored, so a value never
 * set comes back as null, and ID comes back as 0.
 */
package com.mibemex.model;

import java.io.Serializable;

public class WH_Stock implements Serializable {
	/**
	 * The only numeric field; a row built without setID reports 0 here.
	 */
	private int ID;
	private String placeID;
	private String goodsID;
	private String gdsCode;
	private String gdsName;
	private String gdsBarCode;
	private String classID;
	private String className;
	private String unit;
	private String ref;
	private String baseUnit;
	/**
	 * The six quantity fields from zQua to canUseQua are plain text; a caller that compares them,
	 * for example takeQua against canUseQua, has to parse them first and handle null or
	 * non-numeric strings itself.
	 */
	private String zQua;
	private String mQua;
	private String qua;
	private String takeQua;
	private String canUseQua;
	/**
	 * Date and shelf-life values are kept as text in whatever format they were given; nothing here
	 * checks that batchEXPDate comes after batchMFDate.
	 */
	private String safeDate;
	private String serNumber;
	private String batchMFDate;
	private String batchShelfLife;
	private String batchEXPDate;
	private String placeName;
	/**
	 * Starts with a capital letter unlike the other fields, yet its accessors are getPlaceMinRes
	 * and setPlaceMinRes, matching the rest.
	 */
	private String PlaceMinRes;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public String getPlaceID() {
		return placeID;
	}

	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGdsCode() {
		return gdsCode;
	}

	public void setGdsCode(String gdsCode) {
		this.gdsCode = gdsCode;
	}

	public String getGdsName() {
		return gdsName;
	}

	public void setGdsName(String gdsName) {
		this.gdsName = gdsName;
	}

	public String getGdsBarCode() {
		return gdsBarCode;
	}

	public void setGdsBarCode(String gdsBarCode) {
		this.gdsBarCode = gdsBarCode;
	}

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getBaseUnit() {
		return baseUnit;
	}

	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}

	public String getzQua() {
		return zQua;
	}

	public void setzQua(String zQua) {
		this.zQua = zQua;
	}

	public String getmQua() {
		return mQua;
	}

	public void setmQua(String mQua) {
		this.mQua = mQua;
	}

	public String getQua() {
		return qua;
	}

	public void setQua(String qua) {
		this.qua = qua;
	}

	public String getTakeQua() {
		return takeQua;
	}

	public void setTakeQua(String takeQua) {
		this.takeQua = takeQua;
	}

	public String getCanUseQua() {
		return canUseQua;
	}

	public void setCanUseQua(String canUseQua) {
		this.canUseQua = canUseQua;
	}

	public String getSafeDate() {
		return safeDate;
	}

	public void setSafeDate(String safeDate) {
		this.safeDate = safeDate;
	}

	public String getSerNumber() {
		return serNumber;
	}

	public void setSerNumber(String serNumber) {
		this.serNumber = serNumber;
	}

	public String getBatchMFDate() {
		return batchMFDate;
	}

	public void setBatchMFDate(String batchMFDate) {
		this.batchMFDate = batchMFDate;
	}

	public String getBatchShelfLife() {
		return batchShelfLife;
	}

	public void setBatchShelfLife(String batchShelfLife) {
		this.batchShelfLife = batchShelfLife;
	}

	public String getBatchEXPDate() {
		return batchEXPDate;
	}

	public void setBatchEXPDate(String batchEXPDate) {
		this.batchEXPDate = batchEXPDate;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getPlaceMinRes() {
		return PlaceMinRes;
	}

	public void setPlaceMinRes(String placeMinRes) {
		PlaceMinRes = placeMinRes;
	}

}
