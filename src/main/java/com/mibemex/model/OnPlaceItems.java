/*
 * Carries one scanned goods line of a counting sheet: goods, unit, sheet, storage place, batch
 * dates and several quantity figures. Each value is a plain field, read and written through direct
 * getters and setters with no checks, trimming or conversion. Most values are strings, so
 * quantities and dates keep whatever text the caller supplies, while the int flags and
 * BatchShelfLife read 0 until set. toString builds a JSON object from a fixed subset of the
 * fields, so only those travel in that text form. Java serialization through Serializable writes
 * every non-transient field, including the scan and fact quantities that toString leaves out.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * [点货扫码类]
 */
public class OnPlaceItems implements Serializable {
    /**
     * Goods, sheet and unit identifiers are kept as strings; GoodsID, ItemsID, SheetID and UnitID
     * are among the keys toString emits, while SMID is stored but not written there.
     */
    private String GoodsID;
    private String ItemsID;
    private String SMID;
    private String SheetID;
    /**
     * The field name starts in lower case, but toString emits it under the key "SheetCode".
     */
    private String sheetCode;
    private String UnitID;
    private String UnitCode;
    private String UnitName;
    private String ClassName;
    private String ClassID;
    private String GdsCode;
    private String GdsName;
    /**
     * Neither barcode is included in toString, so they are reachable only through their getters
     * and Java serialization.
     */
    private String GdsBarCode;
    private String UnitBarCode;
    private String BaseUnit;
    private String Unit;
    private String Ref;
    private String Remark;
    /**
     * ZQua and MQua are held as text and left out of toString; Qua is written under the key "Qua".
     */
    private String ZQua;
    private String Qua;
    /**
     * The three GdsDone fields are not part of the toString output.
     */
    private String GdsDoneName;
    private String GdsDoneUserID;
    private String GdsDoneTime;
    /**
     * These int flags read 0 when no setter is called; neither GdsPoIsAcc nor GdsIoIsAcc appears
     * in toString.
     */
    private int GdsPoIsAcc;
    private int GdsIoIsAcc;
    private String SheetType;
    private String MQua;
    private String GdsShortName;
    /**
     * The four default-place fields are stored apart from PlaceID and PlaceName; toString writes
     * PlaceID and none of these four.
     */
    private String DefaultInPlace;
    private String DefaultInPlaceName;
    private String DefaultPlaceName;
    private String DefaultPlace;
    private String ComputerID;
    /**
     * The field, getter and JSON key all keep the spelling SheetReamrk, so a reader of the
     * toString output must look for exactly this key.
     */
    private String SheetReamrk;
    /**
     * The field name starts in lower case, but toString emits it under the key "SheetDate".
     */
    private String sheetDate;

    /**
     * The three scan quantities are not written by toString, so values recorded here travel only
     * through getters or serialization; AddQua and BaseID are written.
     */
    private String scanZQua;
    private String scanMQua;
    private String scanQua;
    private String AddQua;
    private String BaseID;

    private String BatchMFDate; //生产日期
    private String BatchEXPDate; //有效期
    /**
     * Of the three fact quantities only factQua is emitted, under the key "FactQua" with a capital
     * F.
     */
    private String factQua; //非零件数
    private String factZQua; //零件数
    private String factMQua; //密度

    /**
     * IsSepBase and SheetAccMode are ints that read 0 until set, and neither is in the toString
     * output.
     */
    private int IsSepBase;  //是否条码分离
    private int SheetAccMode;  //记账方式
    private String PlaceID; //仓位
    private String PlaceName; //仓位名称
    /**
     * toString emits this as decimal text, e.g. 30 becomes "30" and an unset value becomes "0".
     */
    private int BatchShelfLife; //保质天数

    public String getAddQua() {
        return AddQua;
    }

