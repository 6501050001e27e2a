/*
 * Groups one record's sheet, plan, apply and making IDs, resource details, remark, time, project
 * name and count with a list of Machine_Check_Item entries. Every field except the list is a
 * String, and nothing here checks or links the values. It shares most fields with TalTwoModel, but
 * adds MkSheetID, CountSum and ResourceClass and lacks Date, CheckDate and SheeType.
 */
package com.mibemex.model;

import java.util.List;

public class TalThreeModel {
    private String SheetID;
    private String OpertorID;
    private String PlanSheetID;
    private String ApplySheetID ;
    private String MakingID;
    private String MkSheetID;
    private String ResourceType;
    private String ResourceID;
    private String Remark;
    /**
     * The field and its accessors share the spelling DateIime, so callers must use getDateIime and
     * setDateIime.
     */
    private String  DateIime ;
    private String ProjectName;
    /**
     * CountSum is text, not a number. Parse it before using it as a count, and expect null if it
     * was never set.
     */
    private String CountSum ;
    private String  ResourceName;
    private String ResourceClass ;
    private String MTPlanSheetID;
    private String UUID;
    private String SheetType;
    /**
     * Starts as null, not as an empty list, so check for null before reading it.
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

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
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

    public String getCountSum() {
        return CountSum;
    }

    public void setCountSum(String countSum) {
        CountSum = countSum;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public String getResourceClass() {
        return ResourceClass;
    }

    public void setResourceClass(String resourceClass) {
        ResourceClass = resourceClass;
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

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this model.
     */
    public List<Machine_Check_Item> getList() {
        return list;
    }

    /**
     * Keeps the caller's list without copying it, so later edits to that list show up here too.
     */
    public void setList(List<Machine_Check_Item> list) {
        this.list = list;
    }
}
