/*
 * Holds one line of an inspection update: the outside sheet and line it belongs to, the goods and
 * barcode, the counts found, defect factors, notes, an image reference and a list of per-check KPI
 * rows. Every value, counts included, is kept as a String, so any parsing or checking is left to
 * the code that fills or reads it. An IncomeUpdateSheet carries a list of these, and each of these
 * carries IncomeUpdateKpi rows, which gives a three-level tree.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

public class IncomeUpdateItems implements Serializable {

    private String ItemID;   //外部行ID
    private String RecSheetID;  //外部单号ID
    private String RecSNID;  //外部行号ID

    private String GoodsID;  //物料/条码 ID
    private String BarCode;   //条码
    /**
     * Counts such as this one are text, not numbers. A blank or non-numeric value is stored as
     * given, and nothing here ties CpQua, InfoQua, MBadQua and WBadQua to each other.
     */
    private String CpQua;   //合格数量
    private String InfoQua;    //待判数量


    private String MBadQua;    //致命数量
    private String WBadQua;   //轻微数量
    private String Weight;    //重量


    private String QcCheckProjectID;  //检验项ID

    /**
     * ReasonID and DVTReasonID are plain Strings. Nothing in this class limits them to the Y/N
     * values their comments name.
     */
    private String ReasonID;   //致命因子 Y/N
    private String Reason;    //检验信息

    private String DVTAcceptQua;  //抽样数量
    private String DVTReasonID;   //轻微因子 Y/N
    private String DVTReason;   //不良信息
    private String DVTLevelID;  //水平ID

    //备注
    private String Remark;


    //图片的ID
    private String Image;

    /**
     * The getter and setter for this list are named getIncomeUpdateKpiList and
     * setIncomeUpdateKpiList rather than after the field. Code that matches on field names sees
     * T_ItemList, while code that matches on accessor names sees IncomeUpdateKpiList.
     */
    private List<IncomeUpdateKpi> T_ItemList;   //行项KPI


    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getRecSheetID() {
        return RecSheetID;
    }

    public void setRecSheetID(String recSheetID) {
        RecSheetID = recSheetID;
    }

    public String getRecSNID() {
        return RecSNID;
    }

    public void setRecSNID(String recSNID) {
        RecSNID = recSNID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    public String getInfoQua() {
        return InfoQua;
    }

    public void setInfoQua(String infoQua) {
        InfoQua = infoQua;
    }

    public String getMBadQua() {
        return MBadQua;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here, unlike in setters
     * whose parameter starts in lowercase.
     */
    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }

    public String getWBadQua() {
        return WBadQua;
    }

    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getQcCheckProjectID() {
        return QcCheckProjectID;
    }

    public void setQcCheckProjectID(String qcCheckProjectID) {
        QcCheckProjectID = qcCheckProjectID;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getDVTAcceptQua() {
        return DVTAcceptQua;
    }

    public void setDVTAcceptQua(String DVTAcceptQua) {
        this.DVTAcceptQua = DVTAcceptQua;
    }

    public String getDVTReasonID() {
        return DVTReasonID;
    }

    public void setDVTReasonID(String DVTReasonID) {
        this.DVTReasonID = DVTReasonID;
    }

    public String getDVTReason() {
        return DVTReason;
    }

    public void setDVTReason(String DVTReason) {
        this.DVTReason = DVTReason;
    }

    public String getDVTLevelID() {
        return DVTLevelID;
    }

    public void setDVTLevelID(String DVTLevelID) {
        this.DVTLevelID = DVTLevelID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public List<IncomeUpdateKpi> getIncomeUpdateKpiList() {
        return T_ItemList;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list show up in
     * this item. Null is accepted and is then returned by the getter.
     */
    public void setIncomeUpdateKpiList(List<IncomeUpdateKpi> incomeUpdateKpiList) {
        T_ItemList = incomeUpdateKpiList;
    }
}
