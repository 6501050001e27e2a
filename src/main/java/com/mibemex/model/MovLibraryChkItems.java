/*
 * Holds one scanned row's identifiers (serial number, base, sheet, user, barcodes, SNID, UUID) on
 * top of the fields inherited from Packing. compareTo orders rows by the numeric value of SNID.
 * The IDialogListChose getters let a list dialog read the row's values.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.StringUtils;

public class MovLibraryChkItems extends Packing implements IDialogListChose {
    private String SerialNo;

    /**
     * The only int field, so it reads 0 until setId is called; every String field starts null.
     */
    private int id;


    private String BaseID;
    private String DateTime;
    private String SheetID;
    private String UserCode;
    private String GdsBarCode;
    private String ScanBarCode;
    private String SNID;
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

    @Override
    public int compareTo(Object another) {
        // The cast sits outside the try, so comparing with any other type throws
        // ClassCastException instead of returning 0.
        MovLibraryChkItems exItem = (MovLibraryChkItems) another;
        try {
            int newSnid = StringUtils.stringToInt(exItem.getSNID());
            int curSnid = StringUtils.stringToInt(getSNID());
            // Ascending by SNID: this row's SNID "5" against another's "12" gives 5 - 12 = -7, so
            // this row sorts first.
            return curSnid - newSnid;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * getIUnit, getIGdsName, getIGoodsID and ResultFlag return values from inherited getters; only
     * getISNID reads a field declared in this class.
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
