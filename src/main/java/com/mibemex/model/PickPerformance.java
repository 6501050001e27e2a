/*
 * Carries one user's picking performance summary and mirrors the JSON object shown in its Javadoc,
 * with every value held as a string. It is Serializable but not a LitePal table, so it lives only
 * in memory or inside an Intent or Bundle. Numbers keep the formatting they arrived with, such as
 * two or five decimal places in the sample, so callers parse them before arithmetic or comparison.
 */
package com.mibemex.model;

import java.io.Serializable;

public class PickPerformance implements Serializable {

	/**
	 * {\"SMID\":\"2021111100001580\",\"SheetItemsCount\":\"1\",
	 * \"PickOutQua\":\"0.60\",\"PickOutZQua\":\"0.00\",\"PickOutMQua\":\"0.60\",
	 * \"GdsWeightTotal\":\"0.30000\",\"GdsGrossWeightTotal\":\"0.30000\",
	 * \"TotalBulk\":\"0.00000\",\"SheetCount\":\"1\",\"TotalTime\":\"24\",
	 * \"PerSheetCount\":\"0.25\",\"PerSheetItemsCount\":\"1\"}
	 */

	private String SMID;// 拣货绩效单号
	/**
	 * UserID, UserCode and UserName do not appear in the Javadoc sample, so they stay null unless
	 * a setter fills them.
	 */
	private String UserID;// 用户ID
	private String UserCode; // 用户识别码
	private String UserName;
	private String SheetItemsCount;// 单据项目数
	private String PickOutQua;// 主码支数
	private String PickOutZQua;
	private String PickOutMQua;
	private String GdsWeightTotal;// 产品质量总和
	private String GdsGrossWeightTotal;// 带包装毛重
	private String TotalBulk;// 体积
	private String SheetCount;// 单据个数
	/**
	 * Holds a bare number as text, such as "24" in the sample; convert it before adding durations.
	 */
	private String TotalTime;// 拣货总时长(分钟)

	// 平均单据个数(SheetCount/天数=个/天)
	private String PerSheetCount;
	/**
	 * Both averages come already computed as text; this class does not derive them from SheetCount
	 * or SheetItemsCount.
	 */
	private String PerSheetItemsCount;// 平均单据项目(SheetItemsCount/天数=项/天)

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getSheetItemsCount() {
		return SheetItemsCount;
	}

	public void setSheetItemsCount(String sheetItemsCount) {
		SheetItemsCount = sheetItemsCount;
	}

	public String getPickOutQua() {
		return PickOutQua;
	}

	public void setPickOutQua(String pickOutQua) {
		PickOutQua = pickOutQua;
	}

	public String getPickOutZQua() {
		return PickOutZQua;
	}

	public void setPickOutZQua(String pickOutZQua) {
		PickOutZQua = pickOutZQua;
	}

	public String getPickOutMQua() {
		return PickOutMQua;
	}

	public void setPickOutMQua(String pickOutMQua) {
		PickOutMQua = pickOutMQua;
	}

	public String getGdsWeightTotal() {
		return GdsWeightTotal;
	}

	public void setGdsWeightTotal(String gdsWeightTotal) {
		GdsWeightTotal = gdsWeightTotal;
	}

	public String getGdsGrossWeightTotal() {
		return GdsGrossWeightTotal;
	}

	public void setGdsGrossWeightTotal(String gdsGrossWeightTotal) {
		GdsGrossWeightTotal = gdsGrossWeightTotal;
	}

	public String getTotalBulk() {
		return TotalBulk;
	}

	public void setTotalBulk(String totalBulk) {
		TotalBulk = totalBulk;
	}

	public String getSheetCount() {
		return SheetCount;
	}

	public void setSheetCount(String sheetCount) {
		SheetCount = sheetCount;
	}

	public String getTotalTime() {
		return TotalTime;
	}

	public void setTotalTime(String totalTime) {
		TotalTime = totalTime;
	}

	public String getPerSheetCount() {
		return PerSheetCount;
	}

	public void setPerSheetCount(String perSheetCount) {
		PerSheetCount = perSheetCount;
	}

	public String getPerSheetItemsCount() {
		return PerSheetItemsCount;
	}

	public void setPerSheetItemsCount(String perSheetItemsCount) {
		PerSheetItemsCount = perSheetItemsCount;
	}

	/**
	 * SMID's accessors sit last although the field is declared first; member order has no effect
	 * on serialization.
	 */
	public String getSMID() {
		return SMID;
	}

	public void setSMID(String sMID) {
		SMID = sMID;
	}
}
