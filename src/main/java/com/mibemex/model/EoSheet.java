/*
 * A sheet-level record on top of Packing that carries sheet, batch, sum, state and remark strings,
 * holds a list of ExItem children in manList, and sorts itself by SMID read as an integer. The
 * goods, name, unit and quantity accessors are overrides that read and write the fields Packing
 * declares, so values set through either type land in the same place. The child list starts empty
 * and is handed out by reference, so callers add to it in place.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EoSheet extends Packing implements Comparable {
	private String Extended;
	private String GdsBarCode;
	private String remark;
	private int id;
	private String BatchNoQua;

	private String SumQua;

	private String SheetID;

	public String getSumQua() {
		return SumQua;
	}

	public void setSumQua(String sumQua) {
		SumQua = sumQua;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	public String getRemark1() {
		return Remark1;
	}

	public void setRemark1(String remark1) {
		Remark1 = remark1;
	}

	public String getBatchNoQua() {
		return BatchNoQua;
	}

	public void setBatchNoQua(String batchNoQua) {
		BatchNoQua = batchNoQua;
	}

	private String BatchNoID;
	private String BatchNoName;
	private String Remark1;

	public String getBatchNoID() {
		return BatchNoID;
	}

	public void setBatchNoID(String batchNoID) {
		BatchNoID = batchNoID;
	}

	public String getBatchNoName() {
		return BatchNoName;
	}

	public void setBatchNoName(String batchNoName) {
		BatchNoName = batchNoName;
	}

	public String getExtended() {
		return Extended;
	}

	public void setExtended(String extended) {
		Extended = extended;
	}

	private String ItemsID;

	public String getItemsID() {
		return ItemsID;
	}

	public void setItemsID(String itemsID) {
		ItemsID = itemsID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private String UserCode;

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public String getGdsBarCode() {
		return GdsBarCode;
	}

	public void setGdsBarCode(String gdsBarCode) {
		GdsBarCode = gdsBarCode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Starts as an empty ArrayList, so getManList returns non-null until setManList is given null.
	 * The getter returns this same list, so a caller's additions change this sheet's children, and
	 * setManList replaces the reference without copying.
	 */
	private List<ExItem> manList = new ArrayList<ExItem>();

	public List<ExItem> getManList() {
		return manList;
	}

	public void setManList(List<ExItem> manList) {
		this.manList = manList;
	}

	private String SMID;
	private String State;

	public String getSMID() {
		return SMID;
	}

	public void setSMID(String sMID) {
		SMID = sMID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	/**
	 * These overrides for goods ID, name, unit and quantity read and write Packing's fields
	 * directly and add no conversion.
	 */
	@Override
	public String getGoodsID() {
		return GoodsID;
	}

	@Override
	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	@Override
	public String getGdsName() {
		return GdsName;
	}

	@Override
	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}

	@Override
	public String getUnit() {
		return Unit;
	}

	@Override
	public void setUnit(String unit) {
		Unit = unit;
	}

	@Override
	public String getQua() {
		return Qua;
	}

	@Override
	public void setQua(String qua) {
		Qua = qua;
	}

	private String BaseID;

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	/**
	 * Sorts ascending by numeric SMID: "7" comes before "10" because 7 - 10 = -3. A non-EoSheet
	 * argument fails the cast, which is outside the try. A parse exception is printed and the pair
	 * counts as equal.
	 */
	@Override
	public int compareTo(Object lhs) {
		EoSheet exItem = (EoSheet) lhs;
		try {
			int other = StringUtils.stringToInt(exItem.getSMID());
			return StringUtils.stringToInt(this.getSMID()) - other;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

}
