/*
 * Detail row of a document; it extends Packing and implements IDialogListChose and BaseFilter. Its
 * own fields add sheet, barcode, serial and user data. Unit, goods name, goods ID and result flag
 * come from Packing and are exposed through the interface getters. Ordering compares SNIDs as
 * numbers, and filtering matches on SNID text.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

/**
 * @description： 单据明细
 */
public class ImCheckItems extends Packing implements IDialogListChose, BaseFilter {

    private int id;
    private String SheetID;
    private String GdsBarCode;
    //    唯一序列号
    private String SNID;
    private String UserCode;
    private String BaseID;
    private String DateTime;
    private String UUID;
    private String ScanBarCode;
    private String SerialNo;


    public String getScanBarCode() {
        return ScanBarCode;
    }

    public void setScanBarCode(String scanBarCode) {
        ScanBarCode = scanBarCode;
    }

    public ImCheckItems() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }



    public String getSheetID() {
        return SheetID;
    }

    public void setSheetID(String sheetID) {
        SheetID = sheetID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }


    public String getGdsBarCode() {
        return GdsBarCode;
    }

    public void setGdsBarCode(String gdsBarCode) {
        GdsBarCode = gdsBarCode;
    }


    public String getSNID() {
        return SNID;
    }

    public void setSNID(String SNID) {
        this.SNID = SNID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }


    @Override
    public int compareTo(Object another) {
        ImCheckItems imCheckItems = ((ImCheckItems) another);
        int result = 0;
        try {
            int anotherInt = StringUtils.stringToInt(imCheckItems.getSNID());
            int testInt;
            testInt = StringUtils.stringToInt(this.getSNID());
            return testInt - anotherInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getIUnit() {
        return this.getUnit();
    }

    @Override
    public String getIGdsName() {
        return this.getGdsName();
    }

    @Override
    public String getIGoodsID() {
        return this.getGoodsID();
    }


    @Override
    public String getISNID() {
        return this.getSNID();
    }


    @Override
    public String ResultFlag() {
        return this.getResultFlag();
    }

    @Override
    public boolean isMatch(String condition, String flag) {
        if (condition == null || getSNID().contains(condition)) {
            return true;
        }
        return false;
    }
}
