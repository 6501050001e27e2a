/*
 * Groups a device IMEI, a model and a version code, all supplied together at construction.
 */
package com.mibemex.model;

public class LoginData {
    private String IMEI;
    private String model;
    private String versionCode;

    /**
     * This is the only constructor and it takes all three values. There is no no-argument form.
     */
    public LoginData(String IMEI, String model, String versionCode) {
        this.IMEI = IMEI;
        this.model = model;
        this.versionCode = versionCode;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getModel() {
        return model;
    }

    public String getIMEI() {

        return IMEI;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
