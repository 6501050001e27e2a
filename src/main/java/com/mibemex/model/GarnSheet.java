/*
 * Holds one stock-in record as a LitePal row, with every column a String set through plain getters
 * and setters: barcodes, user, goods, batch, quantity, time, region and base. Because it extends
 * DataSupport, saving and querying go through LitePal rather than through code here. Sorting a
 * list of these with compareTo orders them by GoodsID only, which places records of the same goods
 * next to each other.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * 实体类：入库
 */
public class GarnSheet extends DataSupport implements Comparable {
    public String getBarCodeUnLoad() {
        return BarCodeUnLoad;
    }

    public void setBarCodeUnLoad(String barCodeUnLoad) {
        BarCodeUnLoad = barCodeUnLoad;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private String BarCodeUnLoad; //未下架到期数量SQL查询返回的未下架数量
    private String BarCode; //商品条码
    private String GdsBarCode; //商品自定义条码
    /**
     * uuid plays no part in compareTo, so two sheets with different uuid values but the same
     * GoodsID compare as 0.
     */
    private String uuid;
    private String UserCode;  //用户代码
    private String GoodsID;   //商品编码
    private String GdsName;  //商品名称
    private String Unit; //单位
    private String BatNo; //商品批号
    /**
     * Qua is text like every field here; callers must parse it before any arithmetic, and a
     * non-numeric value is stored as given.
     */
    private String Qua; //数量
    private String UserName; //用户名称
    private String Datetime; //时间如：2013-09-26 18:21:45
    private String RegionID; //区域编码（所属部门）
    private String RegionName; //区域名称（所属部门）
    private String BaseName; //区域名称（所属部门）
    private String BaseID;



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

    /**
     * This is raw Comparable, so the argument arrives as Object and is cast; comparing with
     * anything that is not a GarnSheet throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        GarnSheet imSheet = (GarnSheet) another;
        // This is plain String order, not numeric: GoodsID "10" sorts before "9" because '1' is
        // less than '9'. Both sheets need a non-null GoodsID.
        return this.getGoodsID().compareTo(imSheet.getGoodsID());
    }



}
