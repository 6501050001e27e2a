/*
 * Holds one submitted production record for display: process, work order, goods, quantities,
 * weights, reason and operator fields, all raw strings except the int id. It extends
 * DisplayContent and answers isMatch by passing both arguments to the inherited isResMatch, so
 * matching behavior comes from the parent rather than from this class. Only getImageUrl
 * post-processes its field, through StringUtils.stringisEmpty. Every other getter returns the
 * field as stored, which is null until set.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

/**
 * Unlike CW_Entity, no field here has an initializer, so every String starts as null rather than
 * empty.
 */
public class CW_submitted extends DisplayContent {
    private String DateTime;//生产时间
    private String DevID;
    private String EmployeeCode;//生产操作员
    private String EmployeeCodeName;
    /**
     * These two counts are separate from CpQua and UnCpQua below, and nothing here derives one
     * from the other, so a caller updating one pair must update the other itself.
     */
    private String AlreadyCompleteQua;
    private String UnfinishedQua;

    private String GroupUUID;//组装条码生成的唯一标识
    private String CrafID;  //组装生产流程
    private String imageUrl;

    public String getGroupUUID() {
        return GroupUUID;
    }

    public void setGroupUUID(String groupUUID) {
        GroupUUID = groupUUID;
    }

    public String getCrafID() {
        return CrafID;
    }

    public void setCrafID(String crafID) {
        CrafID = crafID;
    }

    /**
     * Returns the stored URL passed through StringUtils.stringisEmpty, so its result for a null or
     * empty field is whatever that helper gives, not necessarily null as with the other getters.
     */
    public String getImageUrl() {
        return StringUtils.stringisEmpty(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String MaterialBatchNo;

    public String getMaterialBatchNo() {
        return MaterialBatchNo;
    }

    public void setMaterialBatchNo(String materialBatchNo) {
        MaterialBatchNo = materialBatchNo;
    }

    /**
     * Three weight strings kept side by side. None is computed from the others, and Wastage below
     * is also stored as given rather than derived from them.
     */
    private String sWeight;
    private String tWeight;
    private String pWeight;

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

    public String getpWeight() {
        return pWeight;
    }

    public void setpWeight(String pWeight) {
        this.pWeight = pWeight;
    }

    private String Wastage;

    public String getWastage() {
        return Wastage;
    }

    public void setWastage(String wastage) {
        Wastage = wastage;
    }

    private String luNo;

    public String getLuNo() {
        return luNo;
    }

    public void setLuNo(String luNo) {
        this.luNo = luNo;
    }

    private String Mould; //模号

    public String getMould() {
        return Mould;
    }

    public void setMould(String mould) {
        Mould = mould;
    }

    /**
     * The only non-String field. As an int it defaults to 0, so a record whose setId was never
     * called cannot be told apart from one with id 0.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String UserCode;//生产用户

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    private String BarCode;//条码号

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private String MkSheetID; //条码工单流水号

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    private String GoodsID; //商品流水号

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    private String GdsName;//商品名称

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    private String Unit;//单位

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    private String WorkID;//工序流水号

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    private String WorkName;

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    /**
     * Quantities in this class are text, so parse them before comparing or adding; as strings,
     * "10" sorts before "9".
     */
    private String WQua; //工序内数量

    public String getWQua() {
        return WQua;
    }

    public void setWQua(String WQua) {
        this.WQua = WQua;
    }

    private String UnCpQua; //未完工数量

    public String getUnCpQua() {
        return UnCpQua;
    }

    public void setUnCpQua(String unCpQua) {
        UnCpQua = unCpQua;
    }

    private String BatNo; //商品批号

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    private String MakingID; //生产工单流水号

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    private String CpQua;//完工数量

    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    private String InfQua;//入库数量

    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    private String BadQua;//不良数量

    public String getBadQua() {
        return BadQua;
    }

    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

    /**
     * WBadQua and MBadQua are kept apart from BadQua, and this class does not require them to add
     * up to it.
     */
    private String WBadQua; //工序返回不良

    public String getWBadQua() {
        return WBadQua;
    }

    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    private String MBadQua; //委外返回不良

    public String getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }

    private String ReasonID;//原因流水号

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }

    private String ReasonInfo;// 原因内容

    public String getReasonInfo() {
        return ReasonInfo;
    }

    public void setReasonInfo(String reasonInfo) {
        ReasonInfo = reasonInfo;
    }

    private String Remark; //备注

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

    public String getEmployeeCodeName() {
        return EmployeeCodeName;
    }

    public void setEmployeeCodeName(String employeeCodeName) {
        EmployeeCodeName = employeeCodeName;
    }

    private String GdsStandard;

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

    /**
     * UUID is independent of GroupUUID above; setting one leaves the other unchanged.
     */
    private String UUID;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUnfinishedQua() {
        return UnfinishedQua;
    }

    public void setUnfinishedQua(String unfinishedQua) {
        UnfinishedQua = unfinishedQua;
    }

    public String getAlreadyCompleteQua() {
        return AlreadyCompleteQua;
    }

    public void setAlreadyCompleteQua(String alreadyCompleteQua) {
        AlreadyCompleteQua = alreadyCompleteQua;
    }

    /**
     * Supplier id and name are set independently, with no check that they belong together.
     */
    private String SupplierID;
    private String SupplierName;

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * Passes the same condition and flag straight to the inherited isResMatch, so the match rule
     * for this type is the parent's; changing it means editing that method or replacing this call.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return isResMatch(condition, flag);
    }
}
