/*
 * Describes one menu icon with a sheet key, a display name, an int icon value, a printer flag, a
 * visibility flag, a base key and an attached MenuConfig. It extends PinYinOrder.
 */
package com.mibemex.model;

public class MainIcon extends PinYinOrder {


    private int MenuConfig_ID;
    private int Sheet_Icon;
    private String Sheet_Name;
    private String IsPrinter;
    private String Sheet_Key;
    private boolean IsShow;
    /**
     * menuConfig and MenuConfig_ID are set separately and neither setter updates the other, so the
     * two can disagree.
     */
    private MenuConfig menuConfig;
    private String BaseKey;   //商品和设置对应的key

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(MenuConfig menuConfig) {
        this.menuConfig = menuConfig;
    }

    public String getBaseKey() {
        return BaseKey;
    }

    public void setBaseKey(String baseKey) {
        BaseKey = baseKey;
    }

    public int getMenuConfig_ID() {
        return MenuConfig_ID;
    }

    public void setMenuConfig_ID(int menuConfig_ID) {
        MenuConfig_ID = menuConfig_ID;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }

    public MainIcon() {
    }

    /**
     * Parameters run key, name, icon, baseKey, which differs from the field order. IsShow stays
     * false, MenuConfig_ID stays 0, and IsPrinter and menuConfig stay null until set.
     */
    public MainIcon(String sheet_Key, String sheet_Name, int sheet_Icon, String baseKey) {
        Sheet_Name = sheet_Name;
        Sheet_Icon = sheet_Icon;
        Sheet_Key = sheet_Key;
        BaseKey = baseKey;
    }

    public String getIsPrinter() {
        return IsPrinter;
    }

    public void setIsPrinter(String isPrinter) {
        IsPrinter = isPrinter;
    }

    public String getSheet_Key() {
        return Sheet_Key;
    }

    public void setSheet_Key(String sheet_Key) {
        Sheet_Key = sheet_Key;
    }

    public String getSheet_Name() {
        return Sheet_Name;
    }

    public void setSheet_Name(String sheet_Name) {
        Sheet_Name = sheet_Name;
    }

    public int getSheet_Icon() {
        return Sheet_Icon;
    }

    public void setSheet_Icon(int sheet_Icon) {
        Sheet_Icon = sheet_Icon;
    }
}
