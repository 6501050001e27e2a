/*
 * Main document row persisted through LitePal's DataSupport, holding goods, quantity, serial and
 * state fields as text. It implements Comparable by numeric SNID order and NubmerIm by forwarding
 * the interface setters to its own. isEqules compares the required total against Qua.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * @description： 主单据
 */
public class ImCheckSheet extends DataSupport implements Comparable, NubmerIm  {

    private int id;
    private String SheetID;
    private String GoodsID;
    private String GdsName;
    private String Qua;
    private String Unit;
    private String SNID;
    private String BaseID;
    // 需要备货数量
    private String SumQua;
    /**
     * PUnit and sumPQua are public, so they can be read or written directly as well as through
     * their getters and setters.
     */
    public String PUnit;
    public String sumPQua;
    private String State;//N 0未备出货物品    1已备出货物品


    private String GdsBarCode;
    private String UserCode;
    private String remark;

    public String getSumPQua() {
        return sumPQua;
    }
    public void setSumPQua(String sumPQua) {
        this.sumPQua = sumPQua;
    }
    public String getPUnit() {
        return PUnit;
    }
    /**
     * The parameter hides the field, hence this. on the assignment.
     */
    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
    }
    public int getId() {
        return id;
    }
    public ImCheckSheet() {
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
    public String getUserCode() {
        return UserCode;
    }
    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int compareTo(Object another) {
        ImCheckSheet imcheck = ((ImCheckSheet) another);
        int result = 0;
        try {
            int anotherInt = StringUtils.stringToInt(imcheck.getSNID());
            int testInt;
            testInt = StringUtils.stringToInt(this.getSNID());
            return testInt - anotherInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The three NubmerIm setters only forward to the plain setters, so code holding the interface
     * updates the same fields the getters read.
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

    @Override
    public boolean isEqules() {
        return StringUtils.stringToFloat(this.getSumQua()) > StringUtils.stringToFloat(this.getQua());
    }

}
