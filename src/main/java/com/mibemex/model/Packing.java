/*
 * Carries one packing record as text fields. Because it extends LitePal's DataSupport, it can be
 * saved to and queried from the local database, and Serializable lets it travel in an Intent or
 * Bundle. Every value, including the quantities, is a String, so callers parse before doing
 * arithmetic. The JSON sample after the class uses the same keys as the fields.
 */
package com.mibemex.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 包装实体
 */
public class Packing extends DataSupport implements Serializable {

	public java.lang.String getBatNo() {
		return BatNo;
	}

	public void setBatNo(java.lang.String batNo) {
		BatNo = batNo;
	}

	public java.lang.String getResultFlag() {
		return ResultFlag;
	}

	public void setResultFlag(java.lang.String resultFlag) {
		ResultFlag = resultFlag;
	}

	/**
	 * These fields are public, so code can reach them directly or through the accessors; both
	 * routes read and write the same value.
	 */
	public String BatNo;
	public String ResultFlag;
	public String GoodsID;
	public String GdsName;
	public String PQua;
	public String PUnit;
	public String MQua;
	public String Ref;
	public String Unit;

	public java.lang.String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public java.lang.String getGdsName() {
		return GdsName;
	}

	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}

	public java.lang.String getPQua() {
		return PQua;
	}

	public void setPQua(String PQua) {
		this.PQua = PQua;
	}

	public java.lang.String getPUnit() {
		return PUnit;
	}

	public void setPUnit(String PUnit) {
		this.PUnit = PUnit;
	}

	public java.lang.String getMQua() {
		return MQua;
	}

	public void setMQua(String MQua) {
		this.MQua = MQua;
	}

	public java.lang.String getRef() {
		return Ref;
	}

	public void setRef(String ref) {
		Ref = ref;
	}

	public java.lang.String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	/**
	 * Qua is declared apart from the other fields but is stored and accessed the same way.
	 */
	public String Qua;

	public java.lang.String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}
}

// {
// "Function": "GetPackingList",
// "BatNo": "20230202",
// "GoodsID": "0102030030515",
// "GdsName": "天然冰鲜太平洋火鸡翅（加工款33.5千克）",
// "PQua": "33.5",
// "PUnit": "包",
// "MQua": "0.32",
// "Ref": "0.125",
// "Unit": "2",
// "Qua": "8"
// }
