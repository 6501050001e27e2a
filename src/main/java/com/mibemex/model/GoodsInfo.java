/*
 * Plain holder for one goods line of a document: GoodsID, Qua, Price, Amo and Remark through
 * Remark5, all Strings with paired getters and setters and no logic.
 */
package com.mibemex.model;

/**
 * 商品详细信息类
 */
public class GoodsInfo {
    private String GoodsID;
    //单据数量
    private String Qua;
    //单价
    private String Price;
    //单据金额
    private String Amo;
    //残次品
    private String Remark;
    //调货数量
    private String Remark1;
    //短溢数量
    private String Remark2;
    //配送数量
    private String Remark3;
    //订货数量
    private String Remark4;
    //部门


    private String Remark5;

    /**
     * Leaves every field null, so each value stays null until its setter is called.
     */
    public GoodsInfo() {

    }

    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    /**
     * Qua and Price are text, so a caller must parse them before multiplying; a non-numeric value
     * fails only at that point.
     */
    public void setQua(String Qua) {
        this.Qua = Qua;
    }

    public String getQua() {
        return Qua;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * Amo is stored as given; nothing here derives it from Qua and Price, so keeping the three
     * consistent is up to the caller.
     */
    public void setAmo(String Amo) {
        this.Amo = Amo;
    }

    public String getAmo() {
        return Amo;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark1(String Remark1) {
        this.Remark1 = Remark1;
    }

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark2(String Remark2) {
        this.Remark2 = Remark2;
    }

    public String getRemark2() {
        return Remark2;
    }

    public void setRemark3(String Remark3) {
        this.Remark3 = Remark3;
    }

    public String getRemark3() {
        return Remark3;
    }

    public void setRemark4(String Remark4) {
        this.Remark4 = Remark4;
    }

    public String getRemark4() {
        return Remark4;
    }

    public void setRemark5(String Remark5) {
        this.Remark5 = Remark5;
    }

    public String getRemark5() {
        return Remark5;
    }
}
