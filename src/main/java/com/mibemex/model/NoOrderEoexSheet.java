/*
 * Persists one goods record as a LitePal DataSupport row, all as strings. It holds a batch, serial
 * number, barcode, unit and UnitID, quantity, base and region ids with names, user, time, uuid and
 * ResultFlag. Its only behaviour is compareTo, which orders records by GoodsID as text, so sorting
 * a list puts records of the same goods next to each other.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * Raw Comparable, so compareTo takes Object and must cast it.
 */
public class NoOrderEoexSheet extends DataSupport implements Comparable  {

    private String GoodsID;
    private String  BatNo ;
    /**
     * Time is kept as text, so sorting by it, if anyone did, would be lexical.
     */
    private String  Datetime;
    private String  UserCode;
    /**
     * Both UnitID and Unit are stored, and nothing here links one to the other.
     */
    private String UnitID;


    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getResultFlag() {
        return ResultFlag;
    }

    public void setResultFlag(String resultFlag) {
        ResultFlag = resultFlag;
    }

    /**
     * Declared after its accessors, which Java allows; no code here reads the flag.
     */
    private String ResultFlag;
    private String BaseID ;
    private String RegionID;
    private String SerialNo ;
    private String GdsBarCode ;
    private String UserName;
    private String RegionName;
    private String BaseName;
    private String GdsName;
    private String Unit ;
    private String Qua    ;
    private String uuid;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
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

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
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

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    @Override
    public int compareTo(Object another) {
        // Both records must be NoOrderEoexSheet with non-null GoodsID, since the cast and
        // String.compareTo throw otherwise.
        NoOrderEoexSheet imSheet = (NoOrderEoexSheet) another;
        // Lexical order by character code, so "G10" sorts before "G9" because '1' is less than
        // '9', and uppercase letters come before lowercase.
        return this.getGoodsID().compareTo(imSheet.getGoodsID());
    }
}
