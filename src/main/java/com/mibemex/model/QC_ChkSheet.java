/*
 * Plain data holder for one quality-check sheet: who checked it, which sheet and batch it belongs
 * to, its quantity counts and the reasons behind them, and its checked items. Every scalar field
 * is a String with a matching getter and setter that stores or returns the value unchanged, with
 * no validation or conversion. Unset fields stay null. The only structured member is the
 * QC_ChkItem list. Nothing here extends a persistence base class, so saving or sending a sheet is
 * up to the code that fills it.
 */
package com.mibemex.model;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a sheet is built empty and then filled field
 * by field through its setters, in any order.
 */
public class QC_ChkSheet {

    /**
     * ReasonID and ReasonName are set independently, so nothing keeps the name matching the ID;
     * whoever fills the sheet must set both together.
     */
    private String ReasonID;
    private String ReasonName;
    /**
     * MBadQua, WBadQua and Weight are kept as text, unlike the float fields of the same names in
     * QC_Items. Copying between the two means parsing one way and formatting the other.
     */
    private String MBadQua;
    private String WBadQua;
    private String Weight;
    /**
     * A null AutoID means it was never set; the sheet itself never generates or checks one.
     */
    private String AutoID;
    private String QcProjectSheetID;
    private String CompID;
    private String SheetType;
    private String CrafID;
    private String GroupID;
    private String QcSheetType;
    private String MaterialCardNo;

    private String BatchNo;

    /**
     * Quantity counts are Strings, so any arithmetic must parse them first. Float.parseFloat
     * throws NumberFormatException on an empty string and NullPointerException on null, so a field
     * that was never set cannot be summed directly.
     */
    private String CpQua;
    private String InfQua;
    private String BadQua;
    private String ReworkQua;
    private String RepairQua;
    private String CpResourceType;
    private String CpResourceID;
    private String NextWorkReturnQua;
    private String DutyaffiliationEmployeeID;
    private String DVTAcceptQua;
    private String DvtLevelID;
    private String DVTReasonID;
    /**
     * Placed just before its own accessors; field order in Java does not affect behaviour, so
     * these declarations can move freely.
     */
    private String DVTReasonName;

    public String getDVTReasonName() {
        return DVTReasonName;
    }

    /**
     * The parameter has exactly the field's name and shadows it, so the this. qualifier is
     * required; without it the line would assign the parameter to itself and leave the field null.
     */
    public void setDVTReasonName(String DVTReasonName) {
        this.DVTReasonName = DVTReasonName;
    }

    private String ChkApplyItemID;
    private String WorkID;

    private String QcSheetID;
    private String GoodsType;
    private String MakingID;
    private String Remark;
    private String ImagetoString;
    private String UserCode;
    private String UserName;
    private String Computer;
    private String ScanSheetID;
    private String CheckType;
    /**
     * Starts as null, not as an empty list, unlike QC_Items whose KPI list is pre-initialised.
     * Callers iterating it must check for null first.
     */
    private List<QC_ChkItem> QC_ChkItemList;

    public String getMaterialCardNo() {
        return MaterialCardNo;
    }