    public void setAddQua(String addQua) {
        AddQua = addQua;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getItemsID() {
        return ItemsID;
    }

    public void setItemsID(String itemsID) {
        ItemsID = itemsID;
    }

    public String getSMID() {
        return SMID;
    }

    public void setSMID(String SMID) {
        this.SMID = SMID;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getGdsCode() {
        return GdsCode;
    }

    public void setGdsCode(String gdsCode) {
        GdsCode = gdsCode;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public String getUnitBarCode() {
        return UnitBarCode;
    }

    public void setUnitBarCode(String unitBarCode) {
        UnitBarCode = unitBarCode;
    }

    public String getBaseUnit() {
        return BaseUnit;
    }

    public void setBaseUnit(String baseUnit) {
        BaseUnit = baseUnit;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getGdsPoIsAcc() {
        return GdsPoIsAcc;
    }

    public void setGdsPoIsAcc(int gdsPoIsAcc) {
        GdsPoIsAcc = gdsPoIsAcc;
    }

    public String getRef() {
        return Ref;
    }

    public void setRef(String ref) {
        Ref = ref;
    }

    public String getZQua() {
        return ZQua;
    }

    public void setZQua(String zQua) {
        ZQua = zQua;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public String getMQua() {
        return MQua;
    }

    public void setMQua(String MQua) {
        this.MQua = MQua;
    }

    public String getGdsShortName() {
        return GdsShortName;
    }

    public void setGdsShortName(String gdsShortName) {
        GdsShortName = gdsShortName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getDefaultInPlace() {
        return DefaultInPlace;
    }

    public void setDefaultInPlace(String defaultInPlace) {
        DefaultInPlace = defaultInPlace;
    }

    public String getDefaultInPlaceName() {
        return DefaultInPlaceName;
    }

    public void setDefaultInPlaceName(String defaultInPlaceName) {
        DefaultInPlaceName = defaultInPlaceName;
    }

    public String getGdsDoneUserID() {
        return GdsDoneUserID;
    }

    public void setGdsDoneUserID(String gdsDoneUserID) {
        GdsDoneUserID = gdsDoneUserID;
    }

    public String getGdsDoneName() {
        return GdsDoneName;
    }

    public void setGdsDoneName(String gdsDoneName) {
        GdsDoneName = gdsDoneName;
    }

    public String getGdsDoneTime() {
        return GdsDoneTime;
    }

    public void setGdsDoneTime(String gdsDoneTime) {
        GdsDoneTime = gdsDoneTime;
    }

    public String getScanZQua() {
        return scanZQua;
    }

    public void setScanZQua(String scanZQua) {
        this.scanZQua = scanZQua;
    }

    public String getScanMQua() {
        return scanMQua;
    }

    public void setScanMQua(String scanMQua) {
        this.scanMQua = scanMQua;
    }

    public String getScanQua() {
        return scanQua;
    }

    public void setScanQua(String scanQua) {
        this.scanQua = scanQua;
    }

    public String getBatchMFDate() {
        return BatchMFDate;
    }

    public void setBatchMFDate(String batchMFDate) {
        BatchMFDate = batchMFDate;
    }

    public int getBatchShelfLife() {
        return BatchShelfLife;
    }

    public void setBatchShelfLife(int batchShelfLife) {
        BatchShelfLife = batchShelfLife;
    }

    public String getBatchEXPDate() {
        return BatchEXPDate;
    }

    public void setBatchEXPDate(String batchEXPDate) {
        BatchEXPDate = batchEXPDate;
    }

    public String getFactQua() {
        return factQua;
    }

    public void setFactQua(String factQua) {
        this.factQua = factQua;
    }

    public String getSheetCode() {
        return sheetCode;
    }

    public void setSheetCode(String sheetCode) {
        this.sheetCode = sheetCode;
    }

    public int getGdsIoIsAcc() {
        return GdsIoIsAcc;
    }

    public void setGdsIoIsAcc(int gdsIoIsAcc) {
        GdsIoIsAcc = gdsIoIsAcc;
    }

    public String getFactZQua() {
        return factZQua;
    }

    public void setFactZQua(String factZQua) {
        this.factZQua = factZQua;
    }

    public String getFactMQua() {
        return factMQua;
    }

    public void setFactMQua(String factMQua) {
        this.factMQua = factMQua;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    /**
     * Returns JSON text instead of a readable description, so string concatenation or logging of
     * this object yields the payload. The keys go into a HashMap, whose iteration order is not
     * defined, so the key order in the output need not follow the order of the puts below.
     */
    @Override
    public String toString() {
        Map<String, String> invMap = new HashMap();
        invMap.put("GoodsID", getGoodsID());

        invMap.put("GdsCode", getGdsCode());
        invMap.put("GdsName", getGdsName());

        invMap.put("SheetID", getSheetID());
        invMap.put("SheetCode", getSheetCode());
        invMap.put("ComputerID", getComputerID());
        invMap.put("SheetDate", getSheetDate());
        invMap.put("SheetType", getSheetType());
        invMap.put("ItemsID", getItemsID());
        invMap.put("Unit", getUnit());

        invMap.put("Ref", getRef());
        invMap.put("PlaceID", getPlaceID());
        invMap.put("SheetReamrk", getSheetReamrk());

        invMap.put("UnitID", getUnitID());
        invMap.put("UnitCode", getUnitCode());
        invMap.put("UnitName", getUnitName());
        invMap.put("BaseUnit", getBaseUnit());

        invMap.put("BatchMFDate", getBatchMFDate());
        // Appending "" turns the int into its decimal string, so the map can stay a Map of String
        // to String.
        invMap.put("BatchShelfLife", getBatchShelfLife() + "");
        invMap.put("BatchEXPDate", getBatchEXPDate());

        invMap.put("FactQua", getFactQua());
        invMap.put("Qua", getQua());
        invMap.put("AddQua", getAddQua());
        invMap.put("BaseID", getBaseID());


        // Every value is a Java String, so even a numeric field such as BatchShelfLife comes out
        // as a JSON string, e.g. "BatchShelfLife":"30" rather than 30.
        JSONObject jsonData = new JSONObject(invMap);
        return jsonData.toString();
    }

    public String getSheetDate() {
        return sheetDate;
    }

    public void setSheetDate(String sheetDate) {
        this.sheetDate = sheetDate;
    }

    public String getSheetReamrk() {
        return SheetReamrk;
    }

    public void setSheetReamrk(String sheetReamrk) {
        SheetReamrk = sheetReamrk;
    }

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String computerID) {
        ComputerID = computerID;
    }

    public int getIsSepBase() {
        return IsSepBase;
    }

    public void setIsSepBase(int isSepBase) {
        IsSepBase = isSepBase;
    }

    public String getDefaultPlaceName() {
        return DefaultPlaceName;
    }

    public void setDefaultPlaceName(String defaultPlaceName) {
        DefaultPlaceName = defaultPlaceName;
    }

    public String getDefaultPlace() {
        return DefaultPlace;
    }

    public void setDefaultPlace(String defaultPlace) {
        DefaultPlace = defaultPlace;
    }

    public int getSheetAccMode() {
        return SheetAccMode;
    }

    public void setSheetAccMode(int sheetAccMode) {
        SheetAccMode = sheetAccMode;
    }
}
