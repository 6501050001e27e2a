/*
 * Detail row under a loading sheet. It holds Packing's inherited fields plus SheetID,
 * MakingSheetID, SNID, barcode, serial, user, time and UUID, all as unchecked strings. Because it
 * is Comparable, lists of it sort by SNID read as an integer.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

public class ExLoadItem extends Packing implements Comparable {

    private int id;
    private String BaseID;
    /**
     * Kept separately from SheetID; nothing in this class links the two values.
     */
    private String MakingSheetID;
    private String SheetID;
    private String UserCode;
    private String DateTime;
    private String GdsBarCode;
    private String SerialNo;
    private String SNID;

    private String UUID;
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

    public String getMakingSheetID() {
        return MakingSheetID;
    }

    public void setMakingSheetID(String makingSheetID) {
        MakingSheetID = makingSheetID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }


    /**
     * This SNID minus the other's, so "4" against "7" gives -3 and this item comes first. The cast
     * is outside the try, so an argument of another type throws. A stringToInt failure is printed
     * and the pair is treated as equal.
     */
    @Override
    public int compareTo(Object another) {
        ExLoadItem exItem = (ExLoadItem) another;
        try {
            int x = StringUtils.stringToInt(exItem.getSNID());
            int y = StringUtils.stringToInt(getSNID());
            return y-x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
