/*
 * LitePal-persisted stock row with read-only accessors. Rows sort by GoodsID, compared as text.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * Stock of one product in one warehouse/location (GoodsStockQuery rows), stored locally for the
 * product picker. Rows order by GoodsID.
 */
public class StockInfo extends DataSupport implements Comparable<StockInfo> {
    private String GoodsID;
    private String GdsName;
    private String BaseName;
    private String Code;
    private String UnAccPosExQua;
    private String Unit;

    public String getGoodsID() {
        return GoodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public String getBaseName() {
        return BaseName;
    }

    public String getCode() {
        return Code;
    }

    public String getUnAccPosExQua() {
        return UnAccPosExQua;
    }

    public String getUnit() {
        return Unit;
    }

    @Override
    public int compareTo(StockInfo another) {
        // Applies String.compareTo to the texts returned by stringisEmpty for both ids, so the
        // order is lexicographic, not numeric.
        return StringUtils.stringisEmpty(GoodsID).compareTo(StringUtils.stringisEmpty(another.GoodsID));
    }
}
