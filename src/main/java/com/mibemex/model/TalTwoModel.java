/*
 * Groups one record's sheet, plan, apply and making IDs, resource details, remark, dates, project
 * name and type with a list of Machine_Check_Item entries. Every field except the list is a String
 * and nothing here validates them. It has Date, CheckDate and SheeType where TalThreeModel has
 * MkSheetID, CountSum and ResourceClass.
 */
package com.mibemex.model;

import java.util.List;

public class TalTwoModel {
    private String SheetID;
    private String OpertorID;
    /**
     * Date and CheckDate are plain text with no parsing, so comparing them is a string comparison
     * unless the caller converts them first.
     */
    private String Date;
    private String CheckDate;
    /**
     * SheeType and SheetType are separate fields with their own accessors, and setting one leaves
     * the other unchanged.
     */
    private String SheeType;
    private String PlanSheetID;
    private String ApplySheetID ;
    private String MakingID;
    private String ResourceType;
    private String ResourceID;
    private String Remark;
    /**
     * Spelled DateIime in the field and in its accessors alike.
     */
    private String  DateIime ;
    private String ProjectName;

    private String  ResourceName;
    private String MTPlanSheetID;
    private String UUID;
    private String SheetType;
    /**
     * Null until setList is called. The getter returns this very reference and the setter stores
     * the caller's list without copying, so both sides see the same entries.
     */
    private List<Machine_Check_Item> list;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getOpertorID() {
        return OpertorID;
    }

    public void setOpertorID(String opertorID) {
        OpertorID = opertorID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getSheeType() {
        return SheeType;
    }

    public void setSheeType(String sheeType) {
        SheeType = sheeType;
    }

    public String getPlanSheetID() {
        return PlanSheetID;
    }

    public void setPlanSheetID(String planSheetID) {
        PlanSheetID = planSheetID;
    }

    public String getApplySheetID() {
        return ApplySheetID;
    }

    public void setApplySheetID(String applySheetID) {
        ApplySheetID = applySheetID;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDateIime() {
        return DateIime;
    }

    public void setDateIime(String dateIime) {
        DateIime = dateIime;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public String getMTPlanSheetID() {
        return MTPlanSheetID;
    }

    public void setMTPlanSheetID(String MTPlanSheetID) {
        this.MTPlanSheetID = MTPlanSheetID;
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

    public List<Machine_Check_Item> getList() {
        return list;
    }

    public void setList(List<Machine_Check_Item> list) {
        this.list = list;
    }
}
