package com.mibemex.db;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The local settings row, stored through LitePal (one row): the print type chosen in Settings
 * ("0" Bluetooth template, "1" cloud printer, "2" Bluetooth commands) and its name, and the
 * work, employee, device and supplier last chosen on the report, outsourcing and label screens.
 */
public class SqlBean extends DataSupport {
    private String PrintType;
    private String PrintName;
    private String Cws_WorkIDStr;
    private String Cws_WorkNameStr;
    private String Cws_WorkInfoStr;
    private String Cws_EmpID;
    private String Cws_EmpName;
    private String Cws_DevID;
    private String Cws_DevName;
    private String Cws_SupplierID;
    private String Cws_SupplierName;
    private String OutSourcing_WorkID;
    private String OutSourcing_WorkName;
    private String OutSourcing_SupplierID;
    private String OutSourcing_SupplierName;
    private String LabelCreateAndBind_SupplierID;
    private String LabelCreateAndBind_SupplierName;

    /**
     * The stored settings row, or a new empty one (not yet saved) when there is none.
     */
    public static SqlBean getData() {
        SqlBean bean = DataSupport.findFirst(SqlBean.class);
        return bean == null ? new SqlBean() : bean;
    }

    /**
     * Parses a JSON array text (such as Cws_WorkInfoStr) into a list; empty when it is no array.
     */
    public static <T> List<T> getDataList(String strJson, Class<T> type) {
        return PrintBean.getDataList(strJson, type);
    }

    /**
     * Writes the fields set on this object (non-null) into the settings row, creating the row
     * when there is none yet.
     */
    public void updateData() {
        this.saveOrUpdate("");
    }

    /**
     * True for the two Bluetooth print types, "0" and "2".
     */
    public boolean isBluePrint() {
        return "0".equals(PrintType) || "2".equals(PrintType);
    }

    public String getPrintType() {
        return PrintType;
    }

    public void setPrintType(String printType) {
        PrintType = printType;
    }

    public String getPrintName() {
        return PrintName;
    }

    public void setPrintName(String printName) {
        PrintName = printName;
    }

    public String getCws_WorkIDStr() {
        return Cws_WorkIDStr;
    }

    public void setCws_WorkIDStr(String cws_WorkIDStr) {
        Cws_WorkIDStr = cws_WorkIDStr;
    }

    public String getCws_WorkNameStr() {
        return Cws_WorkNameStr;
    }

    public void setCws_WorkNameStr(String cws_WorkNameStr) {
        Cws_WorkNameStr = cws_WorkNameStr;
    }

    public String getCws_WorkInfoStr() {
        return Cws_WorkInfoStr;
    }

    public void setCws_WorkInfoStr(String cws_WorkInfoStr) {
        Cws_WorkInfoStr = cws_WorkInfoStr;
    }

    public String getCws_EmpID() {
        return Cws_EmpID;
    }

    public void setCws_EmpID(String cws_EmpID) {
        Cws_EmpID = cws_EmpID;
    }

    public String getCws_EmpName() {
        return Cws_EmpName;
    }

    public void setCws_EmpName(String cws_EmpName) {
        Cws_EmpName = cws_EmpName;
    }

    public String getCws_DevID() {
        return Cws_DevID;
    }

    public void setCws_DevID(String cws_DevID) {
        Cws_DevID = cws_DevID;
    }

    public String getCws_DevName() {
        return Cws_DevName;
    }

    public void setCws_DevName(String cws_DevName) {
        Cws_DevName = cws_DevName;
    }

    public String getCws_SupplierID() {
        return Cws_SupplierID;
    }

    public void setCws_SupplierID(String cws_SupplierID) {
        Cws_SupplierID = cws_SupplierID;
    }

    public String getCws_SupplierName() {
        return Cws_SupplierName;
    }

    public void setCws_SupplierName(String cws_SupplierName) {
        Cws_SupplierName = cws_SupplierName;
    }

    public String getOutSourcing_WorkID() {
        return OutSourcing_WorkID;
    }

    public void setOutSourcing_WorkID(String outSourcing_WorkID) {
        OutSourcing_WorkID = outSourcing_WorkID;
    }

    public String getOutSourcing_WorkName() {
        return OutSourcing_WorkName;
    }

    public void setOutSourcing_WorkName(String outSourcing_WorkName) {
        OutSourcing_WorkName = outSourcing_WorkName;
    }

    public String getOutSourcing_SupplierID() {
        return OutSourcing_SupplierID;
    }

    public void setOutSourcing_SupplierID(String outSourcing_SupplierID) {
        OutSourcing_SupplierID = outSourcing_SupplierID;
    }

    public String getOutSourcing_SupplierName() {
        return OutSourcing_SupplierName;
    }

    public void setOutSourcing_SupplierName(String outSourcing_SupplierName) {
        OutSourcing_SupplierName = outSourcing_SupplierName;
    }

    public String getLabelCreateAndBind_SupplierID() {
        return LabelCreateAndBind_SupplierID;
    }

    public void setLabelCreateAndBind_SupplierID(String labelCreateAndBind_SupplierID) {
        LabelCreateAndBind_SupplierID = labelCreateAndBind_SupplierID;
    }

    public String getLabelCreateAndBind_SupplierName() {
        return LabelCreateAndBind_SupplierName;
    }

    public void setLabelCreateAndBind_SupplierName(String labelCreateAndBind_SupplierName) {
        LabelCreateAndBind_SupplierName = labelCreateAndBind_SupplierName;
    }
}
