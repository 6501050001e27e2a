/*
 * Plain holder for a company ID and a user code, both as strings. No checks are made on either
 * value.
 */
package com.mibemex.model;

public class BaseProperty {


    /**
     * strCompID : 886183863
     * strUserCode : admin
     */

    private String strCompID;
    private String strUserCode;

    public String getStrCompID() {
        return strCompID;
    }

    public void setStrCompID(String strCompID) {
        this.strCompID = strCompID;
    }

    public String getStrUserCode() {
        return strUserCode;
    }

    public void setStrUserCode(String strUserCode) {
        this.strUserCode = strUserCode;
    }
}
