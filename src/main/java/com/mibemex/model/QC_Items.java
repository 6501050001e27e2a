/*
 * LitePal model for one checked item of a quality-check sheet, holding its quantities as floats
 * and its descriptive data as Strings. Extending DataSupport lets instances be saved and queried
 * through LitePal, which maps the private fields to columns. It owns a list of QC_ItemsKPI
 * entries, and each entry points back to its QC_Items through its qc_items field. That pair of
 * fields forms the one-to-many link between the two tables. Accessors only store and return
 * values.
 */
package com.mibemex.model;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Subclassing DataSupport brings LitePal's save, update and delete methods. Each private field,
 * wherever it is declared in the class, is treated as a column.
 */
public class QC_Items extends DataSupport {
    private String ReasonID;

    private String ReasonDesc;
    /**
     * Numeric here but a String on QC_ChkSheet, so moving a value between the two classes needs an
     * explicit parse or format.
     */
    private float WBadQua;

    /**
     * CompletedID, CompletedName and CompletedCode are independent fields; setting the ID does not
     * fill the name or code.
     */
    private String CompletedID;
    private String CompletedName;

    private String CompletedCode;

    public String getCompletedID() {
        return CompletedID;
    }

    public void setCompletedID(String completedID) {
        CompletedID = completedID;
    }

    public String getCompletedName() {
        return CompletedName;
    }

    public void setCompletedName(String completedName) {
        CompletedName = completedName;
    }

    public String getCompletedCode() {
        return CompletedCode;
    }

    public void setCompletedCode(String completedCode) {
        CompletedCode = completedCode;
    }

    private String JProjectItemID;

    public String getJProjectItemID() {
        return JProjectItemID;
    }

    public void setJProjectItemID(String JProjectItemID) {
        this.JProjectItemID = JProjectItemID;
    }

    /**
     * Never null unless setQc_ItemsKPI(null) is called, because the field starts as an empty
     * ArrayList. The reference is returned directly, so callers can add entries in place.
     */
    public List<QC_ItemsKPI> getQc_ItemsKPI() {
        return qc_ItemsKPI;
    }

    public void setQc_ItemsKPI(List<QC_ItemsKPI> qc_ItemsKPI) {
        this.qc_ItemsKPI = qc_ItemsKPI;
    }

    /**
     * Together with QC_ItemsKPI.qc_items, this list is the one side of a one-to-many association
     * that LitePal stores as a foreign key in the KPI table. It starts empty so a new item can be
     * filled without creating a list first.
     */
    private List<QC_ItemsKPI> qc_ItemsKPI = new ArrayList<>();

    public String getBacklevelID() {
        return backlevelID;
    }

    public void setBacklevelID(String backlevelID) {
        this.backlevelID = backlevelID;
    }

    private String backlevelID;

    public String getBacklevelName() {
        return backlevelName;
    }

    public void setBacklevelName(String backlevelName) {
        this.backlevelName = backlevelName;
    }

    private String backlevelName;
    private String backlevel;

    public String getBacklevel() {
        return backlevel;
    }

    public void setBacklevel(String backlevel) {
        this.backlevel = backlevel;
    }

    private String DutyAffiliationPeopleName;

    public String getDutyAffiliationPeopleName() {
        return DutyAffiliationPeopleName;
    }

    public void setDutyAffiliationPeopleName(String dutyAffiliationPeopleName) {
        DutyAffiliationPeopleName = dutyAffiliationPeopleName;
    }

    public String getDutyAffiliationPeopleID() {
        return DutyAffiliationPeopleID;
    }

    public void setDutyAffiliationPeopleID(String dutyAffiliationPeopleID) {
        DutyAffiliationPeopleID = dutyAffiliationPeopleID;
    }

    private String DutyAffiliationPeopleID;
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * A float field never set reads as 0.0f, not null, so "not entered" and "entered as zero" look
     * the same. LitePal's update also skips fields still at their Java default, which means
     * resetting a stored value to 0 needs setToDefault.
     */
    public float getDVTAcceptQua() {
        return DVTAcceptQua;
    }

    public void setDVTAcceptQua(float DVTAcceptQua) {
        this.DVTAcceptQua = DVTAcceptQua;
    }

    private float DVTAcceptQua;
    /**
     * The only quantity-like field here kept as a String, so it cannot be added to the float
     * quantities without parsing.
     */
    private String unCpQua;

