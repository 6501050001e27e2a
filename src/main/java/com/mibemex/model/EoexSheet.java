/*
 * Holds one sheet line that LitePal stores as a table row through DataSupport. SheetID and SNID
 * locate the line, goods fields describe it, Qua and SumQua are kept as strings, and manList
 * carries its ExItem details. compareTo orders instances by SNID read as an integer. The NubmerIm
 * methods let shared code set Qua, SumQua and State, and test whether SumQua has passed Qua,
 * without knowing this concrete type.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class EoexSheet extends DataSupport  implements Comparable,NubmerIm {
    /**
     * LitePal uses an int field named id as the row key and fills it when the object is saved, so
     * it stays 0 on an object that was never stored.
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
    private String remark;
    private String GdsStandard;
    private String Extended;
    private String ItemsID;

    /**
     * Starts as an empty list, so getManList has a usable list until setManList replaces it. The
     * setter keeps the caller's list object itself rather than copying its entries.
     */
    private List<ExItem> manList=new ArrayList<>();

    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<ExItem> getManList() {
        return manList;
    }

    public void setManList(List<ExItem> manList) {
        this.manList = manList;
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

    /**
     * Sorts ascending by SNID: the value is this object's SNID minus the other's, so SNID "3"
     * against "5" gives -2 and this one goes first. The cast sits outside the try, so a
     * non-EoexSheet argument throws ClassCastException. Only failures from the stringToInt calls
     * are caught; they are printed and reported as 0, meaning equal.
     */
    @Override
    public int compareTo(Object another) {
        EoexSheet exItem = (EoexSheet) another;
        try {
            int x = StringUtils.stringToInt(exItem.getSNID());
            int y = StringUtils.stringToInt(getSNID());
            return y-x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The three NubmerIm setters only forward to the plain setters, so they write the same fields
     * with no parsing or checks.
     */
    @Override
    public void setQuaIm(String qua) {
        setQua(qua);
    }

    @Override
    public void setSumQuaIm(String sumQua) {
        setSumQua(sumQua);
    }

    @Override
    public void setStateIm(String state) {
        setState(state);
    }

    /**
     * True only when SumQua is strictly above Qua, both read as floats. SumQua "6" with Qua "5"
     * gives true, while "5" with "5" gives false.
     */
    @Override
    public  boolean isEqules(){
       return StringUtils.stringToFloat(getSumQua())>StringUtils.stringToFloat(getQua());
    };

}
