/*
 * Holds the header of one goods-counting sheet: identifiers, the employee, supplier and base it
 * refers to, a remark, dates and completion details. Every field is set and read through plain
 * accessors with no checks. Dates and times are kept as strings exactly as supplied, and the two
 * int flags read 0 until set. Unlike the scan line model, it has no toString override and is not
 * declared Serializable, so it has no JSON or serialized form of its own.
 */
package com.mibemex.model;

/**
 * [点货单据]
 */
public class OnPlaceSheet {
    private String SheetID;
    private String SheetCode;
    private String EmployeeID;
    private String EmployeeName;
    private String SuppID;
    private String SuppName;
    private String BaseID;
    private String BaseName;
    private String Remark;
    /**
     * Stored as text with no format check, so any parsing happens outside this class.
     */
    private String SheetDate;
    private String SheetType;
    /**
     * GdsPoIsAcc and GdsIoIsAcc are ints, so an unset flag reads 0 rather than null.
     */
    private int GdsPoIsAcc;
    private String GdsDoneTime;
    /**
     * These two done fields start with a lower-case letter, unlike GdsDoneTime, but their getters
     * and setters still use the GdsDone prefix.
     */
    private String gdsDoneName;
    private String gdsDoneUserID;
    private String ReceiveTime;
    private int GdsIoIsAcc;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getSheetCode() {
        return SheetCode;
    }

    public void setSheetCode(String sheetCode) {
        SheetCode = sheetCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getSuppID() {
        return SuppID;
    }

    public void setSuppID(String suppID) {
        SuppID = suppID;
    }

    public String getSuppName() {
        return SuppName;
    }

    public void setSuppName(String suppName) {
        SuppName = suppName;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getBaseName() {
        return BaseName;
    }

    public void setBaseName(String baseName) {
        BaseName = baseName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSheetDate() {
        return SheetDate;
    }

    public void setSheetDate(String sheetDate) {
        SheetDate = sheetDate;
    }

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    public int getGdsPoIsAcc() {
        return GdsPoIsAcc;
    }

    public void setGdsPoIsAcc(int gdsPoIsAcc) {
        GdsPoIsAcc = gdsPoIsAcc;
    }

    public String getGdsDoneTime() {
        return GdsDoneTime;
    }

    public void setGdsDoneTime(String gdsDoneTime) {
        GdsDoneTime = gdsDoneTime;
    }

    public String getGdsDoneName() {
        return gdsDoneName;
    }

    public void setGdsDoneName(String gdsDoneName) {
        this.gdsDoneName = gdsDoneName;
    }

    public String getGdsDoneUserID() {
        return gdsDoneUserID;
    }

    public void setGdsDoneUserID(String gdsDoneUserID) {
        this.gdsDoneUserID = gdsDoneUserID;
    }

    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        ReceiveTime = receiveTime;
    }

    public int getGdsIoIsAcc() {
        return GdsIoIsAcc;
    }

    public void setGdsIoIsAcc(int gdsIoIsAcc) {
        GdsIoIsAcc = gdsIoIsAcc;
    }
}
