/*
 * Holds one user's identity and a few display strings, copies them in from an org.json object
 * through fromJson or fromJson2, and writes them out as JSON text in toString. The four fields set
 * by the four-argument constructor are read back through Common.NulltoEmpty, while List_RegionID,
 * PlaceName and PrintName come back exactly as stored. Both readers fill only the keys present in
 * the object and leave every other field as it was, so one instance can be filled from several
 * objects in turn.
 */
package com.mibemex.model;

import com.mibemex.common.Common;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Users implements Serializable {

	private String UserID;
	private String UserCode;
	private String UserName;
	private String PassWord;
	private String List_RegionID;
	private String PlaceName;
	private String PrintName;

	public Users() {
	}

	public Users(String UserID, String UserCode, String Name, String PassWord) {

		this.UserID = UserID;
		this.UserName = Name;
		this.UserCode = UserCode;
		this.PassWord = PassWord;
	}

	public String get_UserID() {
		return Common.NulltoEmpty(UserID);
	}

	public void set_UserID(String _UserID) {
		this.UserID = _UserID;
	}

	public String get_UserCode() {
		return Common.NulltoEmpty(UserCode);
	}

	public void set_UserCode(String _UserCode) {
		this.UserCode = _UserCode;
	}

	public String get_UserName() {
		return Common.NulltoEmpty(UserName);
	}

	public void set_UserName(String _UserName) {
		this.UserName = _UserName;
	}

	public String get_PassWord() {
		return Common.NulltoEmpty(PassWord);
	}

	public void set_PassWord(String _PassWord) {
		this.PassWord = _PassWord;
	}

	public String toString() {
		HashMap<String, Object> paraHash = new HashMap<String, Object>(4);
		paraHash.put("UserID", get_UserID());
		paraHash.put("UserCode", get_UserCode());
		paraHash.put("UserName", get_UserName());
		// The password goes into the JSON text, but neither fromJson nor fromJson2 reads a
		// PassWord key, so parsing this output back keeps whatever password the target already
		// had.
		paraHash.put("PassWord", get_PassWord());
		paraHash.put("List_RegionID", getList_RegionID());
		paraHash.put("PlaceName", getPlaceName());
		paraHash.put("PrintName", getPrintName());
		return new JSONObject(paraHash).toString();
	}
	
	public String getList_RegionID() {
		return List_RegionID;
	}

	public void setList_RegionID(String list_RegionID) {
		this.List_RegionID = list_RegionID;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public void setPlaceName(String placeName) {
		this.PlaceName = placeName;
	}

	public String getPrintName() {
		return PrintName;
	}

	public void setPrintName(String printName) {
		PrintName = printName;
	}

	/**
	 * Each value is turned into text with toString, so a numeric UserID of 42 is stored as "42"
	 * and a JSON null becomes the text "null". Returns this so the call can be chained onto new
	 * Users().
	 */
	public Users fromJson(JSONObject objJson) throws JSONException {
		// 赋值
		if (objJson.has("UserID")) {
			this.set_UserID(objJson.get("UserID").toString());
		}
		if (objJson.has("UserCode")) {
			this.set_UserCode(objJson.get("UserCode").toString());
		}
		if (objJson.has("UserName")) {
			this.set_UserName(objJson.get("UserName").toString());
		}
		if (objJson.has("List_RegionID")) {
			this.setList_RegionID(objJson.get("List_RegionID").toString());
		}
		if (objJson.has("PlaceName")) {
			this.setPlaceName(objJson.get("PlaceName").toString());
		}
		if (objJson.has("PrintName")) {
			this.setPrintName(objJson.get("PrintName").toString());
		}
		return this;
	}

	/**
	 * Reads the same six keys in the same way as fromJson; a change to one reader is not mirrored
	 * in the other.
	 */
	public Users fromJson2(JSONObject objJson) throws JSONException {
		// 赋值
		if (objJson.has("UserID")) {
			this.set_UserID(objJson.get("UserID").toString());
		}
		if (objJson.has("UserCode")) {
			this.set_UserCode(objJson.get("UserCode").toString());
		}
		if (objJson.has("UserName")) {
			this.set_UserName(objJson.get("UserName").toString());
		}
		if (objJson.has("List_RegionID")) {
			this.setList_RegionID(objJson.get("List_RegionID").toString());
		}
		if (objJson.has("PlaceName")) {
			this.setPlaceName(objJson.get("PlaceName").toString());
		}
		if (objJson.has("PrintName")) {
			this.setPrintName(objJson.get("PrintName").toString());
		}
		return this;
	}
}
