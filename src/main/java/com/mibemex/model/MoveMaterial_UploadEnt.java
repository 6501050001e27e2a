/*
 * Carries one move of a quantity from a source barcode to a destination barcode as three plain
 * strings, with no LitePal base class and no validation, so callers format MoveQua themselves.
 */
package com.mibemex.model;

public class MoveMaterial_UploadEnt {
    private   String SrcBarCode;//源条码
    private   String DstBarCode;//目标条码
    private   String MoveQua;//移动数量

    public String getSrcBarCode() {
        return SrcBarCode;
    }

    public void setSrcBarCode(String srcBarCode) {
        SrcBarCode = srcBarCode;
    }

    public String getDstBarCode() {
        return DstBarCode;
    }

    public void setDstBarCode(String dstBarCode) {
        DstBarCode = dstBarCode;
    }

    public String getMoveQua() {
        return MoveQua;
    }

    public void setMoveQua(String moveQua) {
        MoveQua = moveQua;
    }
}
