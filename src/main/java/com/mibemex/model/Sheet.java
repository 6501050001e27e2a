/*
 * Holds one sheet line as String fields with plain accessors and no logic, and every value is
 * stored as given, null included. Remark and sheetRemark are separate fields with separate
 * accessors, so setting one leaves the other untouched.
 */
package com.mibemex.model;

public class Sheet  {
    private String Remark;

    private String BarCode;

    private String GoodsID;

    /**
     * Qua and PQua are distinct String fields, and no accessor converts or relates one to the
     * other.
     */
    private String Qua;
    private String SNID;

    /**
     * Reads BatchNoQua, which is declared just below. Methods may use a field declared later in
     * the class, so this order is legal.
     */
    public String getBatchNoQua() {
        return BatchNoQua;
    }

    public void setBatchNoQua(String batchNoQua) {
        BatchNoQua = batchNoQua;
    }

    private String BatchNoQua;
    private String DefItemQua;
    private String IMEI;
    private String SheetID;
    private String BatchNoID;
    private String BatchNoName;
    private String PQua;
    private String PUnit;

    public String getBatchNoID() {
        return BatchNoID;
    }

    public void setBatchNoID(String batchNoID) {
        BatchNoID = batchNoID;
    }

    public String getBatchNoName() {
        return BatchNoName;
    }

    public void setBatchNoName(String batchNoName) {
        BatchNoName = batchNoName;
    }

    public String getPQua() {
        return PQua;
    }

    public void setPQua(String PQua) {
        this.PQua = PQua;
    }

    public String getPUnit() {
        return PUnit;
    }

    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }
    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }
    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }
    public String getSNID() {
        return SNID;
    }

    /**
     * The parameter shares the field's name SNID, so this. is needed here. Setters whose parameter
     * starts in lower case assign without it.
     */
    public void setSNID(String SNID) {
        this.SNID = SNID;
    }
    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }
    public String getRemark(){
        return this.Remark;
    }

    public void setRemark(String Remark){
        this.Remark = Remark;
    }
    public String getDefItemQua(){
        return this.DefItemQua;
    }

    public void setDefItemQua(String DefItemQua){
        this.DefItemQua = DefItemQua;
    }
    public String getIMEI(){
        return this.IMEI;
    }

    public void setIMEI(String IMEI){
        this.IMEI = IMEI;
    }

    public String getSheetRemark() {
        return sheetRemark;
    }

    public void setSheetRemark(String sheetRemark) {
        this.sheetRemark = sheetRemark;
    }

    /**
     * Starts null like every other field, since no constructor sets values.
     */
    private String sheetRemark;
}