    public String getUnCpQua() {
        return unCpQua;
    }

    public void setUnCpQua(String unCpQua) {
        this.unCpQua = unCpQua;
    }

    private  String ImageString;

    public String getImageString() {
        return ImageString;
    }

    public void setImageString(String imageString) {
        ImageString = imageString;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    private String ImageUrl;

    private String DutyAffiliationName;
    private String DutyAffiliationID;

    public String getDutyAffiliationName() {
        return DutyAffiliationName;
    }

    public void setDutyAffiliationName(String dutyAffiliationName) {
        DutyAffiliationName = dutyAffiliationName;
    }

    public String getDutyAffiliationID() {
        return DutyAffiliationID;
    }

    public void setDutyAffiliationID(String dutyAffiliationID) {
        DutyAffiliationID = dutyAffiliationID;
    }

    private String iCheckType;

    /**
     * The lowercase i right after get keeps the JavaBeans property name equal to the field name,
     * because decapitalising "iCheckType" leaves it unchanged.
     */
    public String getiCheckType() {
        return iCheckType;
    }

    public void setiCheckType(String iCheckType) {
        this.iCheckType = iCheckType;
    }

    private String lcfName;

    public String getLcfName() {
        return lcfName;
    }

    public void setLcfName(String lcfName) {
        this.lcfName = lcfName;
    }

    public float getNextWorkReturnQua() {
        return NextWorkReturnQua;
    }

    public void setNextWorkReturnQua(float nextWorkReturnQua) {
        NextWorkReturnQua = nextWorkReturnQua;
    }

    private float NextWorkReturnQua;

    private String iGoodsTypeName;

    public String getiGoodsTypeName() {
        return iGoodsTypeName;
    }

    public void setiGoodsTypeName(String iGoodsTypeName) {
        this.iGoodsTypeName = iGoodsTypeName;
    }

    private String iGoodsType;

    public String getiGoodsType() {
        return iGoodsType;
    }

    public void setiGoodsType(String iGoodsType) {
        this.iGoodsType = iGoodsType;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    /**
     * CreateTime and OpTime are free text with no format enforced; sorting them as strings gives
     * time order only if every writer uses the same fixed-width format.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOpTime() {
        return OpTime;
    }

    public void setOpTime(String opTime) {
        OpTime = opTime;
    }

    private String ItemID;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    private String SheetID;
    private String CreateTime;
    private  String OpTime;



    /**
     * Kept as text even though the counts declared below are floats.
     */
    public String getCheckQua() {
        return CheckQua;
    }

    public void setCheckQua(String checkQua) {
        CheckQua = checkQua;
    }

    private String CheckQua;

    public float getWeight() {
        return Weight;
    }

    public void setWeight(float weight) {
        Weight = weight;
    }

    private float Weight;
    public float getCpQua() {
        return CpQua;
    }

    public void setCpQua(float cpQua) {
        CpQua = cpQua;
    }

    public float getInfQua() {
        return InfQua;
    }

    public void setInfQua(float infQua) {
        InfQua = infQua;
    }

    public float getBadQua() {
        return BadQua;
    }

    public void setBadQua(float badQua) {
        BadQua = badQua;
    }

    public float getRepairQua() {
        return RepairQua;
    }

    public void setRepairQua(float repairQua) {
        RepairQua = repairQua;
    }

    public float getReworkQua() {
        return ReworkQua;
    }

    public void setReworkQua(float reworkQua) {
        ReworkQua = reworkQua;
    }

    /**
     * float holds about seven significant digits. Integers above 16777216 are not all exact:
     * 16777217 stored here reads back as 16777216.0. Decimal sums drift as well, so 0.1f + 0.2f
     * does not equal 0.3f exactly.
     */
    private float CpQua;
    private float InfQua;
    private float BadQua;
    private float RepairQua;
    private float ReworkQua;

    public float getWBadQua() {
        return WBadQua;
    }

    /**
     * Parameter and field share one name, so this. is required for the value to land in the field.
     */
    public void setWBadQua(float WBadQua) {
        this.WBadQua = WBadQua;
    }

    public float getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(float MBadQua) {
        this.MBadQua = MBadQua;
    }

    private float MBadQua;

    /**
     * ReasonID and ReasonDesc are set separately; nothing keeps the description in step with the
     * ID.
     */
    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }


    public String getReasonDesc() {
        return ReasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        ReasonDesc = reasonDesc;
    }


}
