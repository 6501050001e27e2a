/*
 * Holds one cached quality-check result row: the check item and indicator it belongs to, the
 * standard and limits, the measured value, the pass verdict and any defect reason. Instances are
 * filled through the setters and turned into Android ContentValues by toContentValues, whose keys
 * are the field names, for writing into a local table. The CacheSheetID field ties a row to its
 * header, and QCCache_Sheet keeps a list of these rows.
 */
package com.mibemex.model;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Every field is an int or a String, so default Java serialization covers the whole object with no
 * extra handling.
 */
public class QCCache_Items implements Serializable
{
	/**
	 * Local primary key; toContentValues never writes it, so changing it here does not change what
	 * gets inserted.
	 */
	private int ID;				//本地主键ID
	private String CacheSheetID;		//缓存抬头ID
	private String CacheItemsID;		//缓存明细ID



	private String ProjectItemID;		//检测项目明细ID
	private String ChkitemCode;			//检测项目编码
	private String ChkItemName;		//检测项目名称
	private String ChkKpiCode;			//检测项目指标编码
	private String ChkKpiName;		//检测项目指标名称
	private String cStandard;			//检测标准
	private String LowerLimit;			//下限值
	private String UpperLimit;			//上限值
	private String ChkValue;			//检测值
	/**
	 * Kept as an int 0 or 1, unlike the String IsOk of QC_CheckItem; toContentValues stores it as
	 * an Integer.
	 */
	private int IsOK;					//判定结果 0:否 1：是
	private String CheckValue;          //检测结果
	private int IsCheck;				//作否 1:是 0：否
	private String Reason;				//不良原因
	private String ReasonID;			//不良原因编码
	private int GoodsType;				//货物类型    0:成品 1：半成品
	private String Remark;				//备注
	/**
	 * Only a String marker, not image data; it is left out of toContentValues.
	 */
	private String bitmap;              //是否有图片

	public String getBitmap() {
		return bitmap;
	}

	public void setBitmap(String bitmap) {
		this.bitmap = bitmap;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getCacheSheetID() {
		return CacheSheetID;
	}

	public void setCacheSheetID(String cacheSheetID) {
		CacheSheetID = cacheSheetID;
	}

	public String getCacheItemsID() {
		return CacheItemsID;
	}

	public void setCacheItemsID(String cacheItemsID) {
		CacheItemsID = cacheItemsID;
	}

	public String getProjectItemID() {
		return ProjectItemID;
	}

	public void setProjectItemID(String projectItemID) {
		ProjectItemID = projectItemID;
	}

	public String getChkitemCode() {
		return ChkitemCode;
	}

	public void setChkitemCode(String chkitemCode) {
		ChkitemCode = chkitemCode;
	}

	public String getChkItemName() {
		return ChkItemName;
	}

	public void setChkItemName(String chkItemName) {
		ChkItemName = chkItemName;
	}

	public String getChkKpiCode() {
		return ChkKpiCode;
	}

	public void setChkKpiCode(String chkKpiCode) {
		ChkKpiCode = chkKpiCode;
	}

	public String getChkKpiName() {
		return ChkKpiName;
	}

	public void setChkKpiName(String chkKpiName) {
		ChkKpiName = chkKpiName;
	}

	public String getChkValue() {
		return ChkValue;
	}

	public void setChkValue(String chkValue) {
		ChkValue = chkValue;
	}

	/**
	 * Returns the same field as getIsOK; toContentValues reads the verdict through this accessor,
	 * so both must stay in step if either changes.
	 */
	public int isIsOK() {
		return IsOK;
	}
	
	public int getIsOK() {
		return IsOK;
	}

	public int getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(int goodsType) {
		GoodsType = goodsType;
	}

	public String getReasonID() {
		return ReasonID;
	}

	public void setReasonID(String reasonID) {
		ReasonID = reasonID;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public void setIsOK(int isOK) {
		IsOK = isOK;
	}

	public int getIsCheck() {
		return IsCheck;
	}

	public void setIsCheck(int isCheck) {
		IsCheck = isCheck;
	}

	public String getcStandard() {
		return cStandard;
	}

	public void setcStandard(String cStandard) {
		this.cStandard = cStandard;
	}

	public String getLowerLimit() {
		return LowerLimit;
	}

	public void setLowerLimit(String lowerLimit) {
		LowerLimit = lowerLimit;
	}

	public String getUpperLimit() {
		return UpperLimit;
	}

	public void setUpperLimit(String upperLimit) {
		UpperLimit = upperLimit;
	}

	public void add(QCCache_Items scanItems) {
		
	}


	/**
	 * Builds a fresh ContentValues on each call with fifteen columns named exactly as the fields,
	 * so a renamed key must still match the table column. ID, IsCheck, Remark, CheckValue and
	 * bitmap are not written, and a null String from a getter is stored as a null column value.
	 */
	public ContentValues toContentValues()
	{
		 ContentValues SheetValues=new ContentValues();
		 SheetValues.put("CacheSheetID", this.getCacheSheetID());
		 SheetValues.put("CacheItemsID", this.getCacheItemsID());
		 SheetValues.put("ProjectItemID", this.getProjectItemID());
		 SheetValues.put("ChkitemCode", this.getChkitemCode());
		 SheetValues.put("ChkItemName", this.getChkItemName());
		 SheetValues.put("ChkKpiCode", this.getChkKpiCode());
		 SheetValues.put("ChkKpiName", this.getChkKpiName());
		 SheetValues.put("cStandard", this.getcStandard());
		 SheetValues.put("LowerLimit", this.getLowerLimit());
		 SheetValues.put("UpperLimit", this.getUpperLimit());
		 SheetValues.put("ChkValue", this.getChkValue());

		// The int fields are boxed and stored as Integer values, so IsOK and GoodsType land as
		// numbers, not text.
		SheetValues.put("IsOK", this.isIsOK());
		SheetValues.put("Reason", this.getReason());
		SheetValues.put("ReasonID", this.getReasonID());
		SheetValues.put("GoodsType",this.getGoodsType());
			
		return SheetValues;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCheckValue() {
		return CheckValue;
	}

	public void setCheckValue(String checkValue) {
		CheckValue = checkValue;
	}
}
