/*
 * Holds the same inspection fields as QcRing_Model and adds a selection, its display text, an item
 * ID, a responsible name and ID, and chkApplyItemID, all as one storable row. Extending LitePal's
 * DataSupport lets each instance be saved to, queried from and deleted in the local SQLite
 * database, with its fields mapped to columns. Implementing Serializable also lets a loaded row be
 * passed on through Java serialization. Values are stored exactly as the setters receive them.
 */
package com.mibemex.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 检验环节
 *  不更改传递参数（数据库） 按接口文档返回的Model 一一对应
 */
public class QcRing_Sheet extends DataSupport implements Serializable{
    /**
     * LitePal derives column names from these field names, so renaming a field changes the table
     * schema.
     */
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

    private String DefProjectSheetID;
    private String DefProjectCode;//code
    private String DefProjectName;//名称
    private String BatNo;//合格不合格
    private String Qua;//数量
    private String Unit;//单位

    private String SelContent;//选择结果 第一个页面点击按钮选择的内容 如单选：合格不合格   多选：不良品类型 【存的是code】
    private String DisplayContent;//内容

    private String ItemContent;//drop id 内容
    /**
     * responsName and responsNameID are set independently, and nothing keeps the name in step with
     * the ID.
     */
    private String responsName;
    private String responsNameID;
    private String chkApplyItemID;// 工序id
    public String getResponsName() {
        return responsName;
    }

    public void setResponsName(String responsName) {
        this.responsName = responsName;
    }

    public String getResponsNameID() {
        return responsNameID;
    }

    public void setResponsNameID(String responsNameID) {
        this.responsNameID = responsNameID;
    }

    public String getSelContent() {
        return SelContent;
    }

    public void setSelContent(String selContent) {
        SelContent = selContent;
    }
    public String getDisplayContent() {
        return DisplayContent;
    }
    /**
     * DisplayContent is set apart from SelContent, so the two can disagree if only one of them is
     * updated.
     */
    public void setDisplayContent(String displayContent) {
        DisplayContent = displayContent;
    }
    public String getItemContent() {
        return ItemContent;
    }
    public void setItemContent(String itemContent) {
        ItemContent = itemContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSheetUUID() {
        return sheetUUID;
    }

    /**
     * Nothing here checks that sheetUUID is set before a save, so a row stored without it keeps a
     * null column.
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
        // The JSON is stored as opaque text; parsing and building it happen outside this class.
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

    /**
     * Qua is text, so ordering rows by it in a query compares strings, and "10" sorts before "9".
     */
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

    public void setChkApplyItemID(String chkApplyItemID) {
        this.chkApplyItemID = chkApplyItemID;
    }

    public String getChkApplyItemID() {
        return chkApplyItemID;
    }
}
