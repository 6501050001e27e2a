/*
 * Check-sheet header, persisted by LitePal and also Java-serializable. It holds the sheet's
 * several IDs, the resource it concerns, the operator, a date-time, remarks and two type codes.
 * Every field is a String and is stored as given, with no validation or derivation.
 */
package com.mibemex.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Serializable without a serialVersionUID, so Java computes one from the class. Adding or removing
 * a field breaks reading back instances serialized before the change.
 */
public class Machine_Check_Sheet extends DataSupport implements Serializable {

    private String ProjectName;
    private String Remark;
    /**
     * ResType and SheetType hold codes as strings. No setter checks them against the listed codes,
     * so any string is kept.
     */
    private String ResType;     //1设备 2生产线
    private String SheetType;     //1商品 2设备 3温度 4湿度
    private String UUID;
    private String MTPlanSheetID;         //设备保养申请单号
    /**
     * DateTime is never parsed here, so its format is whatever the caller supplies.
     */
    private String DateTime;
    /**
     * SheetID, ApplySheetID, MTPlanSheetID and SIPlanSheetID are separate strings. Setting one
     * never fills in another.
     */
    private String SheetID;               //点检单号
    private String ResID;                 //设备ID
    private String SIPlanSheetID;
    private String OperatorID;
    private String ResName;              //设备名称
    private String ApplySheetID;         //点检申请单号

    public String getApplySheetID() {
        return ApplySheetID;
    }

    public void setApplySheetID(String applySheetID) {
        ApplySheetID = applySheetID;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getSIPlanSheetID() {
        return SIPlanSheetID;
    }

    public void setSIPlanSheetID(String SIPlanSheetID) {
        this.SIPlanSheetID = SIPlanSheetID;
    }

    public String getMTPlanSheetID() {
        return MTPlanSheetID;
    }

    public void setMTPlanSheetID(String MTPlanSheetID) {
        this.MTPlanSheetID = MTPlanSheetID;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }
}
