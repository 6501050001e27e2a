/*
 * Carries one shipment record as String fields plus an int id, with plain accessors and matching
 * as its only logic. Numeric-looking values such as Qua, Weight and pWeight are held as text, so
 * any sum or comparison must parse them first. Filtering goes through isMatch, which hands the
 * work to isResMatch inherited through DisplayContent rather than to the isMatchPinYin that
 * SourceLibrary and StockQuery_R9List use. ShipmentBack repeats the SheetID-to-DateTime fields,
 * but it has none of the weights, nor Remark, ResetBase, GdsStandard, LastWorkCpQua or id.
 */
package com.mibemex.model;

public class Shipment extends DisplayContent {
    /**
     * A primitive field, so it reads 0 until set, and a record whose id was never set cannot be
     * told apart from one with id 0.
     */
    private int id;
    private String ResetBase;
    private String SheetID;
    private String SheetType;
    private String ResultFlag;
    private String uuid;

    private String UserCode;
    private String BarCode;
    private String GoodsID;
    private String GdsName;
    private String Unit;
    private String BatNo;
    private String RegionID;
    private String RegionName;
    /**
     * Kept as a String, so a value like "12.5" stays text and must be parsed before arithmetic. It
     * is null if the source never supplied it.
     */
    private String Qua;
    private String UserName;
    private String DateTime;
    private String WeightSingle;//灌装净重9区
    /**
     * Nothing in this class adds the two parts together; the field holds exactly the text the
     * caller stored.
     */
    private String Weight;//9区 再加8区
    private String strRedBlue;//红白字
    private String pWeight;//皮重
    private String Remark;//备注
    private String GdsStandard;
    private String LastWorkCpQua;


    public String getLastWorkCpQua() {
        return LastWorkCpQua;
    }

    public void setLastWorkCpQua(String lastWorkCpQua) {
        LastWorkCpQua = lastWorkCpQua;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    public String getResetBase() {
        return ResetBase;
    }

    public void setResetBase(String resetBase) {
        ResetBase = resetBase;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter and setter keep a lower-case p straight after get and set, so code that calls
     * them by name must use getpWeight and setpWeight.
     */
    public String getpWeight() {
        return pWeight;
    }

    public void setpWeight(String pWeight) {
        this.pWeight = pWeight;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getWeightSingle() {
        return WeightSingle;
    }

    public void setWeightSingle(String weightSingle) {
        WeightSingle = weightSingle;
    }

    public String getStrRedBlue() {
        return strRedBlue;
    }

    public void setStrRedBlue(String strRedBlue) {
        this.strRedBlue = strRedBlue;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public String getResultFlag() {
        return ResultFlag;
    }

    public void setResultFlag(String resultFlag) {
        ResultFlag = resultFlag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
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

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Passes condition and flag unchanged to isResMatch and returns its answer. Whatever that rule
     * does with a null or empty condition therefore applies here too.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return isResMatch(condition, flag);
    }

}
