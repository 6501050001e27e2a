/*
 * Plain mutable holder of seven String fields for one item, with getters and setters and no
 * validation. It is not Serializable and not a DataSupport subclass. Each field, including defQua
 * and Qua, reads null until set.
 */
package com.mibemex.model;

public class ProcGarnSendItemEnt {
    private String MakingSheetID;
    private String BarCode;
    private String GoodsID;
    private String Qua;
    private String SNID;
    /**
     * defQua is an independent string with no initial value; nothing fills Qua from it or the
     * reverse.
     */
    private String defQua;
    private String remark;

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

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }
}
