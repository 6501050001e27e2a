/*
 * Stored by LitePal as one row per check item, with its item and indicator codes and names,
 * limits, value range, entered value, result and image name. Every field is a String, so comparing
 * Chkvalue against LowerLimit and UpperLimit needs parsing that this class does not do. Result is
 * only stored here, never computed.
 */
package com.mibemex.model;

import org.litepal.crud.DataSupport;

public class Machine_Check_Item extends DataSupport {

    private String ItemID;        //点检项目ID
    private String ChkItemCode;   //点检项目编码
    private String ChkItemName;   //点检项目名称
    private String ChkKpiCode;    //检测指标Code
    private String ChkKpiName;    //检测指标名称
    /**
     * Nothing ties LowerLimit to UpperLimit. Either may be null or non-numeric, and their order is
     * not checked.
     */
    private String LowerLimit;    //标准值下限
    private String UpperLimit;    //标准值上限
    private String StandValue;    //实际检测值
    private String ChkValueFrom;  //检测指标选值范围
    private String Remark;        //备注
    /**
     * UUID is a plain String assigned only through setUUID. This class neither generates nor
     * increments it.
     */
    private String UUID;          //自增长
    /**
     * Machine_Check_Sheet and Machine_Check_Supplies also carry a SheetID string. Nothing here
     * checks that a matching sheet exists.
     */
    private String SheetID;       //单号
    private String Chkvalue;                        //用户输入值或者选择值
    private String Result;                          //本地判断值
    private String ImageUrl;                        //图片名称

    /**
     * Chkvalue and StandValue are independent fields, so setting one never changes the other.
     */
    public String getChkvalue() {
        return Chkvalue;
    }

    public void setChkvalue(String chkvalue) {
        Chkvalue = chkvalue;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getChkItemCode() {
        return ChkItemCode;
    }

    public void setChkItemCode(String chkItemCode) {
        ChkItemCode = chkItemCode;
    }

    public String getChkItemName() {
        return ChkItemName;
    }

    public void setChkItemName(String chkItemName) {
        ChkItemName = chkItemName;
    }

    public String getChkKpiCode() {
        return ChkKpiCode;
    }

    public void setChkKpiCode(String chkKpiCode) {
        ChkKpiCode = chkKpiCode;
    }

    public String getChkKpiName() {
        return ChkKpiName;
    }

    public void setChkKpiName(String chkKpiName) {
        ChkKpiName = chkKpiName;
    }

    public String getLowerLimit() {
        return LowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        LowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return UpperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        UpperLimit = upperLimit;
    }

    public String getStandValue() {
        return StandValue;
    }

    public void setStandValue(String standValue) {
        StandValue = standValue;
    }

    public String getChkValueFrom() {
        return ChkValueFrom;
    }

    public void setChkValueFrom(String chkValueFrom) {
        ChkValueFrom = chkValueFrom;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
