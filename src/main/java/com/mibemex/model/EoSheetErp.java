/*
 * A sheet record persistable through LitePal, since it extends DataSupport. It declares its own
 * goods, name, unit, quantity and sum strings, holds ExItem children in manList, and sorts by SNID
 * read as an integer. Through NubmerIm, code holding it by that interface sets quantity, sum and
 * state and tests whether the sum has passed the quantity. The Im setters only forward to the
 * plain setters, so both routes write the same fields.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class EoSheetErp extends DataSupport implements Comparable,NubmerIm {
	private String Extended;
	private String sumPQua;
	private String PUnit;
	private String GdsBarCode;
	private String remark;
	private int id;

	private String SumQua;

	private String SheetID;

	public String getExtended() {
		return Extended;
	}

	public void setExtended(String extended) {
		Extended = extended;
	}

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

	public String getSNID() {
		return SNID;
	}

	public void setSNID(String sNID) {
		SNID = sNID;
	}

	public String getSumPQua() {
		return sumPQua;
	}

	public void setSumPQua(String sumPQua) {
		this.sumPQua = sumPQua;
	}

	public String getPUnit() {
		return PUnit;
	}

	public void setPUnit(String pUnit) {
		PUnit = pUnit;
	}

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
	 * Starts empty and is returned by reference, so callers change this sheet's list in place;
	 * setManList swaps the reference without copying.
	 */
	private List<ExItem> manList = new ArrayList<ExItem>();

	public List<ExItem> getManList() {
		return manList;
	}

	public void setManList(List<ExItem> manList) {
		this.manList = manList;
	}

	private String SNID;
	private String State;

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}

	public String getGdsName() {
		return GdsName;
	}

	public void setGdsName(String gdsName) {
		GdsName = gdsName;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getQua() {
		return Qua;
	}

	public void setQua(String qua) {
		Qua = qua;
	}

	/**
	 * This class extends DataSupport, not Packing, so it declares these fields itself, and the
	 * goods, name, unit and quantity accessors above read them.
	 */
	private String GoodsID;
	private String GdsName;
	private String Unit;
	private String Qua;
	private String BaseID;

	private String ItemsID;

	public String getBaseID() {
		return BaseID;
	}

	public void setBaseID(String baseID) {
		BaseID = baseID;
	}

	/**
	 * Sorts ascending by numeric SNID: "4" comes before "40" because 4 - 40 = -36. A
	 * non-EoSheetErp argument fails the cast, which is outside the try. A parse exception is
	 * printed and returns 0.
	 */
	@Override
	public int compareTo(Object lhs) {
		EoSheetErp exItem = (EoSheetErp) lhs;
		try {
			int other = StringUtils.stringToInt(exItem.getSNID());
			return StringUtils.stringToInt(this.getSNID()) - other;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	@Override
	public void setQuaIm(String quaIm) {
		setQua(quaIm);
	}

	@Override
	public void setSumQuaIm(String sumQuaIm) {
		setSumQua(sumQuaIm);
	}

	@Override
	public void setStateIm(String stateIm) {
		setState(stateIm);
	}

	/**
	 * True only when SumQua is strictly greater than Qua as floats: SumQua "10" with Qua "8.5"
	 * gives true, while "8" with "8" gives false, so equal values do not count. How null or
	 * non-numeric text is handled depends on StringUtils.stringToFloat.
	 */
	@Override
	public boolean isEqules() {
		return StringUtils.stringToFloat(getSumQua())>StringUtils.stringToFloat(getQua());
	}

}
