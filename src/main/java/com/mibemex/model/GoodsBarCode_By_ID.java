/*
 * Plain holder for one barcode record, with twelve String fields covering base, barcode, user,
 * time, region, goods, unit, batch and quantity, read and written through getters and setters with
 * no other logic. Unlike GarnSheet and Grounding, it extends no base class, so it is not itself a
 * LitePal row and has no ordering.
 */
package com.mibemex.model;

public class GoodsBarCode_By_ID {
    private String BaseName; //区域名称（所属部门）
    private String BaseID;
    private String BarCode; //商品条码
    private String UserName; //用户名称
    /**
     * The time is kept as text with no parsing, so any time comparison depends on callers keeping
     * one fixed layout.
     */
    private String Datetime; //时间如：2013-09-26 18:21:45
    private String RegionID; //区域编码（所属部门）
    private String RegionName; //区域名称（所属部门）
    private String GoodsID;   //商品编码
    private String GdsName;  //商品名称
    private String Unit; //单位
    private String BatNo; //商品批号
    /**
     * Qua is text; parse it before any arithmetic.
     */
    private String Qua; //数量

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

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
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

    public String getGoodsID() {
        return GoodsID;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the value
     * reach the field; without it the parameter would be assigned to itself.
     */
    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String GdsName) {
        this.GdsName = GdsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String BatNo) {
        this.BatNo = BatNo;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String Qua) {
        this.Qua = Qua;
    }

}
