/*
 * Serializable holder for a single String, PrintSheetID, with a plain getter and setter and no
 * checks.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * 打印单号
 */

public class PrintSheetID implements Serializable {
    private String PrintSheetID;

    public String getPrintSheetID() {
        return PrintSheetID;
    }

    public void setPrintSheetID(String printSheetID) {
        PrintSheetID = printSheetID;
    }
}
