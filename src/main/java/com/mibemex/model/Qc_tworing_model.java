/*
 * Holds one record as String fields plus a list of Qc_two_frg_model_item rows, reusing the row
 * type of the other model in this package. The TreeDataType annotation links the type to
 * Ring_TreeAdapter, so tree-list rendering of these records goes through that adapter. Nothing
 * here parses, validates or derives values, and every accessor only reads or writes its own field.
 */
package com.mibemex.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.mes.quality_inspection_zhij.ring_huanjian.Ring_TreeAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Names Ring_TreeAdapter through the tree recycler view library's TreeDataType annotation. The
 * reference is checked at compile time, so renaming or moving that adapter class must be mirrored
 * here.
 */
@TreeDataType(iClass = Ring_TreeAdapter.class)
public class Qc_tworing_model implements Serializable {
    private String sheetuuid;
    private String allmessage;

    private String qua;
    private String unit;
    private String resultflag;


    /**
     * ItemContent and CurrentNumber start with a capital letter, so their setters assign without
     * this., because the lower-case parameter does not shadow the field.
     */
    private String ItemContent;
    private String CurrentNumber;
    private String remark;
    private String createtime;

    private String barcode;
    private String batno;
    private String defprojectcode;
    private String defprojectsheetid;
    private String gdsname;
    private String goodsid;
    private String operatorid;


    /**
     * Public as well as wrapped by getList and setList, so code may read or replace the rows
     * directly. Either route works on this one field.
     */
    public List<Qc_two_frg_model_item> list;

    /**标题*/
    public String getItemContent() {
        return ItemContent;
    }

    public void setItemContent(String itemContent) {
        ItemContent = itemContent;
    }
    /**流水号*/
    public String getCurrentNumber() {
        return CurrentNumber;
    }

    public void setCurrentNumber(String currentNumber) {
        CurrentNumber = currentNumber;
    }
    /**备注*/
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**最后一次上传时间*/
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBatno() {
        return batno;
    }

    public void setBatno(String batno) {
        this.batno = batno;
    }

    public String getDefprojectcode() {
        return defprojectcode;
    }

    public void setDefprojectcode(String defprojectcode) {
        this.defprojectcode = defprojectcode;
    }

    public String getDefprojectsheetid() {
        return defprojectsheetid;
    }

    public void setDefprojectsheetid(String defprojectsheetid) {
        this.defprojectsheetid = defprojectsheetid;
    }

    public String getGdsname() {
        return gdsname;
    }

    public void setGdsname(String gdsname) {
        this.gdsname = gdsname;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getQua() {
        return qua;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public String getResultflag() {
        return resultflag;
    }

    public void setResultflag(String resultflag) {
        this.resultflag = resultflag;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSheetuuid() {
        return sheetuuid;
    }

    public void setSheetuuid(String sheetuuid) {
        this.sheetuuid = sheetuuid;
    }

    public String getAllmessage() {
        return allmessage;
    }

    public void setAllmessage(String allmessage) {
        this.allmessage = allmessage;
    }

    public List<Qc_two_frg_model_item> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference without copying it and without a null check.
     */
    public void setList(List<Qc_two_frg_model_item> list) {
        this.list = list;
    }
}
