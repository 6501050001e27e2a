/*
 * Gathers many optional string fields into one model that different lists can fill in part, plus
 * one int, lType. The string fields cover class, item, work step, QC project, sheet, resource and
 * several short-named values. Its isMatch filter is driven by flag: it searches only when flag
 * equals "fangan", and then it tests the QC project name against the condition. Any other flag,
 * null included, gives no match. Every String field starts null, while lType starts at 0.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

public class QcUmodel implements BaseFilter{
	private String ClassCode;
	private String ClassName;
	private String ClassType;
	private String ID;
	private String Name;
	/**
	 * MakingID, WorkName and DisplayWorkName are set separately, so DisplayWorkName can differ
	 * from WorkName.
	 */
	private String MakingID;	
    private String WorkName;
    private String DisplayWorkName;
    
    private String QcProjectSheetID;
    private String QcProjectName;
    
    private String SheetID;
    private String ProjectName;
    
    private String ResID;
    private String ResType;
    private String Code;
    private String Content;
    private String ResName;
    
    /**
     * lType is the only primitive field, so an unset value reads as 0 rather than null, and
     * callers cannot tell an unset type from a real 0.
     */
    private int lType;
    private String lName;
    
    private String cp;
    private String lp;
    private String gf;
    private String lf;
    private String rb;
    private String weight;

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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public int getlType() {
		return lType;
	}

	public void setlType(int lType) {
		this.lType = lType;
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

	public String getResType() {
		return ResType;
	}

	public void setResType(String resType) {
		ResType = resType;
	}

	public String getResID() {
		return ResID;
	}

	public void setResID(String resID) {
		ResID = resID;
	}

	public String getResName() {
		return ResName;
	}

	public void setResName(String resName) {
		ResName = resName;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getSheetID() {
		return SheetID;
	}

	public void setSheetID(String sheetID) {
		SheetID = sheetID;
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

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMakingID() {
		return MakingID;
	}

	public void setMakingID(String makingID) {
		MakingID = makingID;
	}

	public String getWorkName() {
		return WorkName;
	}

	public void setWorkName(String workName) {
		WorkName = workName;
	}

	public String getDisplayWorkName() {
		return DisplayWorkName;
	}

	public void setDisplayWorkName(String displayWorkName) {
		DisplayWorkName = displayWorkName;
	}

	public String getQcProjectSheetID() {
		return QcProjectSheetID;
	}

	public void setQcProjectSheetID(String qcProjectSheetID) {
		QcProjectSheetID = qcProjectSheetID;
	}

	public String getQcProjectName() {
		return QcProjectName;
	}

	public void setQcProjectName(String qcProjectName) {
		QcProjectName = qcProjectName;
	}

	/**
	 * The constructor only calls Object's constructor, so every field keeps its default.
	 */
	public QcUmodel() {
		super();
	}

	@Override
	public boolean isMatch(String condition, String flag) {
		
		// Calling equals on the literal means a null flag gives false instead of throwing.
		if("fangan".equals(flag)){
			// A model matches when its QC project name, after StringUtils.stringisEmpty, contains
			// condition. For example, a name "ABC" with condition "B" matches, and an empty
			// condition matches any such name.
			if(StringUtils.stringisEmpty(getQcProjectName()).contains(condition)){
				return true;					
			}
			return false;
		}
		
		// Flags other than "fangan" reach this line, so this model never matches on its Name or
		// any other field.
		return false;
	}

}
