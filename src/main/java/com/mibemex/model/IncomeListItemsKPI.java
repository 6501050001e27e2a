/*
 * Records one check result for a plan item: check item and KPI codes and names, the measured
 * value, the pass flag, limits, tools and an image path. It extends LitePal's DataSupport, so
 * instances can be saved and queried as rows, and it is Serializable so it can be passed whole
 * between components. Each result points back to its IncomeListPlanItems through items and
 * IncomeListPlanItems_ID, and to a QC_Items entry through qc_items.
 */
package com.mibemex.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class IncomeListItemsKPI extends DataSupport implements Serializable {

    /**
     * An explicit no-argument constructor lets LitePal create instances by reflection when it
     * loads rows.
     */
    public IncomeListItemsKPI(){}

	private QC_Items qc_items;

	public QC_Items getQc_items() {
		return qc_items;
	}

	public void setQc_items(QC_Items qc_items) {
		this.qc_items = qc_items;
	}

	//本地无效字段
	private String ItemRemark;

	public String getItemRemark() {
		return ItemRemark;
	}

	public void setItemRemark(String itemRemark) {
		ItemRemark = itemRemark;
	}

	//本地无效字段
	private String UpperLimit;

	public String getUpperLimit() {
		return UpperLimit;
	}

	public void setUpperLimit(String upperLimit) {
		UpperLimit = upperLimit;
	}

	/**
	 * LowerLimit pairs with UpperLimit; both are strings, and nothing here parses them or checks
	 * that the lower limit is below the upper.
	 */
	private String LowerLimit;
	public String getLowerLimit() {
		return LowerLimit;
	}

	public void setLowerLimit(String lowerLimit) {
		LowerLimit = lowerLimit;
	}

	//本地无效字段
	private String imageLocalURL;

	public String getImageLocalURL() {
		return imageLocalURL;
	}

	public void setImageLocalURL(String imageLocalURL) {
		this.imageLocalURL = imageLocalURL;
	}

	//本地无效字段
	private String toolsid;

	public String getToolsid() {
		return toolsid;
	}

	public void setToolsid(String toolsid) {
		this.toolsid = toolsid;
	}

	//本地无效字段
	private String toolsName;

	public String getToolsName() {
		return toolsName;
	}

	public void setToolsName(String toolsName) {
		this.toolsName = toolsName;
	}




	private String iCheckType;

	public String getiCheckType() {
		return iCheckType;
	}

	public void setiCheckType(String iCheckType) {
		this.iCheckType = iCheckType;
	}

	private String ProjectItemID;
	public String getProjectItemID() {
		return ProjectItemID;
	}

	private String ItemID;
	private String ChkItemCode;
	private String ChkItemName;
	private String QC_KPI_Code;
	private String QC_KPI_Name;
	/**
	 * ChkValue and IsOK are free strings; no method here derives IsOK from ChkValue and the
	 * limits, so callers must set both.
	 */
	private String ChkValue;
	private String IsOK;

	/**
	 * An int, so it reads 0 until the parent plan item's ID is set; it is kept alongside the items
	 * reference.
	 */
	private int IncomeListPlanItems_ID;

	public int getIncomeListPlanItems_ID() {
		return IncomeListPlanItems_ID;
	}

	public void setIncomeListPlanItems_ID(int incomeListPlanItems_ID) {
		IncomeListPlanItems_ID = incomeListPlanItems_ID;
	}

	/**
	 * Setting items does not add this result to the plan item's commentList; callers keep the two
	 * sides in step.
	 */
	private IncomeListPlanItems items;

	public IncomeListPlanItems getItems() {
		return items;
	}

	public void setItems(IncomeListPlanItems items) {
		this.items = items;
	}

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	public String getChkItemCode() {
		return ChkItemCode;
	}

	public void setChkItemCode(String chkItemCode) {
		ChkItemCode = chkItemCode;
	}

	public String getChkItemName() {
		return ChkItemName;
	}

	public void setChkItemName(String chkItemName) {
		ChkItemName = chkItemName;
	}

	public String getQC_KPI_Code() {
		return QC_KPI_Code;
	}

	public void setQC_KPI_Code(String qC_KPI_Code) {
		QC_KPI_Code = qC_KPI_Code;
	}

	public String getQC_KPI_Name() {
		return QC_KPI_Name;
	}

	public void setQC_KPI_Name(String qC_KPI_Name) {
		QC_KPI_Name = qC_KPI_Name;
	}

	public String getChkValue() {
		return ChkValue;
	}

	public void setChkValue(String chkValue) {
		ChkValue = chkValue;
	}

	public String getIsOK() {
		return IsOK;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setProjectItemID(String projectItemID) {
		ProjectItemID = projectItemID;
	}

	private String ProjectItemRemark;

	public String getProjectItemRemark() {
		return ProjectItemRemark;
	}

	public void setProjectItemRemark(String projectItemRemark) {
		ProjectItemRemark = projectItemRemark;
	}
}
