/*
 * Sheet line used for display and search, built on PinYinOrder. Beside SheetID, SNID, goods
 * fields, Qua and SumQua, it keeps PUnit, sumPQua, IMEI, two remarks and an ExItem detail list.
 * compareTo sorts by numeric SNID. The NubmerIm methods let shared code update and compare Qua,
 * SumQua and State, and the I_DisplayContent methods let a dialog filter and label entries by
 * SheetID alone.
 */
package com.mibemex.model;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单号
 *
 */

public class ExSheet  extends PinYinOrder implements Comparable,NubmerIm,I_DisplayContent {
    private int id;

    private String SheetID;//单号
    private String SNID;//序列号
    private String State;
    private String GoodsID;//商品编码 GoodsID
    private String GdsName;//商品名称
    private String Unit;
    private String PUnit;
    private String Qua;
    private String BaseID;
    private String SumQua;
    private String sumPQua;
    private String IMEI;
    private String GdsBarCode;
    private String UserCode;
    private String remark;
    private String sheetRemark;
    /**
     * Starts empty, so getManList returns a usable list until setManList replaces it with the
     * caller's own list object.
     */
    private List<ExItem> manList=new ArrayList<>();

    public String getSheetRemark() {
        return sheetRemark;
    }

    public void setSheetRemark(String sheetRemark) {
        this.sheetRemark = sheetRemark;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getPUnit() {
        return PUnit;
    }

    public String getSumPQua() {
        return sumPQua;
    }

    public void setSumPQua(String sumPQua) {
        this.sumPQua = sumPQua;
    }

    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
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
     * Ascending order, computed as this SNID minus the other's as ints: "1" against "3" gives -2.
     * Only stringToInt failures are caught, and they give 0; a non-ExSheet argument fails at the
     * cast.
     */
    @Override
    public int compareTo(Object another) {
        ExSheet exItem = (ExSheet) another;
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
     * The NubmerIm setters only forward to setQua, setSumQua and setState, with no parsing or
     * checks.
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
     * Strict float comparison of SumQua against Qua: SumQua "2.5" with Qua "2" gives true, and
     * equal values give false.
     */
    @Override
    public  boolean isEqules(){
       return StringUtils.stringToFloat(getSumQua())>StringUtils.stringToFloat(getQua());
    };

    /**
     * Case-sensitive substring test on SheetID that ignores flag: condition "07" matches SheetID
     * "A0701". An empty condition matches every entry because String.contains("") is true. A null
     * SheetID or a null condition throws NullPointerException.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        if(getSheetID().contains(condition)){
            return true;
        }
        return false;
    }

    /**
     * Returns null for every flag, so callers get no ID from this type and must rely on getDName,
     * which returns SheetID whatever the flag is.
     */
    @Override
    public String getDID(String flag) {
        return null;
    }

    @Override
    public String getDName(String flag) {
        return getSheetID();
    }
}
