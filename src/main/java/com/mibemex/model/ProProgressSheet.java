/*
 * Serializable holder of fourteen String fields describing one production record, with plain
 * getters and setters. Ten of its fields share names with ProProgressItems, from BeginDate through
 * ExtendContent. It adds MkSheetID, MkState, GoodsID and GdsName, and has no WorkID, CrafID or
 * WorkName. No field links it to ProProgressItems, and all quantities and dates are text that
 * callers must parse.
 */
package com.mibemex.model;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.mibemex.activity.menu.ProProgressSheetAdapter;

import java.io.Serializable;

/**
 * The tree recycler view library's TreeDataType annotation names ProProgressSheetAdapter as the
 * item class bound to this data type, so changing that adapter changes how these records are
 * shown.
 */
@TreeDataType(iClass = ProProgressSheetAdapter.class)
public class ProProgressSheet implements Serializable {

    /**
     * 描述:生产单号
     */
    private String MkSheetID;
    /**
     * 描述:状态
     */
    private String MkState;

    /**
     * 描述:商品ID
     */
    private String GoodsID;
    /**
     * 描述:商品名称
     */
    private String GdsName;

    /**
     * 描述:开始时间
     */
    private String BeginDate;
    /**
     * 描述:结束时间
     */
    private String EndDate;

    /**
     * 描述:生产数量
     */
    private String WQua;
    /**
     * 描述:报工数量
     */
    private String Qua;
    /**
     * 描述:生产合格量
     */
    private String CpQua;
    /**
     * 描述:入库合格量
     */
    private String InfQua;
    /**
     * 描述:生产不合格量
     */
    private String WBadQua;
    /**
     * 描述:入库不合格量
     */
    private String MBadQua;
    /**
     * 描述:经办人ID
     */
    private String MakingID;
    /**
     * 描述:扩展字段
     */
    private String ExtendContent;



    /**
     * MkSheetID is the only identifier for this record here; nothing enforces its uniqueness or
     * non-null value.
     */
    public String getMkSheetID() {
        return MkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    /**
     * MkState is plain text, and no set of allowed states is checked on assignment.
     */
    public String getMkState() {
        return MkState;
    }

    public void setMkState(String mkState) {
        MkState = mkState;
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

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * WQua, Qua, CpQua, InfQua, WBadQua and MBadQua are kept separate, and nothing checks that
     * they add up or stay non-negative.
     */
    public String getWQua() {
        return WQua;
    }

    public void setWQua(String WQua) {
        this.WQua = WQua;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    public String getWBadQua() {
        return WBadQua;
    }

    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    public String getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getExtendContent() {
        return ExtendContent;
    }

    public void setExtendContent(String extendContent) {
        ExtendContent = extendContent;
    }
}
