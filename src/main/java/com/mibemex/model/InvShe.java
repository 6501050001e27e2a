/*
 * Adds a local integer id, a goods code, a warehouse and a barcode to what Packing holds. All four
 * are plain fields with accessors and no logic.
 */
package com.mibemex.model;

public class InvShe extends Packing{
private int id;

    private String GdsCode;//物料编码

    private String RegionID;//仓库

    private String BarCode;//条码

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }
}
