/*
 * Mutable holder for one inspection entry: the item and point identifiers it belongs to, the
 * recorded value, a result string and six free-text remark slots. All are Strings that default to
 * null, and none is checked.
 */
package com.mibemex.model;

public class ChkInfo {
	private String ChkItemID;//检查项目标识
	private String ChkKpiID;//记点标识
	private String ChkValue;//检查结果
	private String Result;//是否合格
	/**
	 * The six remark fields are independent slots with identical get/set pairs. Nothing fills them
	 * in order or copies one into another, so callers choose which ones to use.
	 */
	private String ItemRemark;//说明
	private String ItemRemark1;//说明
	private String ItemRemark2;//说明
	private String ItemRemark3;//说明
	private String ItemRemark4;//说明
	private String ItemRemark5;//说明
	/**
	 * Parameters share the field names, so each setter needs this. to reach the field. Without it,
	 * the parameter would be assigned to itself.
	 */
	public void setChkItemID(String ChkItemID){
		this.ChkItemID=ChkItemID;
	}
	public String getChkItemID(){
		return ChkItemID;
	}
	public void setChkKpiID(String ChkKpiID){
		this.ChkKpiID=ChkKpiID;
	}
	public String getChkKpiID(){
		return ChkKpiID;
	}
	public void setChkValue(String ChkValue){
		this.ChkValue=ChkValue;
	}
	public String getChkValue(){
		return ChkValue;
	}
	public void setResult(String Result){
		this.Result=Result;
	}
	public String getResult(){
		return Result;
	}
	public void setItemRemark(String ItemRemark){
		this.ItemRemark=ItemRemark;
	}
	public String getItemRemark(){
		return ItemRemark;
	}
	public void setItemRemark1(String ItemRemark1){
		this.ItemRemark1=ItemRemark1;
	}
	public String getItemRemark1(){
		return ItemRemark1;
	}
	public void setItemRemark2(String ItemRemark2){
		this.ItemRemark2=ItemRemark2;
	}
	public String getItemRemark2(){
		return ItemRemark2;
	}
	public void setItemRemark3(String ItemRemark3){
		this.ItemRemark3=ItemRemark3;
	}
	public String getItemRemark3(){
		return ItemRemark3;
	}
	public void setItemRemark4(String ItemRemark4){
		this.ItemRemark4=ItemRemark4;
	}
	public String getItemRemark4(){
		return ItemRemark4;
	}
	public void setItemRemark5(String ItemRemark5){
		this.ItemRemark5=ItemRemark5;
	}
	public String getItemRemark5(){
		return ItemRemark5;
	}
}
