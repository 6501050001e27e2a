/*
 * Persists one record of goods moving from the BaseID position to the TBaseID position as a
 * LitePal DataSupport row. The record carries a barcode, goods, batch, quantity, unit, spec and
 * name, plus the user and company, with UUID, DataTime and ResultFlag kept alongside. Every field
 * is a String behind a plain getter and setter with no checks, so any parsing of quantities or
 * flags is left to the code that reads them.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class MoveLibrary extends DataSupport {
    /**
     * Only setUUID assigns this field; nothing here generates an identifier.
     */
    private  String UUID;

    public String getDataTime() {
        return DataTime;
    }

    public void setDataTime(String dataTime) {
        DataTime = dataTime;
    }

    /**
     * Stored as text in whatever form the caller passes, and neither parsed nor validated here.
     */
    private  String DataTime;
    /**
     * Kept as an uninterpreted string that no code here reads.
     */
    private  String ResultFlag;
    private  String BarCode; //标签
    private  String GoodsID; //物料ID
    private  String BatNo; //批号
    /**
     * Quantity stays text, so any numeric check happens wherever it is parsed.
     */
    private  String Qua; //数量
    private  String BaseID; //源仓位
    /**
     * Set independently of BaseID, and the setters do not check that the two positions differ.
     */
    private  String TBaseID;//目标仓位
    private  String UserCode;//用户
    private  String CompID;//工厂ID
    private  String GdsStandard;//规格型号
    private  String Unit;//单位
    private  String GdsName;//品名
    private  String UserName;//用户中文名


    public String getResultFlag() {
        return ResultFlag;
    }

    public void setResultFlag(String resultFlag) {
        ResultFlag = resultFlag;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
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

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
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

    public String getTBaseID() {
        return TBaseID;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field.
     */
    public void setTBaseID(String TBaseID) {
        this.TBaseID = TBaseID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getCompID() {
        return CompID;
    }

    public void setCompID(String compID) {
        CompID = compID;
    }

    public String getUUID() {
        return UUID;
    }

    public String getUserName() {return UserName;}

    public void setUserName(String userName) {UserName = userName;}

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }


}
