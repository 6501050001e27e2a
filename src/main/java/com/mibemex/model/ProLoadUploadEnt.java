/*
 * Plain mutable holder of eight String fields with paired getters and setters and no validation or
 * conversion. Every value, including LoadQua, is kept as text exactly as set and reads null until
 * assigned.
 */
package com.mibemex.model;

/**
 * It neither implements Serializable nor extends DataSupport, so as written it cannot go through
 * Java serialization or be saved with LitePal.
 */
public class ProLoadUploadEnt {

    private String BarCode;
    private String MkSheetID;
    private String BaseID;
    private String CenterID;
    private String BatNo;
    private String GoodsID;
    private String LoadQua;
    private String Remark;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getCenterID() {
        return CenterID;
    }

    public void setCenterID(String centerID) {
        CenterID = centerID;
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

    public String getLoadQua() {
        return LoadQua;
    }

    public void setLoadQua(String loadQua) {
        LoadQua = loadQua;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
