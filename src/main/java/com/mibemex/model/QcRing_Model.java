/*
 * Mirrors one inspection record as plain string properties. These cover product identity by
 * barcode, name and ID, the reporting context, a remark, the prior operations as a JSON string,
 * the sheet UUID and creation time, and the defect project, batch, quantity and unit. Implementing
 * Serializable lets a whole record be written and read back through Java serialization; every
 * field is a String, so nothing extra must be serializable. No getter or setter checks or
 * transforms a value, so each field is null until it is set.
 */
package com.mibemex.model;

import java.io.Serializable;

/**
 * 检验环节
 *  不更改传递参数（数据库） 按接口文档返回的Model 一一对应
 */
public class QcRing_Model implements Serializable{

    private String BarCode;
    private String GdsName;
    private String GoodsID;
    private String ResultFlag;//错误信息
    private String OperatorID;//上报类型
    private String ComputerID;
    private String remark;//不良品 检验人员的 remark 备注
    private String allMessage;//上一次所有的操作信息(JSON字符串)

    private String sheetUUID; //单据UUID,上传时所用的UUID
    private String createTime;//创建时间

    //列表展示存放量
    private String count;
    private String DefProjectSheetID;
    private String DefProjectCode;//code
    private String DefProjectName;//名称
    private String BatNo;//合格不合格
    /**
     * Qua is text, so an empty or non-numeric value only shows up when a caller parses it.
     */
    private String Qua;//数量
    private String Unit;//单位

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * This class enforces no format on createTime.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSheetUUID() {
        return sheetUUID;
    }

    /**
     * The setter stores the given UUID as is; nothing here generates or checks one.
     */
    public void setSheetUUID(String sheetUUID) {
        this.sheetUUID = sheetUUID;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String computerID) {
        ComputerID = computerID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAllMessage() {
        return allMessage;
    }

    public void setAllMessage(String allMessage) {
        this.allMessage = allMessage;
    }

    public String getResultFlag() {
        return ResultFlag;
    }

    public void setResultFlag(String resultFlag) {
        ResultFlag = resultFlag;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGdsName() {
        return GdsName;
    }

    public void setGdsName(String gdsName) {
        GdsName = gdsName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getDefProjectSheetID() {
        return DefProjectSheetID;
    }

    public void setDefProjectSheetID(String defProjectSheetID) {
        DefProjectSheetID = defProjectSheetID;
    }

    public String getDefProjectCode() {
        return DefProjectCode;
    }

    public void setDefProjectCode(String defProjectCode) {
        DefProjectCode = defProjectCode;
    }

    public String getDefProjectName() {
        return DefProjectName;
    }

    public void setDefProjectName(String defProjectName) {
        DefProjectName = defProjectName;
    }

    public String getBatNo() {
        return BatNo;
    }

    public void setBatNo(String batNo) {
        BatNo = batNo;
    }
}
