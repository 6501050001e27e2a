/*
 * LitePal model for one measured indicator under a checked item: its code, name, limits, recorded
 * value and result. Its qc_items field points back to the owning QC_Items and pairs with that
 * class's list to form a one-to-many association. All values are Strings, and the accessors only
 * store and return them.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal save and load each entry as a row, with its fields as
 * columns.
 */
public class QC_ItemsKPI extends DataSupport {
    private String ItemRemark;

    public String getItemRemark() {
        return ItemRemark;
    }

    public void setItemRemark(String itemRemark) {
        ItemRemark = itemRemark;
    }

    public String getUpperLimit() {
        return UpperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        UpperLimit = upperLimit;
    }

    public String getLowerLimit() {
        return LowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        LowerLimit = lowerLimit;
    }

    /**
     * Limits are text, so comparing them with ChkValue needs numeric parsing; compared as strings,
     * "10" sorts before "9".
     */
    private String UpperLimit;
    private String LowerLimit;
    private  String imageLocalURL;

    public String getImageLocalURL() {
        return imageLocalURL;
    }

    public void setImageLocalURL(String imageLocalURL) {
        this.imageLocalURL = imageLocalURL;
    }


    public String getToolsid() {
        return toolsid;
    }

    public void setToolsid(String toolsid) {
        this.toolsid = toolsid;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    private String toolsid;
    private String toolsName;

    private String iCheckType;

    public String getiCheckType() {
        return iCheckType;
    }

    public void setiCheckType(String iCheckType) {
        this.iCheckType = iCheckType;
    }

    /**
     * The setter for this field sits further down the class; the pair still behaves as one
     * read-write property.
     */
    public String getProjectItemID() {
        return ProjectItemID;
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

    public void setQC_KPI_Code(String QC_KPI_Code) {
        this.QC_KPI_Code = QC_KPI_Code;
    }

    public String getQC_KPI_Name() {
        return QC_KPI_Name;
    }

    public void setQC_KPI_Name(String QC_KPI_Name) {
        this.QC_KPI_Name = QC_KPI_Name;
    }

    public String getChkValue() {
        return ChkValue;
    }

    public void setChkValue(String chkValue) {
        ChkValue = chkValue;
    }

    /**
     * Holds text rather than a boolean, so callers must agree on which strings mean pass and fail.
     */
    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getProjectItemRemark() {
        return ProjectItemRemark;
    }

    public void setProjectItemRemark(String projectItemRemark) {
        ProjectItemRemark = projectItemRemark;
    }

    public void setProjectItemID(String projectItemID) {
        ProjectItemID = projectItemID;
    }

    public QC_Items getQc_items() {
        return qc_items;
    }

    /**
     * Links this entry to its owning item. LitePal writes the link as a foreign key on save, which
     * requires the QC_Items row to already have a database id.
     */
    public void setQc_items(QC_Items qc_items) {
        this.qc_items = qc_items;
    }

    private QC_Items qc_items;

    private String ProjectItemID;
    private String ItemID;
    private String ChkItemCode;
    private String ChkItemName;
    private String QC_KPI_Code;
    private String QC_KPI_Name;
    private String ChkValue;
    private String IsOK;
    /**
     * Kept apart from ItemRemark; setting one leaves the other unchanged.
     */
    private String ProjectItemRemark;
}