    public void setMaterialCardNo(String materialCardNo) {
        MaterialCardNo = materialCardNo;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getQcSheetType() {
        return QcSheetType;
    }

    public void setQcSheetType(String qcSheetType) {
        QcSheetType = qcSheetType;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getCrafID() {
        return CrafID;
    }

    public void setCrafID(String crafID) {
        CrafID = crafID;
    }

    public String getDutyaffiliationEmployeeID() {
        return DutyaffiliationEmployeeID;
    }

    /**
     * Stores whatever string is passed, including null or empty, with no lookup against any
     * employee record.
     */
    public void setDutyaffiliationEmployeeID(String dutyaffiliationEmployeeID) {
        DutyaffiliationEmployeeID = dutyaffiliationEmployeeID;
    }

    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getImagetoString() {
        return ImagetoString;
    }

    public void setImagetoString(String imagetoString) {
        // Takes the text as given; its size is not limited here, so a very long value is held in
        // memory for as long as the sheet lives.
        ImagetoString = imagetoString;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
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


    public String getCompID() {
        return CompID;
    }

    public void setCompID(String compID) {
        CompID = compID;
    }

    public String getComputer() {
        return Computer;
    }

    public void setComputer(String computer) {
        Computer = computer;
    }

    public String getScanSheetID() {
        return ScanSheetID;
    }

    public void setScanSheetID(String scanSheetID) {
        ScanSheetID = scanSheetID;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    /**
     * CheckType, SheetType and QcSheetType are three separate free-text fields; setting one never
     * changes the others.
     */
    public String getCheckType() {
        return CheckType;
    }

    public void setCheckType(String checkType) {
        CheckType = checkType;
    }

    public String getQcSheetID() {
        return QcSheetID;
    }

    public void setQcSheetID(String qcSheetID) {
        QcSheetID = qcSheetID;
    }

    public String getQcProjectSheetID() {
        return QcProjectSheetID;
    }

    public void setQcProjectSheetID(String qcProjectSheetID) {
        QcProjectSheetID = qcProjectSheetID;
    }

    /**
     * Returns the raw text, for example "12.5", and not a number. A caller needing 12.5 must
     * convert it.
     */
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

    public String getReworkQua() {
        return ReworkQua;
    }

    public void setReworkQua(String reworkQua) {
        ReworkQua = reworkQua;
    }

    public String getRepairQua() {
        return RepairQua;
    }

    public void setRepairQua(String repairQua) {
        RepairQua = repairQua;
    }

    public String getNextWorkReturnQua() {
        return NextWorkReturnQua;
    }

    public void setNextWorkReturnQua(String nextWorkReturnQua) {
        NextWorkReturnQua = nextWorkReturnQua;
    }

    public String getWBadQua() {
        return WBadQua;
    }

    /**
     * Parameter and field share the name WBadQua, so this. is what makes the assignment reach the
     * field.
     */
    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    public String getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getDVTAcceptQua() {
        return DVTAcceptQua;
    }

    /**
     * Same shadowing as the other setters whose parameter keeps the field's capitalisation: this.
     * is needed for the value to be stored.
     */
    public void setDVTAcceptQua(String DVTAcceptQua) {
        this.DVTAcceptQua = DVTAcceptQua;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        ReasonName = reasonName;
    }

    public String getDvtLevelID() {
        return DvtLevelID;
    }

    public void setDvtLevelID(String dvtLevelID) {
        DvtLevelID = dvtLevelID;
    }

    public String getDVTReasonID() {
        return DVTReasonID;
    }

    public void setDVTReasonID(String DVTReasonID) {
        this.DVTReasonID = DVTReasonID;
    }

    public String getCpResourceID() {
        return CpResourceID;
    }

    public void setCpResourceID(String cpResourceID) {
        CpResourceID = cpResourceID;
    }

    public String getCpResourceType() {
        return CpResourceType;
    }

    public void setCpResourceType(String cpResourceType) {
        CpResourceType = cpResourceType;
    }

    public String getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(String goodsType) {
        GoodsType = goodsType;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getChkApplyItemID() {
        return ChkApplyItemID;
    }

    public void setChkApplyItemID(String chkApplyItemID) {
        ChkApplyItemID = chkApplyItemID;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this sheet's list.
     */
    public List<QC_ChkItem> getQC_ChkItemList() {
        return QC_ChkItemList;
    }

    /**
     * Keeps the caller's list object without copying it, so later changes the caller makes to that
     * list show up in this sheet too.
     */
    public void setQC_ChkItemList(List<QC_ChkItem> QC_ChkItemList) {
        this.QC_ChkItemList = QC_ChkItemList;
    }
}
