/*
 * Persists one goods record as a LitePal DataSupport row, all as strings. It holds a barcode,
 * batch, BarCodeQua and BarCodeUnLoad, RedBlue and ResultFlag, base and region, user, time and
 * uuid. Comparable sorts records by GoodsID as text. BaseFilter's isMatch lets a list keep only
 * records whose joined name, goods ID and base name text contains the typed filter.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * Raw Comparable, so compareTo casts its Object argument.
 */
public class NomkSheet extends DataSupport implements Comparable,BaseFilter  {

    private String BarCode ;
    private String GoodsID;
    private String  BatNo ;
    /**
     * BarCodeQua and BarCodeUnLoad are text held next to Qua; no code here relates the three.
     */
    private String  BarCodeQua ;
    private String  BarCodeUnLoad;
    private String  Datetime;
    private String  UserCode;
    private String  ResultFlag;
    /**
     * Uninterpreted string that this class never reads.
     */
    private String RedBlue;

    public String getRedBlue() {
        return RedBlue;
    }

    public void setRedBlue(String redBlue) {
        RedBlue = redBlue;
    }

    public String getResultFlag() {
        return ResultFlag;
    }

    public void setResultFlag(String resultFlag) {
        ResultFlag = resultFlag;
    }

    public String getBarCodeQua() {
        return BarCodeQua;
    }

    public void setBarCodeQua(String barCodeQua) {
        BarCodeQua = barCodeQua;
    }

    public String getBarCodeUnLoad() {
        return BarCodeUnLoad;
    }

    public void setBarCodeUnLoad(String barCodeUnLoad) {
        BarCodeUnLoad = barCodeUnLoad;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * BaseID and BaseName are set separately, so nothing keeps the id and the name in step.
     */
    private String BaseID ;
    private String RegionID;

    private String GdsBarCode ;
    private String UserName;
    private String RegionName;
    private String BaseName;
    private String GdsName;
    private String Unit ;
    private String Qua    ;
    private String uuid;


    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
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

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    @Override
    public int compareTo(Object another) {
        // Both records must be NomkSheet with non-null GoodsID, or the cast or String.compareTo
        // throws.
        NomkSheet imSheet = (NomkSheet) another;
        // Text order, so "A10" comes before "A9" and equal goods IDs end up adjacent.
        return this.getGoodsID().compareTo(imSheet.getGoodsID());
    }

    @Override
    public boolean isMatch(String filterString, String ID) {
        // The three StringUtils.stringisEmpty results are joined with no separator, so a filter
        // can match across a boundary. If it returns "Bolt" and "B12" unchanged, the filter "tB1"
        // matches even though neither field contains it.
        String filterString1 = StringUtils.stringisEmpty(getGdsName()) + StringUtils.stringisEmpty(getGoodsID()) + StringUtils.stringisEmpty(getBaseName());
        // String concatenation never yields null, so contains always runs. It is case-sensitive,
        // and an empty filter matches every record.
        if(filterString1.contains(filterString)){
            return true;
        }
        return false;
    }
}
