/*
 * Holds one record's work-ticket, piece, quality-count and responsibility fields as a mutable
 * bean, with one plain getter and setter per field and no other behaviour. Every field except
 * lType is a String, so quantities and weights such as qua, weight, badQua or DVTAcceptQua come in
 * and go out as text, and any caller doing arithmetic must parse them itself. Nothing is validated
 * or derived here. A field read before it is set returns null, or 0 for lType.
 */
package com.mibemex.model;

public class Check {
	/**
	 * The first three fields are capitalised, so their setters take lower-case parameters and can
	 * assign without this. If a parameter were renamed to match its field, the assignment would
	 * assign the parameter to itself and leave the field null.
	 */
	private String CompletedCode;//小计完工报工编号
	private String CompletedID;//小计完工报工标识
	private String CompletedName;//小计完工报工名称

	/**
	 * AllMessage and DisplayWorkName are plain text slots with no link to the other fields, and
	 * nothing in the class fills them from the rest.
	 */
	private String AllMessage;
	private String DisplayWorkName;
	private String lp;//料片
	private String cp;//裁片
	private String gf;//钢放
	private String lf;//料放
	private String rb;//人板
	private String weight;
	/**
	 * Held as text like the other counts, so an empty or non-numeric value is accepted as given.
	 */
	private String qua;
	/**
	 * This is the only primitive field, so an unset lType reads as 0, and getlType cannot tell 0
	 * apart from a value that was never assigned.
	 */
	private int lType;//料片类型
	private String lName;//料片桌号
	private String CenterID;//中心编号
	private String ICcardID;//IC卡号
	private String liangCiFeiName;//量次废
	private String fangAnID;
	private String ID;
	private String Code;
	private String ClassCode;
	private String ClassType;
	private String ClassName;
	private String Content;
	private String sourceSheetID;//原始工票
	private String makingID;//工票批号
	private String mkSheetID;//制单号
	/**
	 * Kept exactly as given, with no check on its length or format.
	 */
	private String imagetoString;
	private String workID;
	private String workName;
	private String cpQua;//原始工票对应裁片数量
	private String Name;

	/**
	 * The counts from badQua to DVTAcceptQua are independent strings. The class keeps no total and
	 * does not check that they add up to qua or cpQua.
	 */
	private String badQua;//次品数量
	private String infQua;//不良数量
	private String repairQua;//返修统计
	private String reworkQua;//返工统计
	private String mBadQua;//初次统计
	private String wBadQua;//外壳次品数量
	private String DVTAcceptQua;//合格数量
	/**
	 * Each reason, group and person is stored as a name/ID pair whose halves are set separately. A
	 * caller that changes one half must also set the other, or the pair will disagree.
	 */
	private String badInfResouceName;//不良原因名称
	private String badInfResouceID;//不良原因id
	private String responsibilityName;//责任小组名称
	private String responsibilityID;//责任小组id
	private String responsName;//责任人名称
	private String responsNameID;//责任人id
    private String remark;//备注

	public String getQua() {
		return qua;
	}

	public void setQua(String qua) {
		this.qua = qua;
	}

	public String getICcardID() {
		return ICcardID;
	}

	public String getCompletedID() {
		return CompletedID;
	}

	public void setCompletedID(String completedID) {
		CompletedID = completedID;
	}

	public String getCompletedName() {
		return CompletedName;
	}

	public void setCompletedName(String completedName) {
		CompletedName = completedName;
	}

	public String getCompletedCode() {
		return CompletedCode;
	}

	public void setCompletedCode(String completedCode) {
		CompletedCode = completedCode;
	}

	public String getAllMessage() {
		return AllMessage;
	}

	public void setAllMessage(String allMessage) {
		AllMessage = allMessage;
	}



