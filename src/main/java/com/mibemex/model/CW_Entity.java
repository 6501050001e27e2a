/*
 * Carries one production-reporting record as a set of string fields and turns it into a JSON
 * object string in toString. Callers fill it through the setters and then read toString. Nothing
 * here parses or checks the values, so quantities such as CpQua or Weight stay exactly the text
 * that was set. Every field except mWorkID starts as an empty string, so a field that was never
 * set still appears in the JSON with empty text.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every field is a String, so default Java serialization covers the whole object without extra
 * handling.
 */
public class CW_Entity implements Serializable {

    /**
     * Context fields for the record; nothing in this class fills them, so they stay empty unless a
     * caller sets them.
     */
    private String mUserCode = "";
    private String mUserName = "";
    private String mCompID = "";
    private String mComputer ="";

    /**
     * The only field without an initializer, so it is null until setWorkID runs, and toString then
     * hands JSONObject a null for the WorkID key instead of an empty string.
     */
    private String mWorkID;
    /**
     * Counts are kept as text exactly as set, with no numeric format enforced, so "5", "5.0" and
     * "" all pass to the JSON unchanged.
     */
    private String mScanSheetID = "";
    private String mSheetType = "";
    private String mCpQua = "";
    private String mInfQua = "";
    private String mReworkQua = "";
    private String mRepairQua = "";
    private String mNextWorkReturnQua = "";
    private String mBadQua = "";
    private String mWBadQua = "";
    private String mMBadQua = "";
    private String mDVTAcceptQua = "";
    private String mWeight = "";

    /**
     * Resource id and resource type are separate strings; the class does not keep them consistent
     * with each other.
     */
    private String mCpResourceID = "";
    private String mCpResourceType = "";

    /**
     * Reason id and reason name are set independently, so a caller changing one must also set the
     * other or the JSON carries a mismatched pair.
     */
    private String mReasonID = "";

    private String mReasonName = "";

    private String mDvtLevelID = "";


    /**
     * This DVT reason pair is emitted under its own keys and is distinct from ReasonID and
     * ReasonName above.
     */
    private String mDVTReasonID = "";

    private String mDVTReasonName = "";


    /**
     * Puts 24 keys into a map, one per field, and wraps it in a JSONObject. The key strings are
     * written out here, so renaming a getter leaves the JSON unchanged, while editing a key string
     * changes what readers receive.
     */
    @Override
    public String toString() {
        // A HashMap has no fixed iteration order, so the keys in the output need not follow the
        // order of the put calls; readers must look fields up by name.
        Map<String, String> invMap = new HashMap<>();
        invMap.put("UserCode", getUserCode());
        invMap.put("UserName", getUserName());
        invMap.put("CompID", getCompID());
        invMap.put("Computer", getComputer());
        invMap.put("WorkID", getWorkID());
        invMap.put("ScanSheetID", getScanSheetID());
        invMap.put("SheetType", getSheetType());
        invMap.put("CpResourceID", getCpResourceID());
        invMap.put("CpResourceType", getCpResourceType());
        invMap.put("CpQua", getCpQua());
        invMap.put("InfQua", getInfQua());
        invMap.put("ReworkQua", getReworkQua());
        invMap.put("RepairQua", getRepairQua());
        invMap.put("NextWorkReturnQua", getNextWorkReturnQua());
        invMap.put("BadQua", getBadQua());
        invMap.put("WBadQua", getWBadQua());
        invMap.put("MBadQua", getMBadQua());
        invMap.put("DVTAcceptQua", getDVTAcceptQua());
        invMap.put("Weight", getWeight());
        invMap.put("ReasonID", getReasonID());
        invMap.put("ReasonName", getReasonName());

        invMap.put("DvtLevelID", getDvtLevelID());
        invMap.put("DVTReasonID", getDVTReasonID());
        invMap.put("DVTReasonName", getDVTReasonName());

        // Returns compact JSON text; a null value, which only WorkID has by default, is handled by
        // the JSONObject implementation, not here.
        return new JSONObject(invMap).toString();
    }


