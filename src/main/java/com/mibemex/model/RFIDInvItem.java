/*
 * LitePal-persisted record of one RFID read, with fields mapped to table columns by name.
 * Quantity, batch and date are plain strings, so any arithmetic must parse them first. Setters
 * cover location, user, time, uuid and the editable SNID, quantity and batch. Goods data such as
 * GoodsID, GdsName and GdsBarCode have getters only, so those fields are filled at field level,
 * for example when LitePal loads a row.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * One tag read in the RFID stock count (reply rows of PDA_Base_inventory_Rfid_DoScan), stored
 * locally per user, location and count sheet until uploaded. Quantities are kept as text.
 */
public class RFIDInvItem extends DataSupport {
    /**
     * Holds 0, the int default, until LitePal assigns the row id on save.
     */
    private int id;
    private String SheetID;
    private String SNID;
    private String GoodsID;
    private String GdsName;
    private String Unit;
    /**
     * Kept as text, so "10" sorts before "9" as a string; parse the value before adding or
     * comparing amounts.
     */
    private String Qua;
    private String GdsBarCode;
    private String BatNo;
    private String GdsStandard;
    private String ItemExtContent;
    private String BaseID;
    private String BaseName;
    /**
     * RegionID has a getter, but RegionName is write-only on this class.
     */
    private String RegionID;
    private String RegionName;
    private String UserCode;
    private String UserName;
    /**
     * Free text set by callers; the class enforces no date format.
     */
    private String Datetime;
    private String uuid;

    public int getId() {
        return id;
    }

    public String getSheetID() {
        return SheetID;
    }

    public String getSNID() {
        return SNID;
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

    public String getQua() {
        return Qua;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public String getBatNo() {
        return BatNo;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public String getItemExtContent() {
        return ItemExtContent;
    }

    public String getBaseID() {
        return BaseID;
    }

    public String getBaseName() {
        return BaseName;
    }

    public String getRegionID() {
        return RegionID;
    }

    public String getDatetime() {
        return Datetime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setSNID(String sNID) {
        SNID = sNID;
    }

    public void setQua(String qua) {
        Qua = qua;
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
