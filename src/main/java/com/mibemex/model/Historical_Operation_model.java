/*
 * Serializable record that repeats the nine operation fields of Historical_Operation and adds QC,
 * remark, auto-id, goods, batch, region, unit, barcode and handler fields, twenty Strings in all.
 * Every field starts as an empty string, so a fresh instance never returns null from a getter
 * unless a setter stored null. The getters and setters only read and write their own field;
 * toString is the one method that combines them.
 */
package com.mibemex.model;

import java.io.Serializable;

public class Historical_Operation_model implements Serializable {
    private String SheetID = "";
    private String Optime = "";
    private String Operator = "";
    /**
     * Quantity and count fields are text, so callers must convert them before arithmetic.
     */
    private String Qua = "";
    private String CpQua = "";
    private String InfQua = "";
    private String BadQua = "";
    private String IsChecked = "";
    private String ChkCount = "";
     /**
      * From here on the fields are absent from toString, so values set on them never show up in
      * its output.
      */
     private String QCProject="";
    private String Remark="";
    private String AutoID="";
    private String GdsName="";/*物品名称*/
    private  String BatNo="";/*批号*/
    private    String RegionID="";/*  库区代码*/
    private  String Unit="";/*单位*/
    private  String BarCode="";/*条码*/
    private  String RegionName="";/*库区名称*/
    private  String HandlerID="";/*物流员*/
    private  String GoodsID="";/*物品代码*/


    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getHandlerID() {
        return HandlerID;
    }

    public void setHandlerID(String handlerID) {
        HandlerID = handlerID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getQCProject() {
        return QCProject;
    }

    /**
     * The parameter carries the field's name, so this. is needed for the assignment to reach the
     * field rather than the parameter.
     */
    public void setQCProject(String QCProject) {
        this.QCProject = QCProject;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getOptime() {
        return Optime;
    }

    public void setOptime(String optime) {
        Optime = optime;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }
    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    public String getBadQua() {
        return BadQua;
    }

    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

    public String getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(String isChecked) {
        IsChecked = isChecked;
    }

    public String getChkCount() {
        return ChkCount;
    }

    public void setChkCount(String chkCount) {
        ChkCount = chkCount;
    }

    @Override
    public String toString() {
        // Writes only the first nine fields, in declaration order, under the label Checkpage,
        // giving output of the same form as Historical_Operation. The eleven fields from QCProject
        // to GoodsID are left out, so two instances that differ only there print the same text.
        // Example: SheetID S1 and Qua 5, with the rest untouched, prints Checkpage{SheetID='S1',
        // Optime='', Operator='', Qua='5', CpQua='', ...}.
        return "Checkpage{" +
                "SheetID='" + SheetID + '\'' +
                ", Optime='" + Optime + '\'' +
                ", Operator='" + Operator + '\'' +
                ", Qua='" + Qua + '\'' +
                ", CpQua='" + CpQua + '\'' +
                ", InfQua='" + InfQua + '\'' +
                ", BadQua='" + BadQua + '\'' +
                ", IsChecked='" + IsChecked + '\'' +
                ", ChkCount='" + ChkCount + '\'' +
                '}';
    }
}
