/*
 * Record of one batch-number entry built on Packing, with base, region, sheet, user, time,
 * goods-code and batch fields. Every value is a string except id, and nothing here fills, checks
 * or links them; each stays null, or 0 for id, until a setter runs.
 */
package com.mibemex.model;

public class BatchNoR9 extends Packing{

    private String BaseID;
    private String BaseName;

    private String RegionName;
    private String RegionID;

    private String SheetID;
    private String UserName;

    private String UserCode;
    /**
     * Kept as text, so its format is whatever the caller writes.
     */
    private String Datetime;
    private String SMID;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;

    /**
     * Nothing in this class generates the uuid; it holds whatever a caller sets.
     */
    private String uuid;

    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String BatchNoType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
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

    public String getSMID() {
        return SMID;
    }

    public void setSMID(String SMID) {
        this.SMID = SMID;
    }

    public String getBatchNoType() {
        return BatchNoType;
    }

    public void setBatchNoType(String batchNoType) {
        BatchNoType = batchNoType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String GdsCode;

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }
    private String BatchNoID;
    private String BatchNoCode;
    private String BatchNoName;
    /**
     * Quantity held as a string; parse it before comparing or adding.
     */
    private String BatchNoQua;

    public String getBatchNoID() {
        return BatchNoID;
    }

    public void setBatchNoID(String batchNoID) {
        BatchNoID = batchNoID;
    }

    public String getBatchNoCode() {
        return BatchNoCode;
    }

    public void setBatchNoCode(String batchNoCode) {
        BatchNoCode = batchNoCode;
    }

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }

    public String getBatchNoQua() {
        return BatchNoQua;
    }

    public void setBatchNoQua(String batchNoQua) {
        BatchNoQua = batchNoQua;
    }
}
