/*
 * Holds one result record for the page named in the class comment. On top of what it inherits from
 * DisplayContent, it adds the creation time, work step and sheet IDs, a set of quantity strings, a
 * reason, a weight and a list of Qc_two_frg_model_item entries. Writing it through Java
 * serialization also writes each list item, and each item must then be serializable. No method
 * computes or checks values; each setter stores its argument as given.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首检合格页 的model
 */

public class Qc_three_frg_model extends DisplayContent implements Serializable{
    private String  createtime;//创建时间
    private String  workName;
    private String  sourceSheetId;//sourceSheetID
    private String  mkSheetID;//makingSheetID
    private String  workId;
    /**
     * The quantity fields from here on are strings with no rule linking them. Each must be parsed
     * before arithmetic, and an unset one is null rather than 0.
     */
    private String cpQua;
    private String infQua;
    private String BadQua;
    private String checkQua;
    private String reasonID;
    private String reasonDesc;
    private String repairQua;
    private String reworkQua;
    private String  nextWorkReturnQua;
    private String wBadQua;
    private String mBadQua;
    /**
     * checkcount is a separate field from checkQua, so setting one leaves the other unchanged.
     */
    private String checkcount;
    private String lcfName;
    private String weight;
    private List<Qc_two_frg_model_item> list;//复检原因

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLcfName() {
        return lcfName;
    }

    public void setLcfName(String lcfName) {
        this.lcfName = lcfName;
    }

    public String getCheckcount() {
        return checkcount;
    }

    public void setCheckcount(String checkcount) {
        this.checkcount = checkcount;
    }

    public String getReasonID() {
        return reasonID;
    }

    public void setReasonID(String reasonID) {
        this.reasonID = reasonID;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getCheckQua() {
        return checkQua;
    }

    public void setCheckQua(String checkQua) {
        this.checkQua = checkQua;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getRepairQua() {
        return repairQua;
    }

    public String getReworkQua() {
        return reworkQua;
    }

    public void setReworkQua(String reworkQua) {
        this.reworkQua = reworkQua;
    }

    public String getwBadQua() {
        return wBadQua;
    }

    public void setwBadQua(String wBadQua) {
        this.wBadQua = wBadQua;
    }

    public String getmBadQua() {
        return mBadQua;
    }

    public void setmBadQua(String mBadQua) {
        this.mBadQua = mBadQua;
    }

    public String getNextWorkReturnQua() {
        return nextWorkReturnQua;
    }

    public void setNextWorkReturnQua(String nextWorkReturnQua) {
        this.nextWorkReturnQua = nextWorkReturnQua;
    }

    /**
     * setRepairQua sits apart from getRepairQua but sets the same field.
     */
    public void setRepairQua(String repairQua) {
        this.repairQua = repairQua;
    }

    public List<Qc_two_frg_model_item> getList() {
        return list;
    }

    /**
     * The list reference is kept, so later changes to the caller's list show through getList. The
     * field stays null until this setter is called.
     */
    public void setList(List<Qc_two_frg_model_item> list) {
        this.list = list;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSourceSheetId() {
        return sourceSheetId;
    }

    public void setSourceSheetId(String sourceSheetId) {
        this.sourceSheetId = sourceSheetId;
    }

    public String getMkSheetID() {
        return mkSheetID;
    }

    public void setMkSheetID(String mkSheetID) {
        this.mkSheetID = mkSheetID;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCpQua() {
        return cpQua;
    }

    public void setCpQua(String cpQua) {
        this.cpQua = cpQua;
    }

    public String getInfQua() {
        return infQua;
    }

    public void setInfQua(String infQua) {
        this.infQua = infQua;
    }

    public String getBadQua() {
        return BadQua;
    }

    /**
     * The parameter badQua differs from the field BadQua in case, so the unqualified assignment
     * writes the field. Giving the parameter the field's exact name would make it assign the
     * parameter to itself.
     */
    public void setBadQua(String badQua) {
        BadQua = badQua;
    }

}
