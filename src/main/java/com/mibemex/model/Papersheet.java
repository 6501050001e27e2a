/*
 * Holds one sheet record as strings for passing around in memory or through Serializable. It is
 * not a LitePal table, and its toString prints every field for logging.
 */
package com.mibemex.model;

import java.io.Serializable;

public class Papersheet implements Serializable {

	/**
	 * {\"SheetID\":\"2021112000003007\",\"Optime\":\"2021-11-20
	 * 15:10\",\"Operator\":\"001\",\"CpQua\":\"1.00\",\"InfQua\":\"0.00\",\"BadQua\":\"0.00\"}
	 */

	private String SheetID = ""; // 单号
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter has
	 * been given null.
	 */
	private String Optime = "";
	private String Operator = "";
	private String CpQua = "";
	private String InfQua = "";
	private String BadQua = "";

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

	@Override
	public String toString() {
		// Prints all six fields in declaration order, each in single quotes; a fresh object gives
		// Papersheet{SheetID='', Optime='', ...}.
		return "Papersheet{" +
				"SheetID='" + SheetID + '\'' +
				", Optime='" + Optime + '\'' +
				", Operator='" + Operator + '\'' +
				", CpQua='" + CpQua + '\'' +
				", InfQua='" + InfQua + '\'' +
				", BadQua='" + BadQua + '\'' +
				'}';
	}
}
