/*
 * Header of a cached quality-check sheet that owns an in-memory list of QCCache_Items rows.
 * Scalars are set through setters, and toContentValues maps only the project and scan-type columns
 * for a local table. The rows are kept in scanItems and carry their own CacheSheetID, which
 * nothing here fills in from the header.
 */
package com.mibemex.model;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

public class QCCache_Sheet implements Serializable
{

	private int ID;					//本地主键ID
	private String CacheSheetID;    //单据主键ID
	private String QCCheckProjectID;	//检测项目ID
	private String QCCheckProjectCode;	//检测项目编码
	private String QCCheckProjectName;	//检测项目名称

	private String QCSheetID;        	//质检单主键ID
	private int iScanType;				//扫描类型 0: 扫码 1：手输
	private int iCheckType;				//检测类型 1:检测参数  2：客户工艺
	private String SrcSheetID;			//质检单ID
	private double weight;             //称重
	private int goodsType;             //类型 0：成品 1：半成品

	/**
	 * Created eagerly, so the list is empty rather than null until replaced; passing null to
	 * setScanItems would make addInvItems and getScanItemsCount throw NullPointerException.
	 */
	private ArrayList<QCCache_Items> scanItems= new ArrayList<QCCache_Items>();
	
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
	public String getQCCheckProjectID() {
		return QCCheckProjectID;
	}

	public String getQCSheetID() {
		return QCSheetID;
	}

	public void setQCSheetID(String QCSheetID) {
		this.QCSheetID = QCSheetID;
	}

	public void setQCCheckProjectID(String qCCheckProjectID) {
		QCCheckProjectID = qCCheckProjectID;
	}
	public String getQCCheckProjectCode() {
		return QCCheckProjectCode;
	}
	public void setQCCheckProjectCode(String qCCheckProjectCode) {
		QCCheckProjectCode = qCCheckProjectCode;
	}
	public String getQCCheckProjectName() {
		return QCCheckProjectName;
	}
	public void setQCCheckProjectName(String qCCheckProjectName) {
		QCCheckProjectName = qCCheckProjectName;
	}
	public int getiScanType() {
		return iScanType;
	}
	public void setiScanType(int iScanType) {
		this.iScanType = iScanType;
	}
	public int getiCheckType() {
		return iCheckType;
	}
	public void setiCheckType(int iCheckType) {
		this.iCheckType = iCheckType;
	}
	public String getSrcSheetID() {
		return SrcSheetID;
	}
	public void setSrcSheetID(String srcSheetID) {
		SrcSheetID = srcSheetID;
	}

	/**
	 * Writes six columns; ID, CacheSheetID, QCSheetID, weight, goodsType and the row list are not
	 * included.
	 */
	public ContentValues toContentValues()
	{
		 ContentValues conValues=new ContentValues();
		 conValues.put("QCCheckProjectID", this.getQCCheckProjectID());
		 conValues.put("QCCheckProjectCode", this.getQCCheckProjectCode());
		 conValues.put("QCCheckProjectName", this.getQCCheckProjectName());
		 conValues.put("iScanType", this.getiScanType());
		 conValues.put("iCheckType", this.getiCheckType());
		 conValues.put("SrcSheetID", this.getSrcSheetID());
		return conValues;
	}

	/**
	 * Appends with no duplicate check, so adding the same row twice counts it twice in
	 * getScanItemsCount.
	 */
	public void addInvItems(QCCache_Items scanItems) {
		this.scanItems.add(scanItems);
	}
	/**
	 * Returns the live list, so callers that add or remove entries change this sheet directly.
	 */
	public ArrayList<QCCache_Items> getScanItems() {
		return scanItems;
	}
	/**
	 * Keeps the caller's list by reference, so later changes to that list show up here.
	 */
	public void setScanItems(ArrayList<QCCache_Items> items) {
		this.scanItems = items;
	}
	public int getScanItemsCount() {
		return this.scanItems.size();
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
}
