/*
 * Plain string holder for label data: barcode, quantity, batch numbers, goods ID, display text,
 * selection text and print sheet ID. There is no constructor, so every field is null until it is
 * set. There is no equals or hashCode, so two instances compare by identity.
 */
package com.mibemex.model;

/**
 * 生成条码和绑定条码借用的
 */

public class LabelCreateAndBind {
    private String BarCode;
    /**
     * Qua is kept as text. Any arithmetic on it must parse it first, and nothing here checks that
     * it is numeric.
     */
    private String Qua;
    private String BatNo;
    private String BloomBatNo;  //烟索
    private String ExtendSerialNo;  //父级批次
    private String GoodsID;        //确保和批次匹配
    private String DisplayContent;  //显示内容
    private String SelContent;        //选择区域返回的内容
    private String PrintSheetID;      //打印单号

    public String getPrintSheetID() {
        return PrintSheetID;
    }

    public void setPrintSheetID(String printSheetID) {
        PrintSheetID = printSheetID;
    }

    public String getSelContent() {
        return SelContent;
    }

    public void setSelContent(String selContent) {
        SelContent = selContent;
    }

    public String getDisplayContent() {
        return DisplayContent;
    }

    public void setDisplayContent(String displayContent) {
        DisplayContent = displayContent;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    /**
     * Nothing here requires BarCode to be non-null, non-empty or unique.
     */
    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getBloomBatNo() {
        return BloomBatNo;
    }

    public void setBloomBatNo(String bloomBatNo) {
        BloomBatNo = bloomBatNo;
    }

    public String getExtendSerialNo() {
        return ExtendSerialNo;
    }

    public void setExtendSerialNo(String extendSerialNo) {
        ExtendSerialNo = extendSerialNo;
    }
}
