/*
 * Holds the same SheetID, SNID, goods, Qua, SumQua, barcode, user and extension fields as
 * EoexSheet, plus an isCheck flag, in a plain object. It does not extend DataSupport, so LitePal
 * does not save it, and it has no ordering or NubmerIm hooks. Every field has a bare getter and
 * setter with no checks; strings default to null and id defaults to 0.
 */
package com.mibemex.model;

public class EoexSheetModel {
    /**
     * Plain int with no storage behind it in this class; nothing here assigns it except setId.
     */
    private int id;

    private String SheetID;//单号
    private String SNID;//序列号
    private String State;
    private String GoodsID;//商品编码 GoodsID
    private String GdsName;//商品名称
    private String Unit;
    private String Qua;
    private String BaseID;
    private String SumQua;
    private String GdsBarCode;
    private String UserCode;
    private String GdsStandard;
    private String Extended;
    private String ItemsID;
    /**
     * The accessors for this flag are named isCheck() and setCheck(), so tools that follow
     * JavaBeans accessors see a property called check, while tools that read fields directly see
     * isCheck. It defaults to false.
     */
    private boolean isCheck;

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    public String getExtended() {
        return Extended;
    }

    public void setExtended(String extended) {
        Extended = extended;
    }

    public String getItemsID() {
        return ItemsID;
    }

    public void setItemsID(String itemsID) {
        ItemsID = itemsID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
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

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getBaseID() {
        return BaseID;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getSumQua() {
        return SumQua;
    }

    public void setSumQua(String sumQua) {
        SumQua = sumQua;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }
}
