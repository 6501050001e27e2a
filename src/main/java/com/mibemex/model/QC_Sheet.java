/*
 * Holds one quality-check sheet as a set of text properties plus a list of QC_Items, and exposes
 * it through I_DisplayContent and Java serialization. Every scalar field is a String, including
 * the quantity fields, so any caller doing arithmetic must parse them itself. Nothing is computed
 * or validated here: each setter stores its argument as given, and each getter returns what was
 * last set, or null for a field never set. The one exception to null is qcItemsList, which starts
 * as an empty list.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, writing a sheet with Java serialization also writes
 * qcItemsList, so its QC_Items elements must be serializable as well. Fields inherited from
 * DisplayContent are written only if DisplayContent itself is Serializable.
 */
public class QC_Sheet extends DisplayContent implements Serializable,I_DisplayContent {

    private String allMessage;//总消息
    private String MaterialCardNo;// 物料卡号
    private String chkApplyItemID;

    private String SelListExtContent;//选取列表
    private String ScanExtContent;//扫描
    private String NeedSelCpRes;
    private String GdsStandard;
    private String EmployeeName;
    private String DevID;
    private String DevName;
    private String RFIDCode;
    /**
     * Starts as an empty ArrayList, so getQcItemsList returns a list rather than null on a new
     * sheet. Only setQcItemsList can make it null.
     */
    private List<QC_Items> qcItemsList=new ArrayList<>();
    private String BatNo;

    public String getMaterialCardNo() {
        return MaterialCardNo;
    }

    public void setMaterialCardNo(String materialCardNo) {
        MaterialCardNo = materialCardNo;
    }

    public String getChkApplyItemID() {
        return chkApplyItemID;
    }

    public void setChkApplyItemID(String chkApplyItemID) {
        this.chkApplyItemID = chkApplyItemID;
    }

    public String getSelListExtContent() {
        return SelListExtContent;
    }

    public void setSelListExtContent(String selListExtContent) {
        SelListExtContent = selListExtContent;
    }

    public String getScanExtContent() {
        return ScanExtContent;
    }

    public void setScanExtContent(String scanExtContent) {
        ScanExtContent = scanExtContent;
    }

    public String getNeedSelCpRes() {
        return NeedSelCpRes;
    }

    public void setNeedSelCpRes(String needSelCpRes) {
        NeedSelCpRes = needSelCpRes;
    }

    public String getGdsStandard() {
        return GdsStandard;
    }

    public void setGdsStandard(String gdsStandard) {
        GdsStandard = gdsStandard;
    }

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

    public void setRFIDCode(String RFIDCode) {
        this.RFIDCode = RFIDCode;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this sheet's list
     * directly.
     */
    public List<QC_Items> getQcItemsList() {
        return qcItemsList;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show up here. Passing null makes getQcItemsList return null.
     */
    public void setQcItemsList(List<QC_Items> qcItemsList) {
        this.qcItemsList = qcItemsList;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }

    public String getOnLineDevInfo() {
        return OnLineDevInfo;
    }

    public void setOnLineDevInfo(String onLineDevInfo) {
        OnLineDevInfo = onLineDevInfo;
    }

    public String getUsingProToolInfo() {
        return UsingProToolInfo;
    }

    public void setUsingProToolInfo(String usingProToolInfo) {
        UsingProToolInfo = usingProToolInfo;
    }

    /**
     * These and several later fields are declared after the accessors that use them. Java resolves
     * fields regardless of their order in the class body, so moving them changes nothing.
     */
    private String OnLineDevInfo;
    private String UsingProToolInfo;

    public String getCrafID() {
        return CrafID;
    }

    public void setCrafID(String crafID) {
        CrafID = crafID;
    }

    /**
     * Held as text here, while QResponsibility.ResultDt keeps its CrafID as an int. Copying a
     * value between them needs a conversion such as String.valueOf or Integer.parseInt.
     */
    private String CrafID;

    public String getUnChkQua() {
        return UnChkQua;
    }

    public void setUnChkQua(String unChkQua) {
        UnChkQua = unChkQua;
    }

    /**
     * Quantities such as this one, UnCpQua, UQua and Qua are stored as strings. A value like
     * "12.5" has to be parsed by the caller before any comparison or sum.
     */
    private String UnChkQua;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * Also serves as the display name: getDName at the end of the class returns this field for
     * every flag.
     */
    private String BarCode;

    public String getCenterID() {
        return CenterID;
    }

    public void setCenterID(String centerID) {
        CenterID = centerID;
    }

    private String CenterID;

    public String getSheetType() {
        return SheetType;
    }

    public void setSheetType(String sheetType) {
        SheetType = sheetType;
    }

    private String SheetType;

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    private String GdsName;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    private String GroupName;

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    private String GroupID;

    public String getUnCpQua() {
        return UnCpQua;
    }

    public void setUnCpQua(String unCpQua) {
        UnCpQua = unCpQua;
    }

    private String UnCpQua;

    public String getUQua() {
        return UQua;
    }

    public void setUQua(String UQua) {
        this.UQua = UQua;
    }

    private String UQua;

    public String getAllMessage() {
        return allMessage;
    }

    public void setAllMessage(String allMessage) {
        this.allMessage = allMessage;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String Qua;

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    private String SheetID;

    private String DefProjectSheetID;

    private String OperatorID;

    private String OperatorName;

    public String getDefProjectItemID() {
        return DefProjectItemID;
    }

    public void setDefProjectItemID(String defProjectItemID) {
        DefProjectItemID = defProjectItemID;
    }

    private String DefProjectItemID;

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    private String MakingID;

    public String getiCheckType() {
        return iCheckType;
    }

    public void setiCheckType(String iCheckType) {
        this.iCheckType = iCheckType;
    }

    private String iCheckType;

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    private String SourceSheetID;

    public String getSourceSheetID() {
        return SourceSheetID;
    }

    public void setSourceSheetID(String sourceSheetID) {
        SourceSheetID = sourceSheetID;
    }

    public String getDefProjectSheetID() {
        return DefProjectSheetID;
    }

    public void setDefProjectSheetID(String defProjectSheetID) {
        DefProjectSheetID = defProjectSheetID;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String computerID) {
        ComputerID = computerID;
    }

    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    private String ComputerID;

    private String MkSheetID;

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    private String WorkID;

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    private String WorkName;

    /**
     * The three I_DisplayContent methods below ignore flag entirely. isMatch answers false for
     * every condition, getDID gives null, and getDName gives BarCode, which is null if setBarCode
     * was never called.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return false;
    }

    @Override
    public String getDID(String flag) {
        return null;
    }

    @Override
    public String getDName(String flag) {
        return getBarCode();
    }
}
