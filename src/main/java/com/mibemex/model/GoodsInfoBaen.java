/*
 * Holds one goods record together with its list of packing units, each unit giving a barcode, unit
 * name, Ref value, GoodsID and GdsUnitID. The field names repeat the keys of the sample object in
 * the comment, and GdsPUnits carries the unit array as a list of the nested class. The class only
 * stores values; it checks nothing and computes nothing.
 */
package com.mibemex.model;

import java.util.List;

/**
 * 商品信息和和包装规格
 */
public class GoodsInfoBaen {
    /**
     * GoodsID : 160200000004
     * GdsCode : 14
     * GdsName : 小吃
     * Unit : 个
     * GdsStandard :
     * Remarks :
     * GdsPUnits : [{"GdsBarCode":"14","UnitName":"个","Ref":1}]
     */

    private String GoodsID;
    private String GdsCode;
    private String GdsName;
    private String Unit;
    private String GdsStandard;
    private String Remarks;
    /**
     * GdsBarCode is not among the sample keys; each unit's barcode lives in GdsPUnits, so this
     * field is filled only when something sets it.
     */
    private String GdsBarCode;


    public String getGdsBarCode() {
        return GdsBarCode;
    }


    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGdsCode(String GdsCode) {
        this.GdsCode = GdsCode;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsName(String GdsName) {
        this.GdsName = GdsName;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getUnit() {
        return Unit;
    }

    public void setGdsStandard(String GdsStandard) {
        this.GdsStandard = GdsStandard;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setGdsPUnits(List<GdsPUnits> GdsPUnits) {
        this.GdsPUnits = GdsPUnits;
    }

    public List<GdsPUnits> getGdsPUnits() {
        return GdsPUnits;
    }

    /**
     * GdsPUnits is public and has no initializer, so it is null until set, and callers iterating
     * it must check for null. The field and the nested class share the name GdsPUnits.
     */
    public List<GdsPUnits> GdsPUnits;

    /**
     * GdsBarCode : 14
     * UnitName : 个
     * Ref : 1.0
     */

    public static class GdsPUnits {
        private String GdsBarCode;
        private String UnitName;
        /**
         * Ref is a primitive double, so an unset Ref reads 0.0 rather than null, unlike the boxed
         * Gds_Ref in Goods.
         */
        private double Ref;
        private String GoodsID;
        private String GdsUnitID;

        public String getGdsUnitID() {
            return GdsUnitID;
        }

        public void setGdsUnitID(String gdsUnitID) {
            GdsUnitID = gdsUnitID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getGoodsID() {
            return GoodsID;
        }


        public void setGdsBarCode(String GdsBarCode) {
            this.GdsBarCode = GdsBarCode;
        }

        public String getGdsBarCode() {
            return GdsBarCode;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setRef(double Ref) {
            this.Ref = Ref;
        }

        public double getRef() {
            return Ref;
        }
    }
}
