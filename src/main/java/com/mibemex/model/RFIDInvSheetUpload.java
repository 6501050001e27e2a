/*
 * Bundles an upload request as two public lists. T_Args entries are built through a three-argument
 * constructor, and T_Data entries are filled through setters or public fields. Both lists start
 * null and are stored by reference, so callers create and fill them before handing the object on.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

public class RFIDInvSheetUpload implements Serializable {
    /**
     * Each list field shares its name with its nested element type. Java keeps type and variable
     * names apart, so List<T_Args> T_Args compiles. The setters need no this. because their
     * parameters start with a lower-case t.
     */
    public List<T_Args> T_Args;
    public List<T_Data> T_Data;

    public List<T_Args> getT_Args() {
        return T_Args;
    }

    public void setT_Args(List<T_Args> t_Args) {
        T_Args = t_Args;
    }

    public List<T_Data> getT_Data() {
        return T_Data;
    }

    public void setT_Data(List<T_Data> t_Data) {
        T_Data = t_Data;
    }

    public static class T_Args implements Serializable {
        /**
         * Declared explicitly so the serialized form keeps one fixed identity. The value must stay
         * unchanged for earlier serialized instances to read back after compatible field changes.
         */
        private static final long serialVersionUID = 780603563;

        /**
         * The only constructor, so every T_Args is built with all three values at once. The fields
         * stay public and can still be changed afterwards.
         */
        public T_Args(String userCode, String remark, String compID) {
            UserCode = userCode;
            Remark = remark;
            CompID = compID;
        }

        public String UserCode;
        public String Remark;
        public String CompID;
    }

    public static class T_Data implements Serializable {
        /**
         * Static, so it can be read without an instance. It returns the private serialVersionUID
         * declared below.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        private static final long serialVersionUID = 867009476;
        public String OrderSheetID;
        public String BaseID;
        public String GoodsID;
        public String BarCode;
        public String Qua;
        public String RegionID;
        public String OrderSNID;
        public String BatchNo;

        public String getOrderSheetID() {
            return OrderSheetID;
        }

        public void setOrderSheetID(String orderSheetID) {
            OrderSheetID = orderSheetID;
        }

        public String getBaseID() {
            return BaseID;
        }

        public void setBaseID(String baseID) {
            BaseID = baseID;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String goodsID) {
            GoodsID = goodsID;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }

        public String getQua() {
            return Qua;
        }

        public void setQua(String qua) {
            Qua = qua;
        }

        public String getRegionID() {
            return RegionID;
        }

        public void setRegionID(String regionID) {
            RegionID = regionID;
        }

        public String getOrderSNID() {
            return OrderSNID;
        }

        public void setOrderSNID(String orderSNID) {
            OrderSNID = orderSNID;
        }

        public String getBatchNo() {
            return BatchNo;
        }

        public void setBatchNo(String batchNo) {
            BatchNo = batchNo;
        }
    }
}
