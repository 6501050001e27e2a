/*
 * Serializable holder of thirteen String fields for one entry of progress data, with plain getters
 * and setters. Quantities and dates are all kept as text, so callers must parse them before any
 * arithmetic or date comparison. Nothing here checks that a BeginDate comes before its EndDate. No
 * field refers to another object; entries are tied to other data only by the ID strings they
 * carry.
 */
package com.mibemex.model;

import java.io.Serializable;

public class ProProgressItems implements Serializable {

    /**
    *描述:经办人ID
     */
    private String MakingID;
    /**
     * WorkID, CrafID and WorkName are set independently, and no code here keeps them consistent
     * with one another.
     */
    private String WorkID;
    /**
    *描述:扩展字段
     */
    private String ExtendContent;
    /**
    *描述:入库合格量
     */
    private String InfQua;
    /**
    *描述:入库不合格量
     */
    private String MBadQua;
    /**
    *描述:生产合格量
     */
    private String CpQua;
    /**
    *描述:报工量
     */
    private String Qua;
    /**
    *描述:工序
     */
    private String CrafID;
    /**
     * WQua has no description here. It shares its name with a field of ProProgressSheet, but no
     * code copies values between the two classes.
     */
    private String WQua;
    /**
    *描述:工序不合格量
     */
    private String WBadQua;

    /**
     * 描述:结束时间
     */
    private String EndDate;


    /**
     * 描述:开始时间
     */
    private String BeginDate;
    /**
     * 工序名称
     */
    private String WorkName;

    public String getCpQua() {
        return CpQua;
    }

    public void setCpQua(String cpQua) {
        CpQua = cpQua;
    }

    /**
     * Stored as free text, so any format the setter receives is kept, including null or an empty
     * string.
     */
    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getWBadQua() {
        return WBadQua;
    }

    public void setWBadQua(String WBadQua) {
        this.WBadQua = WBadQua;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getMBadQua() {
        return MBadQua;
    }

    public void setMBadQua(String MBadQua) {
        this.MBadQua = MBadQua;
    }


    public String getInfQua() {
        return InfQua;
    }

    public void setInfQua(String infQua) {
        InfQua = infQua;
    }

    public String getExtendContent() {
        return ExtendContent;
    }

    public void setExtendContent(String extendContent) {
        ExtendContent = extendContent;
    }

    public String getMakingID() {
        return MakingID;
    }

    public void setMakingID(String makingID) {
        MakingID = makingID;
    }

    public String getQua() {
        return Qua;
    }

    public void setQua(String qua) {
        Qua = qua;
    }

    public String getCrafID() {
        return CrafID;
    }

    public void setCrafID(String crafID) {
        CrafID = crafID;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getWQua() {
        return WQua;
    }

    public void setWQua(String WQua) {
        this.WQua = WQua;
    }

}
