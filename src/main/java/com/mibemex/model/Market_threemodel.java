/*
 * LitePal row for one goods line with a scanned count, an expected count and a unit. Both counts
 * are strings, so checking whether enough has been scanned means parsing and comparing them
 * outside this class.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class Market_threemodel extends DataSupport{
	private String gdsname;//商品名称
	private String exCount;//已扫条码数
	private String exsumCount;//应扫数量
	private String unit;//单位
	private String goodsid;//商品id
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getExCount() {
		return exCount;
	}
	public void setExCount(String exCount) {
		this.exCount = exCount;
	}
	public String getExsumCount() {
		return exsumCount;
	}
	public void setExsumCount(String exsumCount) {
		this.exsumCount = exsumCount;
	}
	public String getGdsname() {
		return gdsname;
	}
	public void setGdsname(String gdsname) {
		this.gdsname = gdsname;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}


}
