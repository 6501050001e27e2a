package com.mibemex.model;

/**
 * One scan result posted on EventBus: where it came from (the UHF reader or the barcode scanner),
 * the flag of the screen that asked for it and the text read. The RFID test list also counts how
 * often each text was read.
 */
public class RFIDModel extends PinYinOrder {

    public enum Enum {
        RFID, Scan
    }

    private Enum anEnum;
    private String flag;
    private String str;
    private String count;

    public RFIDModel() {
    }

    public RFIDModel(Enum anEnum, String flag, String str) {
        this.anEnum = anEnum;
        this.flag = flag;
        this.str = str;
    }

    public Enum getAnEnum() {
        return anEnum;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
