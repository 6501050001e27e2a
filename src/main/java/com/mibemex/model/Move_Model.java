/*
 * Persists one goods line as a LitePal DataSupport row, with a barcode, batch, MkSheetID, type and
 * operator. Unlike its neighbours it keeps Qua and UnCpQua as int, so both need no parsing and
 * default to 0.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class Move_Model extends DataSupport {

    private  String GdsName;
    private  String MkSheetID;
    /**
     * type and operatorid are lowercase, unlike the other fields, and their accessors follow that
     * spelling.
     */
    private  String type;
    private  String operatorid;
    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    private  String GoodsID;
    private String BarCode;
    /**
     * Being int, a row saved without setQua holds 0 rather than null.
     */
    private int Qua;
    /**
     * Same int rule as Qua: 0 until setUnCpQua is called, with no check that it stays within Qua.
     */
    private int UnCpQua;




    private String BatNo;


    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public int getQua() {
        return Qua;
    }

    public void setQua(int qua) {
        Qua = qua;
    }

    public int getUnCpQua() {return UnCpQua;}

    public void setUnCpQua(int unCpQua) {UnCpQua = unCpQua;}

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
}
