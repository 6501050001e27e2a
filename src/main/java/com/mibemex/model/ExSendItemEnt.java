/*
 * Shipping detail entry built on Packing. It adds MakingSheetID, SNID, BarCode, GdsCode, defQua
 * and remark, all plain strings with no checks.
 */
package com.mibemex.model;

/**
 * 发货明细实体
 */
public class ExSendItemEnt extends Packing {

    private String MakingSheetID;//单号
    private String SNID;//序列号
    private String BarCode;//条码
    private String GdsCode;
    /**
     * Stored as text; nothing in this class parses it.
     */
    private String defQua;
    private String remark;


    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDefQua() {
        return defQua;
    }

    public void setDefQua(String defQua) {
        this.defQua = defQua;
    }

    public String getMakingSheetID() {
        return MakingSheetID;
    }

    public void setMakingSheetID(String makingSheetID) {
        MakingSheetID = makingSheetID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * These overrides read and write the GoodsID field inherited from Packing directly, so that
     * field must stay visible to subclasses. GdsCode is a separate field that they never touch.
     */
    @Override
    public String getGoodsID() {
        return GoodsID;
    }

    @Override
    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }
}
