/*
 * Groups a header of user, company, remark and source and target BaseID with a list of ItemsList
 * lines into one Serializable object. Each line carries an index, barcode, batch, goods, quantity
 * and two unit fields. Unlike the DataSupport models beside it, it is not a LitePal table.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

public class MoveLibraryUpload implements Serializable {

    private String UserCode;
    private String CompID;
    private String Remark;
    private String BaseID;
    private String TBaseID;
    /**
     * Stays null until setItemsList is called. Java keeps field and type names apart, so ItemsList
     * here is the list, while java.util.List<ItemsList> names the nested type.
     */
    private java.util.List<ItemsList> ItemsList;

    /**
     * Parameters share the field names, so these setters write through this.
     */
    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setCompID(String CompID) {
        this.CompID = CompID;
    }

    public String getCompID() {
        return CompID;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setTBaseID(String TBaseID) {
        this.TBaseID = TBaseID;
    }

    public String getTBaseID() {
        return TBaseID;
    }

    public void setItemsList(java.util.List<ItemsList> ItemsList) {
        this.ItemsList = ItemsList;
    }

    public java.util.List<ItemsList> getItemsList() {
        return ItemsList;
    }

    /**
     * Being static nested, a line can be created without an enclosing upload object.
     */
    public static class ItemsList {

        /**
         * Index is held as text, and this class does not check that it is unique or numeric.
         */
        private String ItemIndex;
        private String BarCode;
        private String BatchNo;
        private String GoodsID;
        private String Qua;
        private String Unit;
        /**
         * Unit and Punit are stored side by side; nothing here converts between them or checks
         * that they agree.
         */
        private String Punit;

        public String getUnit() {
            return Unit;
        }

        /**
         * The parameter differs from the field only in case, so no this. is needed.
         */
        public void setUnit(String unit) {
            Unit = unit;
        }

        public String getPunit() {
            return Punit;
        }

        public void setPunit(String punit) {
            Punit = punit;
        }

        public void setItemIndex(String ItemIndex) {
            this.ItemIndex = ItemIndex;
        }

        public String getItemIndex() {
            return ItemIndex;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBatchNo(String BatchNo) {
            this.BatchNo = BatchNo;
        }

        public String getBatchNo() {
            return BatchNo;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setQua(String Qua) {
            this.Qua = Qua;
        }

        public String getQua() {
            return Qua;
        }
    }
}
