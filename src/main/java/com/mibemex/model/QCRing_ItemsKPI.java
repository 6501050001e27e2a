/*
 * Persistent record of one check indicator, stored through LitePal: extending DataSupport gives it
 * the library's save, update and delete calls, and its fields map to table columns. It carries the
 * check item and indicator codes and names, the limits, the measured value and verdict, a local
 * image path and the tool used. Every value, including the 0/1 verdict and check type flags, is
 * held as a String, so callers compare against "0" or "1" text rather than numbers.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * Because LitePal derives the columns from the fields, renaming a field changes the column it
 * reads and writes.
 */
public class QCRing_ItemsKPI  extends DataSupport{

    /**
     *更多
     */
    private String ItemRemark;

    /**
     * 检测项目检测上限值
     */
    private String UpperLimit;
    /**
     * 检测项目检测下限值
     */
    private String LowerLimit;

    /**
     * 检测图片本地路径
     */
    private String imageLocalURL;
    /**
     * 检测工具ID
     */
    private String toolsid;

    /**
     * 检测工具名字
     */
    private String toolsName;

    /**
     * 多类型判断 0;现场   1:仪器
     */
    private String iCheckType;

     /**
       * 检测项目明细ID（非业务操作类ID）
      */
    private String ProjectItemID;

    /**
     *指标ID
     */
    private String ItemID;

    /**
     *检测项目编码
     */
    private String ChkItemCode;

    /**
     * 检测项目名称
     */
    private String ChkItemName;

    /**
     * 检测项目指标编码
     */
    private String QC_KPI_Code;

    /**
       * 检测项目指标名称
     */
    private String QC_KPI_Name;

    /**
       * 检测值
     */
    private String ChkValue;

    /**
       * 判定结果 0：否不良，1是良品
     */
    private String IsOK;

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
     * A path on the device, not image data; this class does not manage the file it points to.
     */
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

    /**
     * Returns the type flag as text, "0" or "1" per the field's note, not as an int like the
     * iCheckType of QCCache_Sheet.
     */
    public String getiCheckType() {
        return iCheckType;
    }

    public void setiCheckType(String iCheckType) {
        this.iCheckType = iCheckType;
    }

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
     * The verdict is text here while QCCache_Items keeps it as an int, so moving a value between
     * them needs explicit parsing.
     */
    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setProjectItemID(String projectItemID) {
        ProjectItemID = projectItemID;
    }
}
