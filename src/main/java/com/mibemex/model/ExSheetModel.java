/*
 * LitePal-stored form of a sheet line through DataSupport. It holds SheetID, SNID, State, goods
 * fields, Qua, SumQua, barcode, user and an isCheck flag, plus an ExItem detail list. It has no
 * ordering or quantity logic; each member is a plain getter and setter.
 */
package com.mibemex.model;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 单号
 *
 */

public class ExSheetModel extends DataSupport {
    /**
     * LitePal assigns this id when the object is saved; it is 0 on objects that were never stored.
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
    /**
     * Stored as a column like the other fields, so a saved selection comes back when the row is
     * reloaded. Because of the isCheck/setCheck accessor names, JavaBeans tools see this as a
     * property called check.
     */
    private boolean isCheck;
    /**
     * Starts empty. setManList swaps in the caller's list reference rather than copying its
     * entries.
     */
    private List<ExItem> manList=new ArrayList<>();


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

    public List<ExItem> getManList() {
        return manList;
    }

    public void setManList(List<ExItem> manList) {
        this.manList = manList;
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
