/*
 * LitePal-persisted line of a count sheet, with fields mapped to columns by name. Nothing in this
 * class computes SumQua: callers write it as text through setSumQua, so it holds whatever total
 * was written last. Sheet, location, user, time and uuid have setters, while goods fields have
 * getters only.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * One line of an RFID count sheet (reply rows of PDA_Base_inventory_Rfid_GetOrder), stored locally.
 * SumQua is the total of the line's stored RFIDInvItem quantities. Quantities are kept as text.
 */
public class RFIDInvSheet extends DataSupport {
    private int id;
    private String SheetID;
    private String SNID;
    private String GoodsID;
    private String GdsName;
    private String Unit;
    /**
     * No accessor reads or writes Qua in this class.
     */
    private String Qua;
    /**
     * Text total; adding reads of 3 and 4 means parsing both, summing to 7 and storing "7".
     */
    private String SumQua;
    private String GdsBarCode;
    private String BatNo;
    private String BaseID;
    private String BaseName;
    private String RegionID;
    private String RegionName;
    private String UserCode;
    private String UserName;
    private String Datetime;
    private String uuid;

    public int getId() {
        return id;
    }

    public String getSheetID() {
        return SheetID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public String getUnit() {
        return Unit;
    }

    public String getSumQua() {
        return SumQua;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public void setSumQua(String sumQua) {
        SumQua = sumQua;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
