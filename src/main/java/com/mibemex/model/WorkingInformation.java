/*
 * Records one quality-check working entry: sheet and project IDs, operation time and operator,
 * several quantities, a checked flag and a check count, all as strings. Each field starts as an
 * empty string, so a fresh instance returns "" from every getter rather than null until a setter
 * stores something else, null included.
 */
package com.mibemex.model;

import java.io.Serializable;

public class WorkingInformation implements Serializable {
	private String QCCheckProjectID="";
	private String SheetID = "";
	private String Optime = "";
	private String Operator = "";
	/**
	 * The four quantity fields are text; nothing here parses them or relates one to another.
	 */
	private String Qua = "";
	private String CpQua = "";
	private String InfQua = "";
	private String BadQua = "";
	private String IsChecked = "";
	private String ChkCount = "";

	public String getChkCount() {
		return ChkCount;
	}

	public void setChkCount(String chkCount) {
		ChkCount = chkCount;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	public String getOptime() {
		return Optime;
	}

	public void setOptime(String optime) {
		Optime = optime;
	}

	public String getOperator() {
		return Operator;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	public String getCpQua() {
		return CpQua;
	}

	public void setCpQua(String cpQua) {
		CpQua = cpQua;
	}

	public String getInfQua() {
		return InfQua;
	}

	public void setInfQua(String infQua) {
		InfQua = infQua;
	}

	public String getBadQua() {
		return BadQua;
	}

	public void setBadQua(String badQua) {
		BadQua = badQua;
	}

	public String getIsChecked() {
		return IsChecked;
	}

	public void setIsChecked(String isChecked) {
		IsChecked = isChecked;
	}

	public String getQCCheckProjectID() {
		return QCCheckProjectID;
	}

	public void setQCCheckProjectID(String QCCheckProjectID) {
		this.QCCheckProjectID = QCCheckProjectID;
	}

	/**
	 * Lists all ten fields in declaration order with each value in single quotes, for example
	 * WorkingInformation{QCCheckProjectID='', SheetID='S1', ...}. Quotes inside values are not
	 * escaped, so the result is for reading, not for parsing.
	 */
	@Override
	public String toString() {
		return "WorkingInformation{" + "QCCheckProjectID='" + QCCheckProjectID
				+ '\'' + ", SheetID='" + SheetID + '\'' + ", Optime='"
				+ Optime + '\'' + ", Operator='" + Operator + '\'' + ", Qua='"
				+ Qua + '\'' + ", CpQua='" + CpQua + '\'' + ", InfQua='"
				+ InfQua + '\'' + ", BadQua='" + BadQua + '\''
				+ ", IsChecked='" + IsChecked + '\'' + ", ChkCount='"
				+ ChkCount + '\'' + '}';
	}
}
