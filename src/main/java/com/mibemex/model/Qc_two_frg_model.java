/*
 * Carries one record as flat String fields plus a list of Qc_two_frg_model_item rows, and joins
 * the DisplayContent search contract through isMatch. Every value, counts included, is stored
 * exactly as set. Nothing here parses, validates, defaults or derives one field from another, so
 * callers must parse numbers themselves and handle null for any field never set. Matching is
 * handed straight to the inherited isResMatch, so search behaviour lives entirely in the
 * superclass. Each accessor pair touches only its own field, so the pairs can be called in any
 * order.
 */
package com.mibemex.model;

import java.util.List;

public class Qc_two_frg_model extends DisplayContent {

    /**
     * All fields start null and stay null until their setter runs, since no constructor fills
     * them.
     */
    private String itemid;
    private String reasonID;
    private String reasonDesc;
    /**
     * Spelled reamrk, and read and written only through getReamrk and setReamrk, which keep that
     * same spelling.
     */
    private String reamrk;
    /**
     * Fields with an upper-case first letter are set without this. because each setter parameter
     * starts in lower case and so does not shadow the field. Giving a parameter the exact field
     * name would turn the assignment into a self-assignment that leaves the field null.
     */
    private String GdsName;
    private String GdsStandard;
    private String EmployeeName;
    private String mkSheetID;
    private String MaterialCardNo;
    private String ChkApplyItemID;
    private String NeedSelCpRes;

    private String DevID;
    private String DevName;
    private String RFIDCode;
    private String BatNo;
    private String DVTAcceptQua;
    private String allMessage;
    private String toolsName;
    private String toolsID;

    private String workId;
    private String workName;
    /**
     * The fields from cpQua to infQua are typed String, so any arithmetic on them must parse first
     * and handle null or non-numeric text.
     */
    private String cpQua;
    private String BadQua;
    private String checkQua;
    private String Qua;
    private String unCpQua;
    private String MakingID;
    private String weight;
    private String lcfName;
    private String sheetid;
    private String repairQua;
    private String reworkQua;
    private String wBadQua;
    private String mBadQua;
    private String nextWorkReturnQua;
    private String createtime;
    private String infQua;
    private String sourceSheetId;
    /**
     * Nested item rows. getList hands back this same List object, so changes made through it are
     * seen by every holder of this record.
     */
    private List<Qc_two_frg_model_item> list;

    @Override
    public boolean isMatch(String condition, String searchMode) {
        return isResMatch(condition, searchMode);
    }
    /**合格率*/
    public String getCpQua() {
        return cpQua;
    }

    public void setCpQua(String cpQua) {
        this.cpQua = cpQua;
    }
    /**工序名称*/
    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getMaterialCardNo() {
        return MaterialCardNo;
    }

    public void setMaterialCardNo(String materialCardNo) {
        MaterialCardNo = materialCardNo;
    }

    public String getChkApplyItemID() {
        return ChkApplyItemID;
    }

    public void setChkApplyItemID(String chkApplyItemID) {
        ChkApplyItemID = chkApplyItemID;
    }

    /**是否需要审查*/
    public String getNeedSelCpRes() {
        return NeedSelCpRes;
    }

    public void setNeedSelCpRes(String needSelCpRes) {
        NeedSelCpRes = needSelCpRes;
    }

    public String getReamrk() {
        return reamrk;
    }

    public void setReamrk(String reamrk) {
        this.reamrk = reamrk;
    }
    /**品名*/
    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }
    /**规格*/
    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }
    /**上报人姓名*/
    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getDevID() {
        return DevID;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public String getRFIDCode() {
        return RFIDCode;
    }

    /**
     * Here the parameter shares the field's exact name, so this. is required to reach the field.
     */
    public void setRFIDCode(String RFIDCode) {
        this.RFIDCode = RFIDCode;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getDVTAcceptQua() {
        return DVTAcceptQua;
    }

    public void setDVTAcceptQua(String DVTAcceptQua) {
        this.DVTAcceptQua = DVTAcceptQua;
    }

    public String getAllMessage() {
        return allMessage;
    }

    public void setAllMessage(String allMessage) {
        this.allMessage = allMessage;
    }

    public String getToolsID() {
        return toolsID;
    }

    public void setToolsID(String toolsID) {
        this.toolsID = toolsID;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }
    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }
    /**待审查数*/
    public String getUnCpQua() {
        return unCpQua;
    }

    public void setUnCpQua(String unCpQua) {
        this.unCpQua = unCpQua;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLcfName() {
        return lcfName;
    }

    public void setLcfName(String lcfName) {
        this.lcfName = lcfName;
    }

    public String getSheetid() {
        return sheetid;
    }

    public void setSheetid(String sheetid) {
        this.sheetid = sheetid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getReasonID() {
        return reasonID;
    }

    public void setReasonID(String reasonID) {
        this.reasonID = reasonID;
    }
    /**不良原因*/
    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getCheckQua() {
        return checkQua;
    }

    public void setCheckQua(String checkQua) {
        this.checkQua = checkQua;
    }

    public String getBadQua() {
        return BadQua;
    }

    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getRepairQua() {
        return repairQua;
    }

    public String getReworkQua() {
        return reworkQua;
    }

    public void setReworkQua(String reworkQua) {
        this.reworkQua = reworkQua;
    }
    /**客户不良*/
    public String getwBadQua() {
        return wBadQua;
    }

    public void setwBadQua(String wBadQua) {
        this.wBadQua = wBadQua;
    }
    /**生产不良*/
    public String getmBadQua() {
        return mBadQua;
    }

    public void setmBadQua(String mBadQua) {
        this.mBadQua = mBadQua;
    }
    /**下工序回用*/
    public String getNextWorkReturnQua() {
        return nextWorkReturnQua;
    }

    public void setNextWorkReturnQua(String nextWorkReturnQua) {
        this.nextWorkReturnQua = nextWorkReturnQua;
    }

    /**
     * This setter for repairQua is placed apart from getRepairQua. It is the only accessor pair in
     * this class that is not adjacent.
     */
    public void setRepairQua(String repairQua) {
        this.repairQua = repairQua;
    }

    public List<Qc_two_frg_model_item> getList() {
        return list;
    }

    /**
     * Stores the caller's reference as is, with no copy and no null check, so a later change to
     * that list also changes this record's rows.
     */
    public void setList(List<Qc_two_frg_model_item> list) {
        this.list = list;
    }
    /**创建时间*/
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSourceSheetId() {
        return sourceSheetId;
    }

    public void setSourceSheetId(String sourceSheetId) {
        this.sourceSheetId = sourceSheetId;
    }

    public String getMkSheetID() {
        return mkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        this.mkSheetID = mkSheetID;
    }

    /**报检数量*/
    public String getInfQua() {
        return infQua;
    }

    public void setInfQua(String infQua) {
        this.infQua = infQua;
    }

}
