/*
 * Models one line of a charging sheet as a LitePal DataSupport record that is also Serializable.
 * It holds identifiers for the user, work order, task, goods and material, plus quantities and
 * remarks, all as strings. Each item can point back to its ChargingSheet through the sheet field,
 * while the sheet holds its items in a list, which gives LitePal a one-to-many pair to map. Four
 * material getters pass their fields through StringUtils.stringisEmpty; the rest return stored
 * values as they are.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal map the private fields to table columns by name, so renaming
 * a field changes the stored column.
 */
public class ChargingItems extends DataSupport implements Serializable {

    public String getItemRemark() {
        return ItemRemark;
    }

    public void setItemRemark(String itemRemark) {
        ItemRemark = itemRemark;
    }

    /**
     * FeesInQua is text like the other quantities, so a caller must parse it before doing
     * arithmetic.
     */
    public String getFeesInQua() {
        return FeesInQua;
    }

    public void setFeesInQua(String feesInQua) {
        FeesInQua = feesInQua;
    }

    private String UUID;

    private String DateTime;

    public ChargingSheet getSheet() {
        return sheet;
    }

    /**
     * Setting the sheet here does not add this item to the sheet's T_FeesIn list; both sides must
     * be set for the link to hold in memory.
     */
    public void setSheet(ChargingSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Back-reference to the owning sheet. Because ChargingSheet is Serializable and holds its item
     * list, serializing an item that has a sheet also writes that sheet and every other item in
     * its list.
     */
    private ChargingSheet sheet;
    private String UserCode;
    private String GoodsID;
    private String GdsName;
    private String GdsStandard;
    private String GdsUnit;
    private String GdsSerialNo;

    private String MaterialUnit;
    private String MaterialStandard;

    /**
     * UQua is text, and nothing here checks that it is numeric.
     */
    private String UQua;
    private String MaterialID;
    private String MaterialName;
    private String MaterialSerialNo;
    private String PlaceName;
    private String PlaceID;
    private String WorkID;
    private String WorkName;

    private String MkSheetID;
    private String TaskID;
    private String GdsBarCode;
    /**
     * A plain String field that shares its name with the DisplayContent type in this package; here
     * it is only text.
     */
    private String DisplayContent;
    private String MaterialBarCode;
    /**
     * Stored as the raw code string; neither getFlag nor setFlag checks it against the listed
     * codes, so any other value passes through.
     */
    private String Flag; //1：嘉宾 2：物料 3 ：不用料 4：委外供料
    private String ListIExtendContent;// 备注
    private String FeesInQua;
    private String ItemRemark;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Passes MaterialStandard through StringUtils.stringisEmpty, as the MaterialBarCode,
     * MaterialName and MaterialSerialNo getters do. The Gds getters return their fields raw, so
     * the two groups can give different results for an unset value.
     */
    public String getMaterialStandard() {
        return StringUtils.stringisEmpty(MaterialStandard);
    }

    public void setMaterialStandard(String materialStandard) {
        MaterialStandard = materialStandard;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getUQua() {
        return UQua;
    }

    public void setUQua(String UQua) {
        this.UQua = UQua;
    }

    public String getListIExtendContent() {
        return ListIExtendContent;
    }

    public void setListIExtendContent(String listIExtendContent) {
        ListIExtendContent = listIExtendContent;
    }

    public String getMaterialBarCode() {
        return StringUtils.stringisEmpty(MaterialBarCode);
    }

    public void setMaterialBarCode(String materialBarCode) {
        MaterialBarCode = materialBarCode;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public String getMaterialName() {
        return StringUtils.stringisEmpty(MaterialName);
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getMaterialSerialNo() {
        return StringUtils.stringisEmpty(MaterialSerialNo);
    }

    public void setMaterialSerialNo(String materialSerialNo) {
        MaterialSerialNo = materialSerialNo;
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

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }

    public String getDisplayContent() {
        return DisplayContent;
    }

    public void setDisplayContent(String displayContent) {
        DisplayContent = displayContent;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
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

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    public String getGdsUnit() {
        return GdsUnit;
    }

    public void setGdsUnit(String gdsUnit) {
        GdsUnit = gdsUnit;
    }

    public String getGdsSerialNo() {
        return GdsSerialNo;
    }

    public void setGdsSerialNo(String gdsSerialNo) {
        GdsSerialNo = gdsSerialNo;
    }


    /**
     * Returned raw, unlike MaterialStandard, so an unset unit reads as null.
     */
    public String getMaterialUnit() {
        return MaterialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        MaterialUnit = materialUnit;
    }


}
