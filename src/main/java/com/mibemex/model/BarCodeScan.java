/*
 * Row for a scanned barcode's status, bound through TreeDataType to BarCodeStatusAdapter as its
 * tree item view. Unlike the stock rows, it is not Serializable.
 */
package com.mibemex.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.menu.BarCodeStatusAdapter;

@TreeDataType(iClass = BarCodeStatusAdapter.class)
public class BarCodeScan {

    public String getExtendContent() {
        return ExtendContent;
    }

    public void setExtendContent(String extendContent) {
        ExtendContent = extendContent;
    }

    /**
     * ExtendContent : 0
     * MkSheetID : 6022141852493959
     */

    private String ExtendContent;
    private String MkSheetID;
    /**
     * UQua is a string like the other fields; GoodsID and GdsName are not in the sample and stay
     * null unless set.
     */
    private String UQua;


    private String GoodsID;
    private String GdsName;

    public String getUQua() {
        return UQua;
    }

    public void setUQua(String UQua) {
        this.UQua = UQua;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }


    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }
}
