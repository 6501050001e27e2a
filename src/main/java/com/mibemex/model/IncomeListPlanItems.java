/*
 * Holds one inspection plan entry under an IncomeListItems line. It carries a quantity breakdown
 * (checked, unqualified, bad, repair, rework and others), the quality verdict, inspection level
 * and type, responsibility and return-level fields, a reason, image data and timestamps. As a
 * LitePal DataSupport it can be stored as a row, and it is Serializable for passing between
 * components. It sits in the middle of the sheet tree, pointing up to its IncomeListItems through
 * items and IncomeListItems_ID, and down to its IncomeListItemsKPI check results through
 * commentList.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IncomeListPlanItems extends DataSupport implements Serializable {

    private float Weight;
	public float getWeight() {
		return Weight;
	}
	public void setWeight(float weight) {
		Weight = weight;
	}




	/**
	 * Float fields start at 0, so an unset quantity reads as zero rather than missing. Counts
	 * above 16,777,216 (2^24) cannot all be held exactly in a float; for example, 16,777,217
	 * stored here reads back as 16,777,216.
	 */
	private float CpQua;
	private float InfQua;
	private float BadQua;
	private float RepairQua;
	private float ReworkQua;
	private float WBadQua;
	private float MBadQua;
	private float NextWorkReturnQua;
	
	public float getCpQua() {
		return CpQua;
	}
	public void setCpQua(float cpQua) {
		CpQua = cpQua;
	}

	public float getInfQua() {
		return InfQua;
	}
	
	public void setInfQua(float infQua) {
		InfQua = infQua;
	}

	
	public float getBadQua() {
		return BadQua;
	}
	public void setBadQua(float badQua) {
		BadQua = badQua;
	}


	public float getRepairQua() {
		return RepairQua;
	}
	public void setRepairQua(float repairQua) {
		RepairQua = repairQua;
	}

	

	public float getReworkQua() {
		return ReworkQua;
	}
	public void setReworkQua(float reworkQua) {
		ReworkQua = reworkQua;
	}

	
	public float getWBadQua() {
		return WBadQua;
	}
	
	public void setWBadQua(float wBadQua) {
		WBadQua = wBadQua;
	}
	
	public float getMBadQua() {
		return MBadQua;
	}
	public void setMBadQua(float mBadQua) {
		MBadQua = mBadQua;
	}
	
	public float getNextWorkReturnQua() {
		return NextWorkReturnQua;
	}
	public void setNextWorkReturnQua(float nextWorkReturnQua) {
		NextWorkReturnQua = nextWorkReturnQua;
	}


/**
 * Reason, responsibility and back level each come as an ID plus a display name. The setters are
 * independent, so setting one never updates its partner.
 */
private String ReasonID;
private String ReasonDesc;


public String getReasonID() {
	return ReasonID;
}
public void setReasonID(String reasonID) {
	ReasonID = reasonID;
}


public String getReasonDesc() {
	return ReasonDesc;
}
public void setReasonDesc(String reasonDesc) {
	ReasonDesc = reasonDesc;
}

private String DutyAffiliationPeopleName;

public String getDutyAffiliationPeopleName() {
	return DutyAffiliationPeopleName;
}
public void setDutyAffiliationPeopleName(String dutyAffiliationPeopleName) {
	DutyAffiliationPeopleName = dutyAffiliationPeopleName;
}


private String DutyAffiliationPeopleID;

public String getDutyAffiliationPeopleID() {
	return DutyAffiliationPeopleID;
}
public void setDutyAffiliationPeopleID(String dutyAffiliationPeopleID) {
	DutyAffiliationPeopleID = dutyAffiliationPeopleID;
}


private String backlevel;

public String getBacklevel() {
	return backlevel;
}
public void setBacklevel(String backlevel) {
	this.backlevel = backlevel;
}


private String backlevelName;

public String getBacklevelName() {
	return backlevelName;
}
public void setBacklevelName(String backlevelName) {
	this.backlevelName = backlevelName;
}

private String backlevelID;

