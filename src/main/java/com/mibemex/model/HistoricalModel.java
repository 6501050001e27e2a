/*
 * Plain record for one historical entry. It extends PinYinOrder and carries every field of
 * Historical_Operation_model, plus PrintSheetID, PlanSheetID, OpTime and Resourceid. Every field
 * is a String with no initializer, so each getter returns null until its setter runs, unlike the
 * model class whose fields start as empty strings. The only behaviour beyond the accessors is
 * isMatch, which hands filtering to the inherited isResMatch.
 */
package com.mibemex.model;

public class HistoricalModel extends PinYinOrder {

    private String PrintSheetID;
    private String PlanSheetID;
    /**
     * OpTime and the later Optime differ only in case and are two independent fields.
     * getOpTime/setOpTime and getOptime/setOptime each touch only their own field, so code copying
     * data in or out must use the pair its source fills.
     */
    private String OpTime ;
    private String ChkCount;
    private String Resourceid;
    private String GdsName;/*物品名称*/
    private  String BatNo;/*批号*/
    private    String RegionID;/*  库区代码*/
    private  String Unit;/*单位*/
    private  String BarCode;/*条码*/
    private  String RegionName;/*库区名称*/
    private  String HandlerID;/*物流员*/
    private  String GoodsID;/*物品代码*/
    /**
     * Three fields are declared in one statement; each still has its own getter and setter further
     * down.
     */
    private String Remark,AutoID,QCProject;
    private String SheetID;
    private String Optime;
    private String Operator;
    /**
     * Quantities and counts here (Qua, CpQua, InfQua, BadQua, ChkCount) are held as text, so
     * callers convert them before any arithmetic or comparison.
     */
    private String Qua;
    private String CpQua;
    private String InfQua;
    private String BadQua;
    private String IsChecked;

    public String getPrintSheetID() {
        return PrintSheetID;
    }

    public void setPrintSheetID(String printSheetID) {
        PrintSheetID = printSheetID;
    }

    public String getPlanSheetID() {
        return PlanSheetID;
    }

    public void setPlanSheetID(String planSheetID) {
        PlanSheetID = planSheetID;
    }

    public String getOpTime() {
        return OpTime;
    }

    public void setOpTime(String opTime) {
        OpTime = opTime;
    }

    public String getResourceid() {
        return Resourceid;
    }

    public void setResourceid(String resourceid) {
        Resourceid = resourceid;
    }

    public String getChkCount() {
        return ChkCount;
    }

    public void setChkCount(String chkCount) {
        ChkCount = chkCount;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getOptime() {
        return Optime;
    }

    public void setOptime(String optime) {
        Optime = optime;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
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

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getQCProject() {
        return QCProject;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself.
     */
    public void setQCProject(String QCProject) {
        this.QCProject = QCProject;
    }

    public String getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(String isChecked) {
        IsChecked = isChecked;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getHandlerID() {
        return HandlerID;
    }

    public void setHandlerID(String handlerID) {
        HandlerID = handlerID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }

    /**
     * Has no matching logic of its own and returns whatever the inherited isResMatch gives for the
     * same condition and flag, so the matching rules live in the superclass chain.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return super.isResMatch(condition,flag);
    }
}