    public String getWorkID() {
        return mWorkID;
    }

    /**
     * Accepts any value including null; since WorkID has no default, it is the only setter whose
     * field is null before it is called.
     */
    public void setWorkID(String mWorkID) {
        this.mWorkID = mWorkID;
    }


    public String getDvtLevelID() {
        return mDvtLevelID;
    }

    public void setDvtLevelID(String mDvtLevelID) {
        this.mDvtLevelID = mDvtLevelID;
    }


    public String getUserCode() {
        return mUserCode;
    }

    /**
     * Passing null replaces the empty-string default; the same holds for every setter in this
     * class, since none checks its argument.
     */
    public void setUserCode(String mUserCode) {
        this.mUserCode = mUserCode;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getCompID() {
        return mCompID;
    }

    public void setCompID(String mCompID) {
        this.mCompID = mCompID;
    }

    public String getComputer() {
        return mComputer;
    }

    public void setComputer(String mComputer) {
        this.mComputer = mComputer;
    }

    public String getScanSheetID() {
        return mScanSheetID;
    }

    public void setScanSheetID(String mScanSheetID) {
        this.mScanSheetID = mScanSheetID;
    }

    public String getSheetType() {
        return mSheetType;
    }

    public void setSheetType(String mSheetType) {
        this.mSheetType = mSheetType;
    }

    public String getCpQua() {
        return mCpQua;
    }

    public void setCpQua(String mCpQua) {
        this.mCpQua = mCpQua;
    }

    public String getInfQua() {
        return mInfQua;
    }

    public void setInfQua(String mInfQua) {
        this.mInfQua = mInfQua;
    }

    public String getReworkQua() {
        return mReworkQua;
    }

    public void setReworkQua(String mReworkQua) {
        this.mReworkQua = mReworkQua;
    }

    public String getRepairQua() {
        return mRepairQua;
    }

    public void setRepairQua(String mRepairQua) {
        this.mRepairQua = mRepairQua;
    }

    public String getNextWorkReturnQua() {
        return mNextWorkReturnQua;
    }

    public void setNextWorkReturnQua(String mNextWorkReturnQua) {
        this.mNextWorkReturnQua = mNextWorkReturnQua;
    }

    public String getBadQua() {
        return mBadQua;
    }

    public void setBadQua(String mBadQua) {
        this.mBadQua = mBadQua;
    }

    public String getWBadQua() {
        return mWBadQua;
    }

    public void setWBadQua(String mWBadQua) {
        this.mWBadQua = mWBadQua;
    }

    public String getMBadQua() {
        return mMBadQua;
    }

    public void setMBadQua(String mMBadQua) {
        this.mMBadQua = mMBadQua;
    }

    public String getDVTAcceptQua() {
        return mDVTAcceptQua;
    }

    public void setDVTAcceptQua(String mDVTAcceptQua) {
        this.mDVTAcceptQua = mDVTAcceptQua;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public String getCpResourceID() {
        return mCpResourceID;
    }

    public void setCpResourceID(String mCpResourceID) {
        this.mCpResourceID = mCpResourceID;
    }

    public String getCpResourceType() {
        return mCpResourceType;
    }

    public void setCpResourceType(String mCpResourceType) {
        this.mCpResourceType = mCpResourceType;
    }

    public String getReasonID() {
        return mReasonID;
    }

    public void setReasonID(String mReasonID) {
        this.mReasonID = mReasonID;
    }

    public String getReasonName() {
        return mReasonName;
    }

    public void setReasonName(String mReasonName) {
        this.mReasonName = mReasonName;
    }

    public String getDVTReasonID() {
        return mDVTReasonID;
    }

    public void setDVTReasonID(String mDVTReasonID) {
        this.mDVTReasonID = mDVTReasonID;
    }

    public String getDVTReasonName() {
        return mDVTReasonName;
    }

    /**
     * Each setter changes only its own field, so updating one value never touches another, even
     * inside a pair like DVT reason id and name.
     */
    public void setDVTReasonName(String mDVTReasonName) {
        this.mDVTReasonName = mDVTReasonName;
    }
}
