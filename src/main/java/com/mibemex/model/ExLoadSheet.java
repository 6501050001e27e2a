/*
 * Header of a loading sheet that LitePal stores through DataSupport. It holds SheetID,
 * MakingSheetID, SNID, goods fields, Qua, SumQua, State, remark and an isCheck flag. Unlike
 * EoexSheet it has no detail list. It is Comparable by numeric SNID, so collections of it can be
 * sorted with Collections.sort.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

public class ExLoadSheet extends DataSupport implements Comparable {
    private String SheetID;//单号
    private String GoodsID;//商品编码 GoodsID
    private String GdsName;//商品名称
    private String Qua;
    private String Unit;
    private String SumQua;
    private String SNID;//序列号
    private String State;
    private String MakingSheetID;
    /**
     * LitePal fills this int id when the row is saved; until then it is 0.
     */
    private int id;
    private String UserCode;
    /**
     * As a non-static boolean field, LitePal stores this as a column too, so the selection state
     * is saved with the row. It defaults to false.
     */
    private boolean isCheck;
    private String remark;
    private String GdsBarCode;
    private String BaseID;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMakingSheetID() {
        return MakingSheetID;
    }

    public void setMakingSheetID(String makingSheetID) {
        MakingSheetID = makingSheetID;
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

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getSumQua() {
        return SumQua;
    }

    public void setSumQua(String sumQua) {
        SumQua = sumQua;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    /**
     * Explicit public no-arg constructor. Reflection-based loading, as LitePal uses when it builds
     * objects from query rows, needs one, and it stays available even if other constructors are
     * added.
     */
    public ExLoadSheet() {
    }

    /**
     * Ascending by SNID as an int: "9" against "12" gives -3, so this sheet sorts first. A failed
     * cast escapes the method; stringToInt failures are printed and give 0.
     */
    @Override
    public int compareTo(Object another) {
        ExLoadSheet exItem = (ExLoadSheet) another;
        try {
            int x = StringUtils.stringToInt(exItem.getSNID());
            int y = StringUtils.stringToInt(getSNID());
            return y-x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
