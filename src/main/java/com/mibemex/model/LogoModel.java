/*
 * Holds a format key and a print-now flag, both as strings. Nothing here interprets the flag's
 * value.
 */
package com.mibemex.model;

public class LogoModel {

    private String FmtKey;
    private String IsPrintNow;

    public String getIsPrintNow() {
        return IsPrintNow;
    }

    public void setIsPrintNow(String isPrintNow) {
        IsPrintNow = isPrintNow;
    }

    public String getFmtKey() {
        return FmtKey;
    }

    public void setFmtKey(String fmtKey) {
        FmtKey = fmtKey;
    }

}
