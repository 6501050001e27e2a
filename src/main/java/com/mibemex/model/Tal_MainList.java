/*
 * Holds one entry's item code and name alongside its QC_KPI code and name. All four are Strings
 * with plain accessors and no checks.
 */
package com.mibemex.model;

public class Tal_MainList {
    private String ChkItemCode;
    private String ChkItemName;
    private String QC_KPI_Code;
    private String QC_KPI_Name;

    public String getQC_KPI_Code() {
        return QC_KPI_Code;
    }

    /**
     * The QC_KPI setters assign through this because their parameters reuse the field names.
     * Without this, each parameter would be assigned to itself and the field would stay null.
     */
    public void setQC_KPI_Code(String QC_KPI_Code) {
        this.QC_KPI_Code = QC_KPI_Code;
    }

    public String getQC_KPI_Name() {
        return QC_KPI_Name;
    }

    public void setQC_KPI_Name(String QC_KPI_Name) {
        this.QC_KPI_Name = QC_KPI_Name;
    }

    public String getChkItemCode() {
        return ChkItemCode;
    }

    public void setChkItemCode(String chkItemCode) {
        ChkItemCode = chkItemCode;
    }

    public String getChkItemName() {
        return ChkItemName;
    }

    public void setChkItemName(String chkItemName) {
        ChkItemName = chkItemName;
    }
}
