/*
 * Represents one work procedure as an ID and a name, filled by Gson from the WorkID and WorkName
 * JSON keys, and provides list behavior through I_DisplayContent. The accessor pairs
 * getmWorkID/getWorkID and getmWorkName/getWorkName read and write the same two fields.
 */
package com.mibemex.model;

import com.google.gson.annotations.SerializedName;
import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

public class WorkingProcedure extends PinYinOrder implements
		I_DisplayContent {
	@SerializedName("WorkID")
	private String mWorkID = "";
	@SerializedName("WorkName")
	private String mWorkName = "";

	public WorkingProcedure() {
		super();
	}

	/**
	 * Both values go through StringUtils.stringisEmpty before being stored.
	 */
	public WorkingProcedure(String strWorkID, String strWorkName) {
		setWorkID(StringUtils.stringisEmpty(strWorkID));
		setWorkName(StringUtils.stringisEmpty(strWorkName));
	}

	public String getmWorkID() {
		return mWorkID;
	}

	public void setmWorkID(String mWorkID) {
		this.mWorkID = mWorkID;
	}

	public String getmWorkName() {
		return mWorkName;
	}

	public void setmWorkName(String mWorkName) {
		this.mWorkName = mWorkName;
	}

	public String getWorkID() {
		return mWorkID;
	}

	public void setWorkID(String strWorkID) {
		mWorkID = strWorkID;
	}

	public String getWorkName() {
		return mWorkName;
	}

	public void setWorkName(String strWorkName) {
		mWorkName = strWorkName;
	}

	@Override
	public String toString() {
		return getWorkName();
	}

	@Override
	public boolean isMatch(String condition, String flag) {
		// Searches the name and the inherited pinyin text as one string, so a match can span both:
		// name "AB" with pinyin "cd" gives "ABcd", which contains "Bc". The flag is ignored and
		// the test is case-sensitive.
		String strTemp = getmWorkName() + getNamePinYin();
		if (strTemp.contains(condition)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public String isCheckString(String string) {
		return getWorkName();
	}

	@Override
	public String getDID(String flag) {
		return getWorkID();
	}

	@Override
	public String getDName(String flag) {
		return getWorkName();
	}

}
