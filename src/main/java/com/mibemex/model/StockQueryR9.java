/*
 * Holds one stock line and exposes it through IDialogListChose. getIUnit, getIGdsName and
 * getIGoodsID forward to the plain getters. getISNID and ResultFlag always return an empty string,
 * since the class has no fields for those values.
 */
package com.mibemex.model;

import android.support.annotation.NonNull;

import com.mibemex.iprot.IDialogListChose;

/**
 * 描述：获取9区库存查询
 */

public class StockQueryR9 implements IDialogListChose {
    private String GoodsID;
    private String Unit;
    private String GdsName;
    private String BatchNoName;
    private String GdsCode;//料号
    private String Flag;//盈亏
    /**
     * Stored as text, so parse it before comparing or adding amounts.
     */
    private String Qua;//当前库存

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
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

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Each I-prefixed getter reads the live field, so a later setter call changes what the
     * interface method returns on its next call.
     */
    @Override
    public String getIUnit() {
        return getUnit();
    }

    @Override
    public String getIGdsName() {
        return getGdsName();
    }

    @Override
    public String getIGoodsID() {
        return getGoodsID();
    }

    @Override
    public String getISNID() {
        return "";
    }

    @Override
    public String ResultFlag() {
        return "";
    }

    /**
     * Returns 0 for every argument, so all instances compare as equal. A stable sort such as
     * Collections.sort therefore keeps the list in its existing order.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }
}