	public String getClassCode() {
		return ClassCode;
	}

	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}

	public String getClassType() {
		return ClassType;
	}

	public void setClassType(String classType) {
		ClassType = classType;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed here, unlike the
	 * capitalised setters that assign directly.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getContent() {
		return Content;
	}
	
	public void setContent(String content) {
		Content = content;
	}
	
	public String getDisplayWorkName() {
		return DisplayWorkName;
	}
	
	public void setDisplayWorkName(String displayWorkName) {
		DisplayWorkName = displayWorkName;
	}
	
	public String getLp() {
		return lp;
	}
	
	public void setLp(String lp) {
		this.lp = lp;
	}
	
	public String getCp() {
		return cp;
	}
	
	public void setCp(String cp) {
		this.cp = cp;
	}
	
	public String getGf() {
		return gf;
	}
	
	public void setGf(String gf) {
		this.gf = gf;
	}
	
	public String getLf() {
		return lf;
	}
	
	public void setLf(String lf) {
		this.lf = lf;
	}
	
	public String getRb() {
		return rb;
	}
	
	public void setRb(String rb) {
		this.rb = rb;
	}
	
	/**
	 * These accessor names keep a lower-case letter after get/set (getlType, getlName, getmBadQua,
	 * getwBadQua). Any code that finds properties by method name must use these exact spellings.
	 */
	public int getlType() {
		return lType;
	}
	
	public void setlType(int lType) {
		this.lType = lType;
	}
	
	public String getlName() {
		return lName;
	}
	
	public void setlName(String lName) {
		this.lName = lName;
	}
	
	public void setICcardID(String ICcardID) {
		this.ICcardID = ICcardID;
	}
	
	public String getCenterID() {
		return CenterID;
	}
	
	public void setCenterID(String centerID) {
		CenterID = centerID;
	}
	
	public String getLiangCiFeiName() {
		return liangCiFeiName;
	}
	
	public void setLiangCiFeiName(String liangCiFeiName) {
		this.liangCiFeiName = liangCiFeiName;
	}
	
	public String getFangAnID() {
		return fangAnID;
	}
	
	public void setFangAnID(String fangAnID) {
		this.fangAnID = fangAnID;
	}
	
	public String getImagetoString() {
		return imagetoString;
	}
	
	public void setImagetoString(String imagetoString) {
		this.imagetoString = imagetoString;
	}
	
	public String getMakingID() {
		return makingID;
	}
	
	public void setMakingID(String makingID) {
		this.makingID = makingID;
	}
	
	public String getMkSheetID() {
		return mkSheetID;
	}
	
	public void setMkSheetID(String mkSheetID) {
		this.mkSheetID = mkSheetID;
	}
	
	public String getSourceSheetID() {
		return sourceSheetID;
	}
	
	public void setSourceSheetID(String sourceSheetID) {
		this.sourceSheetID = sourceSheetID;
	}
	
	public String getWorkID() {
		return workID;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	public void setWorkID(String workID) {
		this.workID = workID;
	}

	/**
	 * cpQua is a text field separate from cp and qua, and setting one never updates the others.
	 */
	public String getCpQua() {
		return cpQua;
	}

	public void setCpQua(String cpQua) {
		this.cpQua = cpQua;
	}
	
	public String getWeight() {
		return weight;
	}
	
	public void setWeight(String weight) {
		this.weight = weight;
	}


	public String getBadQua() {
		return badQua;
	}

	public void setBadQua(String badQua) {
		this.badQua = badQua;
	}

	public String getInfQua() {
		return infQua;
	}

	public void setInfQua(String infQua) {
		this.infQua = infQua;
	}

	public String getRepairQua() {
		return repairQua;
	}

	public void setRepairQua(String repairQua) {
		this.repairQua = repairQua;
	}

	public String getReworkQua() {
		return reworkQua;
	}

	public void setReworkQua(String reworkQua) {
		this.reworkQua = reworkQua;
	}

	public String getmBadQua() {
		return mBadQua;
	}

	public void setmBadQua(String mBadQua) {
		this.mBadQua = mBadQua;
	}

	public String getwBadQua() {
		return wBadQua;
	}

	public void setwBadQua(String wBadQua) {
		this.wBadQua = wBadQua;
	}

	public String getDVTAcceptQua() {
		return DVTAcceptQua;
	}

	public void setDVTAcceptQua(String DVTAcceptQua) {
		this.DVTAcceptQua = DVTAcceptQua;
	}

	public String getBadInfResouceName() {
		return badInfResouceName;
	}

	public void setBadInfResouceName(String badInfResouceName) {
		this.badInfResouceName = badInfResouceName;
	}

	public String getBadInfResouceID() {
		return badInfResouceID;
	}

	public void setBadInfResouceID(String badInfResouceID) {
		this.badInfResouceID = badInfResouceID;
	}


	public String getResponsibilityName() {
		return responsibilityName;
	}

	public void setResponsibilityName(String responsibilityName) {
		this.responsibilityName = responsibilityName;
	}

	public String getResponsibilityID() {
		return responsibilityID;
	}

	public void setResponsibilityID(String responsibilityID) {
		this.responsibilityID = responsibilityID;
	}

	public String getResponsName() {
		return responsName;
	}

	public void setResponsName(String responsName) {
		this.responsName = responsName;
	}

	public String getResponsNameID() {
		return responsNameID;
	}

	public void setResponsNameID(String responsNameID) {
		this.responsNameID = responsNameID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
