/*
 * Holds one row of goods data as a LitePal record: sixteen fields, all Strings except the boolean
 * isCheck and the int id, each read and written through a plain getter and setter with no
 * conversion or checks. Because it extends DataSupport, instances are saved and queried through
 * LitePal's API. Because it implements Comparable, lists of it can be handed to sort methods, but
 * the comparison ranks every pair as equal.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

/**
 * Raw Comparable, so compareTo receives an Object and nothing restricts the argument to
 * PickSheetBack.
 */
public class PickSheetBack extends DataSupport implements Comparable {

    private String GoodsID;
    private String GdsName;
    private String Unit;
    /**
     * Quantities such as Qua and SumQua are kept as text, so any arithmetic needs the caller to
     * parse them, and they read null until set.
     */
    private String Qua;
    private String BaseID;
    private String CenterID;
    private String SNID;
    private String SumQua;
    private String SheetID;
    private String GdsBarCode;
    private String UserCode;
    /**
     * The accessors for this flag are named isCheck() and setCheck(). Like the other non-static
     * fields of this DataSupport subclass, it is mapped with the row rather than held only on
     * screen.
     */
    private boolean isCheck;
    /**
     * Under LitePal's convention an int field named id maps to the table's id column, so this
     * value comes from the stored row rather than from the goods fields.
     */
    private int id;
    private String pickType;
    private String remark;
    private String strRedBlue;


    public String getStrRedBlue() {
        return strRedBlue;
    }

    public void setStrRedBlue(String strRedBlue) {
        this.strRedBlue = strRedBlue;
    }

    public String getCenterID() {
        return CenterID;
    }

    public void setCenterID(String centerID) {
        CenterID = centerID;
    }

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
     * Returns 0 for any argument, including null. A stable sort such as Collections.sort therefore
     * leaves these items in the order it received them.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
