/*
 * Carries one goods search request: up to two category levels, one brand and the text typed into
 * the scan box, each null until its setter runs. Serializing it also requires GdsClass and
 * GdsBrand to be Serializable whenever those fields are non-null.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * <p>
 * 商品查询参数需要的封装类，封装了查询条件和结果
 * </p>
 *
 */
public class GoodsSearchParameter implements Serializable {

	private GdsClass class1;// 第一层分类（单选）

	private GdsClass class2;// 第二层分类（单选）

	private GdsBrand brand;// 品牌或赠品项（单选）

	private String searchCode;// 扫码框输入的查询条件

	public GdsClass getClass1() {
		return class1;
	}

	public void setClass1(GdsClass class1) {
		this.class1 = class1;
	}

	public GdsClass getClass2() {
		return class2;
	}

	public void setClass2(GdsClass class2) {
		this.class2 = class2;
	}

	public GdsBrand getBrand() {
		return brand;
	}

	public void setBrand(GdsBrand brand) {
		this.brand = brand;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

}
