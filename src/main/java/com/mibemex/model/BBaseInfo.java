/*
 * One stock row for a goods item at a base and position, used as an entry in the BaseInfo list of
 * BaseGoodsInfo. TreeDataType ties each instance to StockQueryAdapterItems as its item view in the
 * tree list, and Serializable lets it travel in an Intent or Bundle extra.
 */
package com.mibemex.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.menu.StockQueryAdapterItems;

import java.io.Serializable;

@TreeDataType(iClass = StockQueryAdapterItems.class)
public class BBaseInfo implements Serializable {

    /**
     * ExtendContent : 卷
     * GoodsID : 8141672953541991
     * BaseID : 53541993
     * BaseName : 氧化成膜QC
     * Position : B4411
     * BalQua : 1000
     */

    private String ExtendContent;
    private String GoodsID;
    /**
     * Only BaseID is an int; the other fields, including the quantity BalQua, are strings, so
     * numeric use needs parsing by the caller.
     */
    private int BaseID;
    private String BaseName;
    private String Position;
    private String BalQua;

    /**
     * GdsName and Unit are not in the sample above and stay null unless set.
     */
    private String GdsName;
    private String Unit;

    public String getBalQua() {
        return BalQua;
    }

    public void setBalQua(String balQua) {
        BalQua = balQua;
    }

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getExtendContent() {
        return ExtendContent;
    }

    public void setExtendContent(String extendContent) {
        ExtendContent = extendContent;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public int getBaseID() {
        return BaseID;
    }

    public void setBaseID(int baseID) {
        BaseID = baseID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }
}
