/*
 * Extends Packing with order, barcode, region, batch and goods-code fields. Each is a String, null
 * until its setter runs, with a getter and setter that touch only that field.
 */
package com.mibemex.model;

public class ImShe extends Packing {
    /**
     * OrderSNID and OrderSheetID are independent values; setting one never fills the other.
     */
    private String OrderSNID;
    private String OrderSheetID;
    private String BarCode;
    private String RegionID;
    private String BatchNoName;
    private String BatchNoID;
    /**
     * Batch quantity is text like the other fields, so callers convert it before adding or
     * comparing quantities.
     */
    private String BatchNoQua;
    private String   GdsCode;

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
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

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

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
}
