package com.mibemex.model;

/**
 * A supplier or customer (GetUnitID / GetCusomer rows): UnitID and UnitName. The picker search
 * matches the name's pinyin, the name and the ID.
 */
public class UnitID extends PinYinOrder {
    private String UnitID;
    private String UnitName;

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    @Override
    public boolean isMatch(String condition, String flag) {
        return isMatchPinYin(condition, "UnitName|UnitID");
    }
}