public String getBacklevelID() {
	return backlevelID;
}
public void setBacklevelID(String backlevelID) {
	this.backlevelID = backlevelID;
}




	private float DVTAcceptQua;

	public float getDVTAcceptQua() {
		return DVTAcceptQua;
	}

	public void setDVTAcceptQua(float DVTAcceptQua) {
		this.DVTAcceptQua = DVTAcceptQua;
	}

	private String ProjectItemID;
	public String getProjectItemID() {
		return ProjectItemID;
	}

	public void setProjectItemID(String projectItemID) {
		ProjectItemID = projectItemID;
	}

	/**
	 * Row id, an int that reads 0 until it is assigned.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	private String ItemID;
	private String remarks;

	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * Both timestamps are plain strings, and no format is enforced here.
	 */
	private String CreateTime;
	private String OpTime;

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}


	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getOpTime() {
		return OpTime;
	}
	public void setOpTime(String opTime) {
		OpTime = opTime;
	}

	private int IncomeListItems_ID;

	public int getIncomeListItems_ID() {
		return IncomeListItems_ID;
	}

	public void setIncomeListItems_ID(int incomeListItems_ID) {
		IncomeListItems_ID = incomeListItems_ID;
	}

	private String SheetID;

	public String getSheetID() {
		return SheetID;
	}
	public void setSheetID(String sheetID) {
		SheetID = sheetID;
	}

	/**
	 * Unlike the float quantities above, CheckQua is kept as a string, so it must be parsed before
	 * any arithmetic with CpQua or the other counts.
	 */
	private String CheckQua;//本次检验数量

	public String getCheckQua() {
		return CheckQua;
	}
	public void setCheckQua(String checkQua) {
		CheckQua = checkQua;
	}

	/**
	 * iGoodsType and iGoodsTypeName are set separately, so a code and its display text can
	 * disagree unless callers set both.
	 */
	private String iGoodsType;//质量判定

	public String getiGoodsType() {
		return iGoodsType;
	}
	public void setiGoodsType(String iGoodsType) {
		this.iGoodsType = iGoodsType;
	}

	private String iGoodsTypeName;//质量判定

	public String getiGoodsTypeName() {
		return iGoodsTypeName;
	}
	public void setiGoodsTypeName(String iGoodsTypeName) {
		this.iGoodsTypeName = iGoodsTypeName;
	}

	private String lcfName; // 检验等级

	public String getLcfName() {
		return lcfName;
	}
	public void setLcfName(String lcfName) {
		this.lcfName = lcfName;
	}


	private String iCheckType; // 检验类型

	public String getiCheckType() {
		return iCheckType;
	}
	public void setiCheckType(String iCheckType) {
		this.iCheckType = iCheckType;
	}



	private String DutyAffiliationName;

	public String getDutyAffiliationName() {
		return DutyAffiliationName;
	}
	public void setDutyAffiliationName(String dutyAffiliationName) {
		DutyAffiliationName = dutyAffiliationName;
	}


	private String DutyAffiliationID;

	public String getDutyAffiliationID() {
		return DutyAffiliationID;
	}
	public void setDutyAffiliationID(String dutyAffiliationID) {
		DutyAffiliationID = dutyAffiliationID;
	}

	/**
	 * ImageUrl and ImageString are separate fields, and nothing here converts one into the other.
	 */
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	private String ImageString;

	public String getImageString() {
		return ImageString;
	}

	public void setImageString(String imageString) {
		ImageString = imageString;
	}

	/**
	 * Also a string, unlike the float CpQua it sits beside.
	 */
	private String unCpQua;

	public String getUnCpQua() {
		return unCpQua;
	}

	public void setUnCpQua(String unCpQua) {
		this.unCpQua = unCpQua;
	}


	/**
	 * Back-reference to the owning IncomeListItems; setting it does not add this entry to that
	 * item's commentPlanList.
	 */
	private IncomeListItems items;

	public IncomeListItems getItems() {
		return items;
	}

	public void setItems(IncomeListItems items) {
		this.items = items;
	}

	/**
	 * Starts empty, so getCommentList returns non-null unless the setter is given null. The setter
	 * keeps the caller's list object rather than a copy.
	 */
	private List<IncomeListItemsKPI> commentList = new ArrayList<IncomeListItemsKPI>();

	public List<IncomeListItemsKPI> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<IncomeListItemsKPI> commentList) {
		this.commentList = commentList;
	}
}
