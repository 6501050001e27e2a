/*
 * Serializable mutable bean for one sheet's check summary: sheet id, operation time, operator,
 * several quantities, a checked flag and a check count, all held as Strings.
 */
package com.mibemex.model;

import java.io.Serializable;

public class Checkpage implements Serializable {

	/**
	 * Every field starts as an empty string, so a new object returns "" rather than null. A getter
	 * returns null only after an explicit set with null.
	 */
	private String SheetID = "";
	private String Optime = "";
	private String Operator = "";
	private String Qua = "";
	private String CpQua = "";
	private String InfQua = "";
	private String BadQua = "";
	private String IsChecked = "";
	private String ChkCount = "";

	public Checkpage() {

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

	public String getChkCount() {
		return ChkCount;
	}

	public void setChkCount(String chkCount) {
		ChkCount = chkCount;
	}

	


	/**
	 * Builds a readable dump with each value in single quotes. For example, sheet id S1 with
	 * nothing else set gives Checkpage{SheetID='S1', Optime='', ...}, and a null field prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "Checkpage{" +
				"SheetID='" + SheetID + '\'' +
				", Optime='" + Optime + '\'' +
				", Operator='" + Operator + '\'' +
				", Qua='" + Qua + '\'' +
				", CpQua='" + CpQua + '\'' +
				", InfQua='" + InfQua + '\'' +
				", BadQua='" + BadQua + '\'' +
				", IsChecked='" + IsChecked + '\'' +
				", ChkCount='" + ChkCount + '\'' +
				'}';
	}
}
