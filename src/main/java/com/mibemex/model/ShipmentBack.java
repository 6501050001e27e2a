/*
 * Stores a shipment row in the local database through LitePal, which maps each String field to a
 * column and supplies save, update and query methods through DataSupport. Its fields repeat the
 * SheetID-to-DateTime block of Shipment, and nothing here converts between the two classes, so
 * copying means setting each field in turn. Every value is text and stays null until set.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class ShipmentBack extends DataSupport {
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
     * As a text column, Qua compares as a string in SQL, so when rows are ordered by it "9" comes
     * after "10".
     */
    private String Qua;
    private String UserName;
    /**
     * DateTime is plain text, so ordering rows by it in a query is a string comparison. That
     * matches time order only when every value uses the same zero-padded format.
     */
    private String DateTime;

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
}
