/*
 * Serializable holder for one item of a save request. It has fourteen String fields, so
 * quantities, weights and IDs all stay as text. Six fields are public: BatNo, BarCode, RegionID,
 * GoodsID, Qua and SheetType. The other eight are reachable only through their getters and
 * setters.
 */
package com.mibemex.model;

import java.io.Serializable;

public class ProSaveItemEnt  implements Serializable {

    /**
     * The public fields can be changed directly or through setters, and both paths write the same
     * field without checks.
     */
    public String BatNo;
    /**
    *描述:条码
     */
    public String BarCode;
    /**
    *描述:区域ID
     */
    public String RegionID;
    /**
    *描述:商品ID
     */
    public String GoodsID;
    /**
    *描述:数量
     */
    public String Qua;
    /**
    *描述:生产单号
     */
    private String SheetID;
    /**
    *描述:进出标识
     */
    public String SheetType;
    /**
    *描述:扩展字段
     */
    private String Remark;
    /**
     * The three weight strings are stored independently, and no code derives one from the others.
     */
    private String WeightSingle;
    private String pWeight;
    private String Weight;
    /**
     * uuid is only stored here; nothing in this class generates it or checks it for uniqueness.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * The accessor keeps the lower-case p of its field, getpWeight and setpWeight, so callers must
     * use that exact spelling.
     */
    public String getpWeight() {
        return pWeight;
    }

    public void setpWeight(String pWeight) {
        this.pWeight = pWeight;
    }

    public String getWeightSingle() {
        return WeightSingle;
    }

    public void setWeightSingle(String weightSingle) {
        WeightSingle = weightSingle;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }
}
