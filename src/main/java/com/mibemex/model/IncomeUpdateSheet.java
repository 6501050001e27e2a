/*
 * Top level of an inspection update: the user, team, team supervisor and department that send it,
 * plus the list of IncomeUpdateItems lines beneath it. Values are Strings with no checks.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.List;

public class IncomeUpdateSheet implements Serializable {

    private String UserCode; //用户账号

    private String CompID; //班组ID

    private String HandlerID; //班组主管ID

    private String DepID; //部门ID


    /**
     * Exposed as getIncomeUpdateItemsList and setIncomeUpdateItemsList, not by the field name. The
     * setter keeps the caller's list object itself.
     */
    private List<IncomeUpdateItems> T_Items;

    public String getCompID() {
        return CompID;
    }

    public void setCompID(String compID) {
        CompID = compID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getHandlerID() {
        return HandlerID;
    }

    public void setHandlerID(String handlerID) {
        HandlerID = handlerID;
    }

    public String getDepID() {
        return DepID;
    }

    public void setDepID(String depID) {
        DepID = depID;
    }

    public List<IncomeUpdateItems> getIncomeUpdateItemsList() {
        return T_Items;
    }

    public void setIncomeUpdateItemsList(List<IncomeUpdateItems> incomeUpdateItemsList) {
        T_Items = incomeUpdateItemsList;
    }


}
