/*
 * Represents one inspection check row: the item and indicator being checked, the standard and
 * limits, remarks at three levels, the entered value and its verdict, and tool, symbol and image
 * fields. All values are held as strings, including the numeric limits. No method compares or
 * validates them, so any check of chkvalue against LowerLimit and UpperLimit must parse them
 * elsewhere. Every field is null until its setter runs.
 */
package com.mibemex.model;

public class Qc_test_revise_Model {
    private String ChkItemCode;//检验项目code(qcResult 上传使用)
    private String ChkItemName;//检验项目名称
    private String ProjectItemID;//巡检项目code
    private String QC_KPI_Code;	//项目项code
    private String QC_KPI_Name;//名称
    private String cStandard;//检验标准
    /**
     * The limits are text, so comparing them as strings gives the wrong order: "10" compares below
     * "9". Parse both before checking a value.
     */
    private String UpperLimit;//上限
    private String LowerLimit;//下限
    private String ProjectItemRemark;//巡检项目部分说明
    private String CheckItemRemark;//检验对象部分说明
    private String KpiRemark;//指向项 说明
    private String chkvalue;//输入的检验结果
    /**
     * IsOK is never derived from chkvalue here, so whoever sets chkvalue must also set IsOK or the
     * two can disagree.
     */
    private String IsOK; //检验结果给的判断
    /**
     * isCheckType, ItemsID and SupportSymbol are stored as given, and no rule ties them to the
     * other fields.
     */
    private String isCheckType;
    private String ItemsID;
    private String SupportSymbol;
    /**
     * toolsid and toolsName are independent fields, so changing the ID does not update the name.
     */
    private String toolsid;

    private String toolsName;

    private String imageURL;//图片地址

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

    public String getSupportSymbol() {
        return SupportSymbol;
    }

    public void setSupportSymbol(String supportSymbol) {
        SupportSymbol = supportSymbol;
    }

    public String getItemsID() {
        return ItemsID;
    }

    public void setItemsID(String itemsID) {
        ItemsID = itemsID;
    }

    public String getIsCheckType() {
        return isCheckType;
    }

    public void setIsCheckType(String isCheckType) {
        this.isCheckType = isCheckType;
    }

    public String getChkvalue() {
        return chkvalue;
    }

    public void setChkvalue(String chkvalue) {
        this.chkvalue = chkvalue;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getProjectItemID() {
        return ProjectItemID;
    }

    public void setProjectItemID(String projectItemID) {
        ProjectItemID = projectItemID;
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

    /**
     * The parameter qC_KPI_Code differs from the field QC_KPI_Code only in case, so the
     * unqualified assignment writes the field. Giving the parameter the field's exact name would
     * make it assign the parameter to itself.
     */
    public void setQC_KPI_Code(String qC_KPI_Code) {
        QC_KPI_Code = qC_KPI_Code;
    }

    public String getQC_KPI_Name() {
        return QC_KPI_Name;
    }

    public void setQC_KPI_Name(String qC_KPI_Name) {
        QC_KPI_Name = qC_KPI_Name;
    }

    public String getcStandard() {
        return cStandard;
    }

    public void setcStandard(String cStandard) {
        this.cStandard = cStandard;
    }

    public String getLowerLimit() {
        return LowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        LowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return UpperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        UpperLimit = upperLimit;
    }

    public String getProjectItemRemark() {
        return ProjectItemRemark;
    }

    public void setProjectItemRemark(String projectItemRemark) {
        ProjectItemRemark = projectItemRemark;
    }

    public String getCheckItemRemark() {
        return CheckItemRemark;
    }

    public void setCheckItemRemark(String checkItemRemark) {
        CheckItemRemark = checkItemRemark;
    }

    public String getKpiRemark() {
        return KpiRemark;
    }

    public void setKpiRemark(String kpiRemark) {
        KpiRemark = kpiRemark;
    }

}
