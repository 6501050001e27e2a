/*
 * Carries one message record as text fields: four titles, two corner texts, body text, creation
 * time and several check-application values. isMatch supports text search by joining five of those
 * fields into one string and reporting whether a search term appears in it. The remaining members
 * only store or return a value.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

public class Messages extends ResponseData<Messages> {
    private String TopRight;
    private String BottomRight;
    private String Title1;
    private String Title2;
    private String Title3;
    private String Title4;
    private String MessageTextInfo;
    private String CreatedTime;
    private String ChkApplyItemID;
    private String ChkApplyBarCode;
    private String ChkApplyQua;
    private String ChkApplyWorkID;
    private String ChkApplyWorkName;

    /**
     * Starts as an empty string, unlike the other fields, which are null until set.
     */
    private String RelationSheetID = "";

    public String getRelationSheetID() {
        return RelationSheetID;
    }

    public void setRelationSheetID(String relationSheetID) {
        RelationSheetID = relationSheetID;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getCreatedTime() {
        return this.CreatedTime;
    }

    public void setChkApplyItemID(String ChkApplyItemID) {
        this.ChkApplyItemID = ChkApplyItemID;
    }

    public String getChkApplyItemID() {
        return this.ChkApplyItemID;
    }

    public void setChkApplyBarCode(String ChkApplyBarCode) {
        this.ChkApplyBarCode = ChkApplyBarCode;
    }

    public String getChkApplyBarCode() {
        return this.ChkApplyBarCode;
    }

    public String getChkApplyQua() {
        return ChkApplyQua;
    }

    public void setChkApplyQua(String chkApplyQua) {
        ChkApplyQua = chkApplyQua;
    }

    public void setChkApplyWorkID(String ChkApplyWorkID) {
        this.ChkApplyWorkID = ChkApplyWorkID;
    }

    public String getChkApplyWorkID() {
        return this.ChkApplyWorkID;
    }

    public void setChkApplyWorkName(String ChkApplyWorkName) {
        this.ChkApplyWorkName = ChkApplyWorkName;
    }

    public String getChkApplyWorkName() {
        return this.ChkApplyWorkName;
    }

    public void setTitle1(String Title1) {
        this.Title1 = Title1;
    }

    public String getTitle1() {
        return this.Title1;
    }

    public void setTitle2(String Title2) {
        this.Title2 = Title2;
    }

    public String getTitle2() {
        return this.Title2;
    }

    public void setTitle3(String Title3) {
        this.Title3 = Title3;
    }

    public String getTitle3() {
        return this.Title3;
    }

    public void setTitle4(String Title4) {
        this.Title4 = Title4;
    }

    public String getTitle4() {
        return this.Title4;
    }

    public void setTopRight(String TopRight) {
        this.TopRight = TopRight;
    }

    public String getTopRight() {
        return this.TopRight;
    }

    public void setBottomRight(String BottomRight) {
        this.BottomRight = BottomRight;
    }

    public String getBottomRight() {
        return this.BottomRight;
    }

    public void setMessageTextInfo(String MessageTextInfo) {
        this.MessageTextInfo = MessageTextInfo;
    }

    public String getMessageTextInfo() {
        return this.MessageTextInfo;
    }

    @Override
    public boolean isMatch(String condition, String flag) {
        // Joins Title2, Title1, Title3, MessageTextInfo and Title4 in that order, each through
        // StringUtils.stringisEmpty, with no separator. A term can therefore match across a field
        // boundary: Title2 "ab" and Title1 "cd" give "abcd", which contains "bc". TopRight,
        // BottomRight, CreatedTime, RelationSheetID and the ChkApply fields are never searched.
        String oldString = StringUtils.stringisEmpty(getTitle2())
                + StringUtils.stringisEmpty(getTitle1())
                + StringUtils.stringisEmpty(getTitle3())
                + StringUtils.stringisEmpty(MessageTextInfo)
                + StringUtils.stringisEmpty(getTitle4());
        // Only the joined text is lowercased, never condition. With text "Repair Done", "repair"
        // matches through the lowercase copy and "Repair" matches through the original, but
        // "REPAIR" matches neither, so the result is false. A null condition makes String.contains
        // throw NullPointerException.
        return oldString.toLowerCase().contains(condition) || oldString.contains(condition);
    }
}
