/*
 * Holds three float quantities for a batch number, all set together by the only constructor; the
 * class does no arithmetic among them.
 */
package com.mibemex.model;

public class BatNoBean {
    /**
     * Float, so large or fractional quantities keep only float precision.
     */
    private float BatNoR9Qua;
    private float CurrentQua;
    private float SheetQua;

    public BatNoBean(float batNoR9Qua, float currentQua, float sheetQua) {
        BatNoR9Qua = batNoR9Qua;
        CurrentQua = currentQua;
        SheetQua = sheetQua;
    }

    public float getBatNoR9Qua() {
        return BatNoR9Qua;
    }

    public void setBatNoR9Qua(float batNoR9Qua) {
        BatNoR9Qua = batNoR9Qua;
    }

    public float getCurrentQua() {
        return CurrentQua;
    }

    public void setCurrentQua(float currentQua) {
        CurrentQua = currentQua;
    }

    public float getSheetQua() {
        return SheetQua;
    }

    public void setSheetQua(float sheetQua) {
        SheetQua = sheetQua;
    }
}
