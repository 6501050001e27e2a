/*
 * Describes one selectable resource record with plain accessors and plugs into PinYinOrder's
 * search. isMatch goes straight to isMatchPinYin, and isCheckString passes its argument to the
 * superclass unchanged. Nothing here validates or derives values.
 */
package com.mibemex.model;

import com.google.gson.annotations.SerializedName;

public class Resource extends PinYinOrder {
    /**
     * Gson reads this field from the JSON key ResourceID or from ID, and always writes it as
     * ResourceID. If both keys appear, the one parsed last wins.
     */
    @SerializedName(value = "ResourceID", alternate = "ID")
    private String ResourceID;
    /**
     * Same rule as ResourceID: read from ResourceName or Name, written as ResourceName.
     */
    @SerializedName(value = "ResourceName", alternate = "Name")
    private String ResourceName;
    private String ResourceClass;
    private String MTPlanSheetID;
    private String ReMark;
    private String SheetType; //质检类型参数
    private String CenterID;
    private String Computer;
    private String UUID;

    @Override
    public boolean isMatch(String condition, String searchMode) {
        return isMatchPinYin(condition, searchMode);
    }

    /**
     * Adds no behaviour over the superclass and only calls through, so the result is whatever
     * PinYinOrder returns.
     */
    @Override
    public String isCheckString(String checkString) {
        return super.isCheckString(checkString);
    }

    public String getSheetType() {
        return SheetType;
    }
    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }
    public String getComputer() {
        return Computer;
    }
    public void setComputer(String computer) {
        Computer = computer;
    }
    public String getUUID() {
        return UUID;
    }
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
    public String getResourceID() {
        return ResourceID;
    }
    public void setResourceID(String resourceID) {
        this.ResourceID = resourceID;
    }
    public String getResourceName() {
        return ResourceName;
    }
    public void setResourceName(String resourceName) {
        this.ResourceName = resourceName;
    }
    public String getResourceClass() {
        return ResourceClass;
    }
    public void setResourceClass(String resourceClass) {
        this.ResourceClass = resourceClass;
    }
    public String getMTPlanSheetID() {
        return MTPlanSheetID;
    }
    public void setMTPlanSheetID(String MTPlanSheetID) {
        this.MTPlanSheetID = MTPlanSheetID;
    }
    public String getReMark() {
        return ReMark;
    }
    public void setReMark(String reMark) {
        ReMark = reMark;
    }
    public String getCenterID() {
        return CenterID;
    }
    public void setCenterID(String centerID) {
        CenterID = centerID;
    }
}
