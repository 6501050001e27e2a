/*
 * Holds one editable inspection entry: the counts checked, passed, pending and failed, a defect
 * reason, the check item code and name, the KPI attribute code and name, the confirmed value and a
 * pass flag. Every field except ProjectItemID starts as an empty String, so a field that was never
 * set reads as "" rather than null. toString renders all fields in one line.
 */
package com.mibemex.model;

import java.io.Serializable;

public class InspectionModification implements Serializable {
    /**
     * This is the only field without a "" default. On a new instance it is null, and toString then
     * prints ProjectItemID='null'.
     */
    private String ProjectItemID;//保存时id
    /**
     * Counts are kept as text. Nothing here checks that CpQua, InfQua and BadQua add up to
     * CheckQua.
     */
    private String CheckQua = "";//检验数量
    private String CpQua = "";//合格数量
    private String InfQua = "";//待定数量
    private String BadQua = "";//不合格数量
    /**
     * GoodsType and IsOK are free Strings, and no set of allowed values is enforced.
     */
    private String GoodsType = "";//是否致命
    private String ReasonID = "";//信息
    private String Reason = "";//选择的信息说明
    private String ChkItemCode = "";//项目编码
    private String ChkItemName = "";//项目说明
    private String QC_KPI_Name = "";//检验属性说明
    private String QC_KPI_Code = "";//检验属性编码
    private String ChkValue = "";//检验项确认
    private String IsOK = "";//是否合格

    public String getProjectItemID() {
        return ProjectItemID;
    }

    public void setProjectItemID(String projectItemID) {
        ProjectItemID = projectItemID;
    }

    public String getCheckQua() {
        return CheckQua;
    }

    /**
     * Setters store whatever is passed, null included, so the "" defaults hold only for fields
     * that were never set.
     */
    public void setCheckQua(String checkQua) {
        CheckQua = checkQua;
    }

    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    public String getBadQua() {
        return BadQua;
    }

    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

    public String getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(String goodsType) {
        GoodsType = goodsType;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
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

    public String getQC_KPI_Name() {
        return QC_KPI_Name;
    }

    public void setQC_KPI_Name(String QC_KPI_Name) {
        this.QC_KPI_Name = QC_KPI_Name;
    }

    public String getQC_KPI_Code() {
        return QC_KPI_Code;
    }

    public void setQC_KPI_Code(String QC_KPI_Code) {
        this.QC_KPI_Code = QC_KPI_Code;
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

    @Override
    public String toString() {
        // Fields appear in declaration order except ProjectItemID, which comes last. Each value is
        // wrapped in single quotes, so a count of 10 shows as CheckQua='10' and an unset field
        // shows as CheckQua=''.
        return "InspectionModification{" +
                "CheckQua='" + CheckQua + '\'' +
                ", CpQua='" + CpQua + '\'' +
                ", InfQua='" + InfQua + '\'' +
                ", BadQua='" + BadQua + '\'' +
                ", GoodsType='" + GoodsType + '\'' +
                ", ReasonID='" + ReasonID + '\'' +
                ", Reason='" + Reason + '\'' +
                ", ChkItemCode='" + ChkItemCode + '\'' +
                ", ChkItemName='" + ChkItemName + '\'' +
                ", QC_KPI_Name='" + QC_KPI_Name + '\'' +
                ", QC_KPI_Code='" + QC_KPI_Code + '\'' +
                ", ChkValue='" + ChkValue + '\'' +
                ", IsOK='" + IsOK + '\'' +
                ", ProjectItemID='" + ProjectItemID + '\'' +
                '}';
    }
}
