/*
 * Header of a quality-check submission that toString serializes to JSON text. Callers fill the
 * user, site, sheet, defect reason, sampling and quantity fields through setters, then call
 * toString to get one flat JSON object whose keys match the field names. Every value, counts and
 * weight included, is a String, so the JSON carries them as text.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only String fields, so default serialization covers the whole object.
 */
public class QC_CheckSheet implements Serializable{
	
/**
 * Most fields start as an empty string, so an unset one is sent as "" rather than dropped; the
 * five fields declared without an initializer, CpResourceType through ChkApplyItemID, start as
 * null instead.
 */
private String UserCode=""; //用户编码
private String UserName=""; //用户名
private String CompID="";      //网点ID
private String Computer="";    //计算机名
private String ScanSheetID=""; //单码类型 0：箱码 1：单码
private String SheetType="";   //单据类型
private String QcSheetID="";  //质检单号
private String QcProjectSheetID="";  //检测申请单号或生产订单号
private String ReasonID="";       //不良原因ID
private String ReasonName="";     //不良原因
private String DvtLevelID="";            //抽样等级
private String DVTReasonID="";           //抽检说明
private String DVTReasonName="";           //抽检说明
private String CpResourceID="";           //客户资源

/**
 * Quantities are kept as text exactly as set; nothing here checks that they parse as numbers or
 * that the counts add up.
 */
private String CpQua="";           //抽检数量
private String InfQua="";           //错误数量
private String ReworkQua=""; //能修复数量
private String RepairQua=""; //能修复数量
private String NextWorkReturnQua="";
private String BadQua=""; //不能修复数量 ;
private String WBadQua="";    //外观不良
private String MBadQua="";    //外观不良

private String DVTAcceptQua="";    //抽检数量
/**
 * Stored as text such as "1.1" and emitted unchanged under the Weight key.
 */
private String Weight="";       //重量 例1.1 根据成品和半成品判断走秤
private String CpResourceType;
private  String CheckType;
private  String GoodsType;
private  String WorkID;         //工号ID 如果是指派人的必穿
private  String ChkApplyItemID;
	
	
public String getChkApplyItemID() {
	return ChkApplyItemID;
}
public void setChkApplyItemID(String chkApplyItemID) {
	ChkApplyItemID = chkApplyItemID;
}
/**
 * Builds a HashMap holding every field under a key equal to its name and wraps it in a JSONObject,
 * giving one flat object with 29 distinct keys for the 29 fields. HashMap gives no fixed key
 * order, so consumers must read values by key.
 */
@Override
public String toString() {
	
	Map<String, String> invMap = new HashMap<>();
			
	 invMap.put("UserCode", this.getUserCode());
	 invMap.put("UserName", this.getUserName());
	 invMap.put("CompID", this.getCompID());
	 invMap.put("Computer", this.getComputer());
	 invMap.put("ScanSheetID", this.getScanSheetID());
	 invMap.put("SheetType", this.getSheetType());
	 invMap.put("CheckType", this.getCheckType());
	 invMap.put("QcSheetID", this.getQcSheetID());
	 invMap.put("QcProjectSheetID", this.getQcProjectSheetID());
	 invMap.put("ReasonID", this.getReasonID());
	 invMap.put("ReasonName", this.getReasonName());
	 invMap.put("DvtLevelID", this.getDvtLevelID());
	 invMap.put("DVTReasonID", this.getDVTReasonID());
	 invMap.put("DVTReasonName", this.getDVTReasonName());
	 invMap.put("CpResourceID", this.getCpResourceID());
	 invMap.put("CpResourceType", this.getCpResourceType());
	 invMap.put("GoodsType", this.getGoodsType());
	 invMap.put("CpQua", this.getCpQua());
	invMap.put("InfQua", this.getInfQua());
	 invMap.put("ReworkQua", this.getReworkQua());
	 invMap.put("RepairQua", this.getRepairQua());
	 invMap.put("NextWorkReturnQua", this.getNextWorkReturnQua());
	 invMap.put("BadQua", this.getBadQua());
	 invMap.put("WBadQua", this.getWBadQua());
	 invMap.put("MBadQua",  this.getMBadQua());
	 invMap.put("DVTAcceptQua", this.getDVTAcceptQua());
	 invMap.put("Weight", this.getWeight());
	 invMap.put("WorkID", this.getWorkID());
	 // Replaces the CheckType entry made above with the same value, so the key still appears once.
	 invMap.put("CheckType", this.getCheckType());
	 invMap.put("ChkApplyItemID", this.getChkApplyItemID());
	
	JSONObject jsonInvObject =  new JSONObject(invMap);
	return jsonInvObject.toString();
}
public String getUserCode() {
	return UserCode;
}
public void setUserCode(String userCode) {
	UserCode = userCode;
}
public String getUserName() {
	return UserName;
}
public void setUserName(String userName) {
	UserName = userName;
}
public String getCompID() {
	return CompID;
}
public void setCompID(String compID) {
	CompID = compID;
}
public String getComputer() {
	return Computer;
}
public void setComputer(String computer) {
	Computer = computer;
}
public String getScanSheetID() {
	return ScanSheetID;
}
public void setScanSheetID(String scanSheetID) {
	ScanSheetID = scanSheetID;
}
public String getCheckType() {
	return CheckType;
}
public void setCheckType(String checkType) {
	CheckType = checkType;
}
public String getSheetType() {
	return SheetType;
}
public void setSheetType(String sheetType) {
	SheetType = sheetType;
}
public String getQcSheetID() {
	return QcSheetID;
}
public void setQcSheetID(String qcSheetID) {
	QcSheetID = qcSheetID;
}
public String getQcProjectSheetID() {
	return QcProjectSheetID;
}
public void setQcProjectSheetID(String qcProjectSheetID) {
	QcProjectSheetID = qcProjectSheetID;
}
public String getReasonID() {
	return ReasonID;
}
public void setReasonID(String reasonID) {
	ReasonID = reasonID;
}
public String getReasonName() {
	return ReasonName;
}
public void setReasonName(String reasonName) {
	ReasonName = reasonName;
}
public String getDvtLevelID() {
	return DvtLevelID;
}
public void setDvtLevelID(String dvtLevelID) {
	DvtLevelID = dvtLevelID;
}

public String getDVTReasonID() {
	return DVTReasonID;
}
public void setDVTReasonID(String dVTReasonID) {
	DVTReasonID = dVTReasonID;
}
public String getDVTReasonName() {
	return DVTReasonName;
}
public void setDVTReasonName(String dVTReasonName) {
	DVTReasonName = dVTReasonName;
}
public String getCpResourceID() {
	return CpResourceID;
}
public void setCpResourceID(String cpResourceID) {
	CpResourceID = cpResourceID;
}
public String getCpQua() {
	return CpQua;
}
/**
 * Takes the count as text, so callers convert numbers to strings before setting.
 */
public void setCpQua(String cpQua) {
	CpQua = cpQua;
}
public String getInfQua() {
	return InfQua;
}
public void setInfQua(String infQua) {
	InfQua = infQua;
}
public String getReworkQua() {
	return ReworkQua;
}
public void setReworkQua(String reworkQua) {
	ReworkQua = reworkQua;
}
public String getRepairQua() {
	return RepairQua;
}
public void setRepairQua(String repairQua) {
	RepairQua = repairQua;
}
public String getNextWorkReturnQua() {
	return NextWorkReturnQua;
}
public void setNextWorkReturnQua(String nextWorkReturnQua) {
	NextWorkReturnQua = nextWorkReturnQua;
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
public void setWBadQua(String wBadQua) {
	WBadQua = wBadQua;
}
public String getMBadQua() {
	return MBadQua;
}
public void setMBadQua(String mBadQua) {
	MBadQua = mBadQua;
}
public String getDVTAcceptQua() {
	return DVTAcceptQua;
}
public void setDVTAcceptQua(String dVTAcceptQua) {
	DVTAcceptQua = dVTAcceptQua;
}
public String getWeight() {
	return Weight;
}
/**
 * Accepts any text; no format check happens here or in toString.
 */
public void setWeight(String weight) {
	Weight = weight;
}
public String getCpResourceType() {
	return CpResourceType;
}
public void setCpResourceType(String cpResourceType) {
	CpResourceType = cpResourceType;
}
public String getGoodsType() {
	return GoodsType;
}
public void setGoodsType(String goodsType) {
	GoodsType = goodsType;
}
public String getWorkID() {
	return WorkID;
}
/**
 * Nothing here requires WorkID when a person is assigned; toString sends whatever is held, null
 * included.
 */
public void setWorkID(String workID) {
	WorkID = workID;
}

}
