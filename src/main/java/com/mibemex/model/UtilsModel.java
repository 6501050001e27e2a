package com.mibemex.model;

import java.lang.reflect.Field;

/**
 * Flat reply row shared by several screens: a warehouse (BaseID/BaseName), a work place
 * (PlaceID/PlaceName), a work procedure (WorkID/WorkName, MakeType 1 = outsourced), an employee
 * (Code/Name), a device (DevID/DevName), a logistics card (CardNo, DisplayContent) or an upload
 * result (PrintSheetID). In pickers the flag "WorkID" shows WorkName and returns WorkID.
 */
public class UtilsModel extends PinYinOrder {
    private String BaseID;
    private String BaseName;
    private String PlaceID;
    private String PlaceName;
    private String WorkID;
    private String WorkName;
    private int MakeType;
    private String Code;
    private String Name;
    private String DevID;
    private String DevName;
    private String CardNo;
    private String DisplayContent;
    private String PrintSheetID;

    public UtilsModel() {
    }

    public UtilsModel(String baseID, String baseName) {
        BaseID = baseID;
        BaseName = baseName;
    }

    /**
     * Sets every text field of this row to "" and returns the row.
     */
    public UtilsModel clearParams() {
        try {
            for (Field f : UtilsModel.class.getDeclaredFields()) {
                if (f.getType() == String.class) {
                    f.set(this, "");
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getBaseID() {
        return BaseID;
    }

    public String getBaseName() {
        return BaseName;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public String getWorkID() {
        return WorkID;
    }

    public String getWorkName() {
        return WorkName;
    }

    public int getMakeType() {
        return MakeType;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getDevID() {
        return DevID;
    }

    public String getDevName() {
        return DevName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getDisplayContent() {
        return DisplayContent;
    }

    public String getPrintSheetID() {
        return PrintSheetID;
    }

    /**
     * flag lists the fields searched, e.g. "PlaceName|PlaceID" or "WorkName".
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return isMatchPinYin(condition, flag);
    }

    @Override
    public String getDID(String flag) {
        return "WorkID".equals(flag) ? WorkID : "";
    }

    @Override
    public String getDName(String flag) {
        return "WorkID".equals(flag) ? WorkName : "";
    }
}
