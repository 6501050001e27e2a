/*
 * Serializable holder for nine text fields of one operation record. Each field starts as an empty
 * string, so getters return "" rather than null until a setter stores null. Apart from the
 * accessors, only toString does work, writing all nine fields as name='value' pairs.
 */
package com.mibemex.model;

import java.io.Serializable;

public class Historical_Operation implements Serializable {

    private String SheetID = "";
    private String Optime = "";
    private String Operator = "";
    private String Qua = "";
    private String CpQua = "";
    private String InfQua = "";
    private String BadQua = "";
    private String IsChecked = "";
    private String ChkCount = "";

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
        // Builds the text by concatenation under the label Checkpage. For example, a fresh
        // instance with only SheetID set to S1 prints Checkpage{SheetID='S1', Optime='',
        // Operator='', ...}. A field set to null prints as 'null' because string concatenation
        // renders null that way.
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
