/*
 * Holds one scanned item of a sheet on top of the goods data inherited from Packing: sheet and
 * line number, box number, warehouse, employee, scanned barcode, server time and a UUID used for
 * photos. Its IDialogListChose methods pass through the Packing values and this item's SNID.
 * compareTo sorts items by SNID read as an integer.
 */
package com.mibemex.model;

import com.mibemex.iprot.IDialogListChose;
import com.mibemex.netutils.StringUtils;

public class IoItems extends Packing implements IDialogListChose {
    private int id;

    private String SerialNo; //箱号

    private String BaseID; //仓库编号

    private String DateTime; //获取服务器时间

    private String SheetID; //单号

    private String UserCode; //员工编号
    private String GdsBarCode; //扫码

    private String SNID; //行号


    private String UUID; //UUID,用于拍照唯一ID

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
     * Sorts by SNID as a number, ascending, because the result is this item's number minus the
     * other's. When the SNIDs parse to 3 here and 5 there, the result is -2 and this item sorts
     * first. If parsing throws, the stack trace is printed and 0 is returned, the same result as
     * equal SNIDs. The cast comes before the try, so an argument that is not an IoItems throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        IoItems exItem = (IoItems) another;
        int snid, snid2;
        try {
            snid = StringUtils.stringToInt(exItem.getSNID());
            snid2 = StringUtils.stringToInt(getSNID());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return snid2 - snid;
    }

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

    /**
     * The line number shown through IDialogListChose is this class's own SNID field.
     */
    @Override
    public String getISNID() {
        return getSNID();
    }

    @Override
    public String ResultFlag() {
        return getResultFlag();
    }
}
