/*
 * Models one item line of an incoming inspection sheet and links it upward to its IncomeListSheet
 * and downward to its IncomeListPlanItems. With those classes it forms a three-level tree:
 * IncomeListSheet.commentList holds these items, each item's commentPlanList holds plan entries,
 * and each plan entry's commentList holds IncomeListItemsKPI check results. Scan input, codes,
 * barcode, standard and defect project fields are plain strings that callers fill in.
 */
package com.mibemex.model;

import java.util.ArrayList;
import java.util.List;

public class IncomeListItems extends Packing {

	/**
	 * Being an int, this reads 0 until set, so an unset link cannot be told apart from an ID of 0.
	 */
	private int IncomeListSheet_ID;

	public int getIncomeListSheet_ID() {
		return IncomeListSheet_ID;
	}

	public void setIncomeListSheet_ID(int incomeListSheet_ID) {
		IncomeListSheet_ID = incomeListSheet_ID;
	}


	private String ScanInput;

	public String getScanInput() {
		return ScanInput;
	}

	public void setScanInput(String scanInput) {
		ScanInput = scanInput;
	}


	private String Code;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}


	private String GdsStandard;


	public String getGdsStandard() {
		return GdsStandard;
	}

	public void setGdsStandard(String gdsStandard) {
		GdsStandard = gdsStandard;
	}

	private String BarCode;


	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}



	private String SerialNo;// 流水号

	public String getSerialNo() {
		return SerialNo;
	}

	public void setSerialNo(String serialNo) {
		SerialNo = serialNo;
	}

	/**
	 * Back-reference to the parent sheet; setSheet does not add this item to the sheet's
	 * commentList, so callers keep both sides in step themselves.
	 */
	private IncomeListSheet sheet;// 主表

	public IncomeListSheet getSheet() {
		return sheet;
	}

	public void setSheet(IncomeListSheet sheet) {
		this.sheet = sheet;
	}

	/**
	 * Starts as an empty list, so getCommentPlanList returns non-null unless setCommentPlanList is
	 * given null. The setter stores the caller's list object itself, so later changes to that list
	 * show up here.
	 */
	private List<IncomeListPlanItems> commentPlanList = new ArrayList<IncomeListPlanItems>();

	public List<IncomeListPlanItems> getCommentPlanList() {
		return commentPlanList;
	}

	public void setCommentPlanList(List<IncomeListPlanItems> commentPlanList) {
		this.commentPlanList = commentPlanList;

	}

	/**
	 * Row id, an int that reads 0 until it is assigned.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * SNID, SheetID and the defect project ID, code and name are independent strings; setting one
	 * never fills in another.
	 */
	private String SNID;
	public String getSNID() {
		return SNID;
	}
	public void setSNID(String sNID) {
		SNID = sNID;
	}


	private String DateTime;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	private String UserCode;

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	private String SheetID;

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	private String SelContent;

	public String getSelContent() {
		return SelContent;
	}

	public void setSelContent(String selContent) {
		SelContent = selContent;
	}

	private String InfoContent;

	public String getInfoContent() {
		return InfoContent;
	}

	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}


	private String DefProjectSheetID;

	public String getDefProjectSheetID() {
		return DefProjectSheetID;
	}

	public void setDefProjectSheetID(String defProjectSheetID) {
		DefProjectSheetID = defProjectSheetID;
	}

	private String DefProjectCode;

	public String getDefProjectCode() {
		return DefProjectCode;
	}

	public void setDefProjectCode(String defProjectCode) {
		DefProjectCode = defProjectCode;
	}

	private String DefProjectName;

	public String getDefProjectName() {
		return DefProjectName;
	}

	public void setDefProjectName(String defProjectName) {
		DefProjectName = defProjectName;
	}

}
