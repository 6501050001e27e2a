/*
 * Describes one inventory row on top of the goods data inherited from Packing: operator, server
 * time, warehouse and location, goods code, box number, barcode and batch details. Apart from its
 * accessors, it meets IDialogListChose by passing through Packing's unit, name, goods ID and
 * result flag. It meets BaseFilter through isMatch, a substring search over several fields.
 * compareTo orders rows by goods ID.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.BaseFilter;

public class InvSheet extends Packing implements IDialogListChose, BaseFilter {
    private String uuid; //uuid

    private String UserName; //操作人

    private String UserCode; //操作代码

    private String Datetime; //获取服务器时间

    private String BaseID; //仓库编号

    private String BaseName; //仓库说明

    private String RegionID; //库位编号

    private String RegionName; //库位说明

    private int id;

    private String GdsCode;    //物料编码

    private String SerialNo; //箱号

    private String GdsBarCode; //条码

    private String BatchNoQua;   //批次数量

    private String BatchNoID;   //批次ID

    private String BatchNoName;   //批次说明


    private String Extended; //扩展字段


    private String BatNoStr; //批次字符串

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExtended() {
        return Extended;
    }

    public void setExtended(String extended) {
        Extended = extended;
    }

    public String getBatchNoQua() {
        return BatchNoQua;
    }

    public void setBatchNoQua(String batchNoQua) {
        BatchNoQua = batchNoQua;
    }

    public String getBatchNoID() {
        return BatchNoID;
    }

    public void setBatchNoID(String batchNoID) {
        BatchNoID = batchNoID;
    }

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }

    public String getBatNoStr() {
        return BatNoStr;
    }

    public void setBatNoStr(String batNoStr) {
        BatNoStr = batNoStr;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    /**
     * Orders rows by the goods ID inherited from Packing, using String.compareTo. IDs therefore
     * compare character by character, so "10" sorts before "9". The argument must be an InvSheet,
     * or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        InvSheet imSheet = (InvSheet) another;
        return getGoodsID().compareTo(imSheet.getGoodsID());
    }

    @Override
    public String getIUnit() {
        return getUnit();
    }

    @Override
    public String getIGdsName() {
        return getGdsName();
    }

    @Override
    public String getIGoodsID() {
        return getGoodsID();
    }

    /**
     * This class has no line-number field, so an empty String is returned.
     */
    @Override
    public String getISNID() {
        return "";
    }

    @Override
    public String ResultFlag() {
        return getResultFlag();
    }

    /**
     * Joins name, goods ID, unit and warehouse name into one String and tests whether condition
     * occurs in it. The flag argument is not used, the test is case-sensitive, and a null
     * condition makes contains throw NullPointerException.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        // Because the fields are joined with no separator, a match can span two of them. For
        // example, name "Bolt" and goods ID "A1" join to "BoltA1", which contains "tA".
        if((getGdsName()+getGoodsID()+getUnit()+ getBaseName()).contains(condition)){
            return true;
        }
        return false;
    }
}
