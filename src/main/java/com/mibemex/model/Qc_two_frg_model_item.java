/*
 * Describes one nested row: eight String fields with plain getter and setter pairs and no logic,
 * conversion or checks of its own.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the class shape.
 * Adding, removing or renaming a field changes that value and stops older serialized rows from
 * being read back.
 */
public class Qc_two_frg_model_item implements Serializable {
    private String itemId2;
    /**内容*/
    private String checkValue;
    private String projectItemID;
    /**
     * isok is a String, not a boolean, so callers compare its text themselves.
     */
    private String isok;
    private String chkItemCode;
    private String chkItemName;
    private String qc_Kpi_Code;
    private String qc_Kpi_Name;

    public String getItemId2() {
        return itemId2;
    }

    public void setItemId2(String itemId2) {
        this.itemId2 = itemId2;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public String getProjectItemID() {
        return projectItemID;
    }

    public void setProjectItemID(String projectItemID) {
        this.projectItemID = projectItemID;
    }

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getChkItemCode() {
        return chkItemCode;
    }

    public void setChkItemCode(String chkItemCode) {
        this.chkItemCode = chkItemCode;
    }

    public String getChkItemName() {
        return chkItemName;
    }

    public void setChkItemName(String chkItemName) {
        this.chkItemName = chkItemName;
    }

    public String getQc_Kpi_Code() {
        return qc_Kpi_Code;
    }

    public void setQc_Kpi_Code(String qc_Kpi_Code) {
        this.qc_Kpi_Code = qc_Kpi_Code;
    }

    public String getQc_Kpi_Name() {
        return qc_Kpi_Name;
    }

    public void setQc_Kpi_Name(String qc_Kpi_Name) {
        this.qc_Kpi_Name = qc_Kpi_Name;
    }
}
