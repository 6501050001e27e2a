/*
 * Single check result shaped for JSON: toString turns the item ID, value, verdict and image field
 * into the text of a JSON object.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QC_CheckItem implements Serializable{

	private  String  ProjectItemID;    //检测项目明细ID
	private  String CheckValue;        //检测值
	private  String IsOk;              //判定结果 0:否 1：是
	private  String  Bitmap;           //图片 可以为空 但字段唯一
	private   String bitmap;
	
	/**
	 * Puts four keys into a HashMap and wraps it in a JSONObject, so the key order in the text is
	 * not fixed and readers must look values up by name. The "Bitmap" value comes from getBitmap,
	 * which reads the lowercase bitmap field.
	 */
	@Override
	public String toString() {
		
		Map<String, String> invMap = new HashMap<>();
				
		invMap.put("ProjectItemID", this.getProjectItemID());
		invMap.put("CheckValue", this.getCheckValue());
		invMap.put("IsOk", this.getIsOk());
		invMap.put("Bitmap", this.getBitmap());
		
		JSONObject jsonInvObject =  new JSONObject(invMap);
		return jsonInvObject.toString();
	}
	public String getProjectItemID() {
		return ProjectItemID;
	}
	public void setProjectItemID(String projectItemID) {
		ProjectItemID = projectItemID;
	}
	public String getCheckValue() {
		return CheckValue;
	}
	public void setCheckValue(String checkValue) {
		CheckValue = checkValue;
	}
	public String getIsOk() {
		return IsOk;
	}
	public void setIsOk(String isOk) {
		IsOk = isOk;
	}
	public String getBitmap() {
		return bitmap;
	}
	public void setBitmap(String bitmap) {
		this.bitmap = bitmap;
	}

}
