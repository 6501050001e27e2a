/*
 * One shelving record stored as a LitePal row, with an int id and String fields for barcode, user,
 * goods, batch, quantity, base, time and region. It has the same fields as GarnSheet except that
 * it lacks BarCodeUnLoad, GdsBarCode and uuid and adds id. Unlike GarnSheet, it defines no
 * ordering.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

//上架信息
public class Grounding extends DataSupport {
    /**
     * LitePal maps this field to the table's auto-increment id column, so a new record gets its
     * value on save.
     */
    private int id;
    private String BarCode; //商品条码
    private String UserCode;  //用户代码
    private String GoodsID;   //商品编码
    private String GdsName;  //商品名称
    private String Unit; //单位
    private String BatNo; //商品批号
    /**
     * Qua is text; callers must parse it before any arithmetic.
     */
    private String Qua; //数量
    /**
     * BaseName and BaseID are separate from RegionName and RegionID; all four are set
     * independently, and nothing here keeps them in step.
     */
    private String BaseName; //区域名称（所属部门）
    private String BaseID;
    private String UserName; //用户名称
    /**
     * The time is kept as text, so comparing or ordering times as strings works only while every
     * value uses the same zero-padded layout.
     */
    private String Datetime; //时间如：2013-09-26 18:21:45
    private String RegionID; //区域编码（所属部门）
    private String RegionName; //区域名称（所属部门）

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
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
}
