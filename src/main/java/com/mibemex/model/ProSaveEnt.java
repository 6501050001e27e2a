/*
 * Groups a list of ProSaveItemEnt with a barcode and region string for one save request. The
 * fields are public and also reachable through getters and setters.
 */
package com.mibemex.model;

import java.util.List;

public class ProSaveEnt {

    public List<ProSaveItemEnt> listPro;
    public String strBarCode;
    public String strRegionID;

    public List<ProSaveItemEnt> getListPro() {
        return listPro;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up here.
     */
    public void setListPro(List<ProSaveItemEnt> listPro) {
        this.listPro = listPro;
    }

    public String getStrBarCode() {
        return strBarCode;
    }

    public void setStrBarCode(String strBarCode) {
        this.strBarCode = strBarCode;
    }

    public String getStrRegionID() {
        return strRegionID;
    }

    public void setStrRegionID(String strRegionID) {
        this.strRegionID = strRegionID;
    }
}
