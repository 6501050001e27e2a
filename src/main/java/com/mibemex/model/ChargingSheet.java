/*
 * Groups charging items under one work order, task and barcode as a LitePal record that is also
 * Serializable. Five of its string getters go through StringUtils.stringisEmpty, while CompID and
 * TitleContent are returned raw.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChargingSheet extends DataSupport implements Serializable {

    /**
     * Starts as an empty list, so getT_FeesIn stays non-null until setT_FeesIn(null) is called.
     * The getter hands out this same list and the setter stores the caller's list without copying,
     * so changes made on either side show in both.
     */
    private List<ChargingItems> T_FeesIn = new ArrayList<>();
    private String TitleContent;
    private String UserCode; //用户编号
    private String MkSheetID; //条码工单流水号
    private String TaskID; //条码任务流水号
    private String GdsBarCode; //条码号
    private String GoodsID;
    private String CompID;

    public String getGoodsID() {
        return StringUtils.stringisEmpty(GoodsID);
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getCompID() {
        return CompID;
    }

    public void setCompID(String compID) {
        CompID = compID;
    }

    public List<ChargingItems> getT_FeesIn() {
        return T_FeesIn;
    }

    /**
     * Replacing the list does not update the sheet field of the items in it, so each item's
     * back-reference must be set on its own.
     */
    public void setT_FeesIn(List<ChargingItems> t_FeesIn) {
        T_FeesIn = t_FeesIn;
    }

    public String getTitleContent() {
        return TitleContent;
    }

    public void setTitleContent(String titleContent) {
        TitleContent = titleContent;
    }

    public String getUserCode() {
        return StringUtils.stringisEmpty(UserCode);
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getMkSheetID() {
        return StringUtils.stringisEmpty(MkSheetID);
    }

    public void setMkSheetID(String mkSheetID) {
        MkSheetID = mkSheetID;
    }

    public String getTaskID() {
        return StringUtils.stringisEmpty(TaskID);
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getGdsBarCode() {
        return StringUtils.stringisEmpty(GdsBarCode);
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }
}
