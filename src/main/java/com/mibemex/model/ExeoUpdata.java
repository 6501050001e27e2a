/*
 * Serializable carrier for one update entry. It holds order SNID and SheetID, RegionOrBaseID,
 * CustomerID, BarCode, BatNo, GoodsID, Qua and Remark, all strings with no checks.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or renaming a field changes that value, and serialized data written with the old shape
 * will no longer deserialize.
 */
public class ExeoUpdata implements Serializable {
    private String OrderSNID;
    private  String OrderSheetID;
    private String RegionOrBaseID;
    private String CustomerID;
    private String BarCode;
    private String BatNo;
    private String GoodsID;
    /**
     * Stored as text; no numeric parsing happens in this class.
     */
    private String Qua;
    private String Remark;

    public String getOrderSheetID() {
        return OrderSheetID;
    }

    public void setOrderSheetID(String orderSheetID) {
        OrderSheetID = orderSheetID;
    }

    public String getOrderSNID() {
        return OrderSNID;
    }

    public void setOrderSNID(String orderSNID) {
        OrderSNID = orderSNID;
    }

    public String getRegionOrBaseID() {
        return RegionOrBaseID;
    }

    public void setRegionOrBaseID(String regionOrBaseID) {
        RegionOrBaseID = regionOrBaseID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
