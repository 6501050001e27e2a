/*
 * Serializable mutable record for one work item: its ids, sheet and batch numbers, supplier,
 * barcode, mould and luNo references, quantity counts, three weights, an image URL, a reason, a
 * remark, the employee code and a device id. Every field is a String that defaults to null. The
 * accessors only read or assign, so no weight or count is derived from another here.
 */
package com.mibemex.model;

import java.io.Serializable;

public class CpWorkItemEntity implements Serializable {
    //自增ID
    private String AutoID;
    //作业明细id
    private String UUID;
    //制单号
    private String MkSheetID;
    //生产批号
    private String MakingID;
    // 外发供应商id
    private String SupplierID;
    //条码
    private String BarCode;
    //模具id
    private String Mould;
    //炉号
    private String luNo;
    //外发损耗
    private String Wastage;
    //裁片数量
    private String CpQua;
    //不良数量
    private String BadQua;
    //初级品数量
    private String InfQua;
    //外壳次品数量
    private String WBadQua;
    //不良数量值
    private String MBadQua;

    //工票编号
    private String MaterialBatchNo;
    //不良原因ID
    private String ReasonID;
    //备注
    private String Remark;
    //员工编号
    private String EmployeeCode;
    //折损后 外发裁片重量
    private String tWeight;
    //折损数量
    private String sWeight;
    //应发外发裁片重量
    private String pWeight;
    //外发裁片图片
    private String ImageUrl;


    //设备id
    private String DevID;

    /**
     * Returns the stored text unchanged; nothing here fetches or checks the address.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * The three weight accessors keep a lower-case letter after get/set (getsWeight, gettWeight,
     * getpWeight), so property lookups by method name must use these spellings. The values stay
     * text, which callers must parse before doing any arithmetic.
     */
    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    public String gettWeight() {
        return tWeight;
    }

    public void settWeight(String tWeight) {
        this.tWeight = tWeight;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    /**
     * Capitalised fields are assigned without this. because the lower-case parameter name differs.
     * The same holds for most setters below.
     */
    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getpWeight() {
        return pWeight;
    }

    public void setpWeight(String pWeight) {
        this.pWeight = pWeight;
    }

    /**
     * Wastage is a text field separate from the three weights and is not recomputed when they
     * change.
     */
    public String getWastage() {
        return Wastage;
    }

    public void setWastage(String wastage) {
        Wastage = wastage;
    }

    public String getLuNo() {
        return luNo;
    }

    public void setLuNo(String luNo) {
        this.luNo = luNo;
    }

    public String getMould() {
        return Mould;
    }

    public void setMould(String mould) {
        Mould = mould;
    }

    public String getMaterialBatchNo() {
        return MaterialBatchNo;
    }

    public void setMaterialBatchNo(String materialBatchNo) {
        MaterialBatchNo = materialBatchNo;
    }

    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Here the parameter matches the field name, so this. is required. The same applies to
     * setWBadQua and setMBadQua.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * CpQua, BadQua, InfQua, WBadQua and MBadQua are stored separately. The class does not check
     * that the defect counts fit within CpQua.
     */
    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    public String getBadQua() {
        return BadQua;
    }

    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

    public String getWBadQua() {
        return WBadQua;
    }

    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    public String getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getDevID() {
        return DevID;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }
}
