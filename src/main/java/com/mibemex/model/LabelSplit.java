/*
 * Serializable holder for a barcode, a quantity string (UQua), display text and a print sheet ID.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes that value, and instances serialized before the change will fail to read back.
 */
public class LabelSplit implements Serializable{
    private String BarCode;
    private String UQua;
    private String DisplayContent;
    private String PrintSheetID;


    public String getPrintSheetID() {
        return PrintSheetID;
    }

    public void setPrintSheetID(String printSheetID) {
        PrintSheetID = printSheetID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getUQua() {
        return UQua;
    }

    public void setUQua(String UQua) {
        this.UQua = UQua;
    }

    public String getDisplayContent() {
        return DisplayContent;
    }

    public void setDisplayContent(String displayContent) {
        DisplayContent = displayContent;
    }

}
