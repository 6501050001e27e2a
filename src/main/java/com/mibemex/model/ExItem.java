/*
 * Detail record for one scanned item of a sheet. It adds SheetID, SNID, barcode, serial, user,
 * time and UUID fields to what it inherits from Packing. It passes inherited Packing values to
 * list-choice dialogs through its IDialogListChose getters and sorts by numeric SNID.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.StringUtils;

/**
 * 单号明细对象
 */
public class ExItem extends Packing implements IDialogListChose {

    private int id;
    private String BaseID;
    private String SheetID;
    private String UserCode;
    private String DateTime;
    private String GdsBarCode;
    private String SerialNo;
    private String ScanBarCode;
    private String SNID;

    /**
     * Stored as text with no format check; nothing in this class generates it.
     */
    private String UUID;

    public String getScanBarCode() {
        return ScanBarCode;
    }

    public void setScanBarCode(String scanBarCode) {
        ScanBarCode = scanBarCode;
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

    /**
     * Sorts ascending by SNID as an integer, computed as this SNID minus the other's: SNID "10"
     * against "2" gives 8, which places this item after the other. A non-ExItem argument fails at
     * the cast before the try. Failures from stringToInt are printed and give 0.
     */
    @Override
    public int compareTo(Object another) {
        ExItem exItem = (ExItem) another;
        try {
            int x = StringUtils.stringToInt(exItem.getSNID());
            int y = StringUtils.stringToInt(getSNID());
            return y-x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each I-prefixed getter forwards to the matching inherited Packing getter, so the dialog
     * shows whatever Packing holds; ResultFlag likewise returns getResultFlag.
     */
    @Override
    public String getIUnit() {
        return getUnit();
    }

    @Override
    public String getIGdsName() {
        return getGdsName();
    }

    @Override
    public String getIGoodsID() {
        return getGoodsID();
    }

    @Override
    public String getISNID() {
        return getSNID();
    }

    @Override
    public String ResultFlag() {
        return getResultFlag();
    }
}
