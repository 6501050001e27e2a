/*
 * Carries three strings, Where, Other and OrderBy, with plain accessors. The class neither builds
 * nor checks their content, which is passed on exactly as set.
 */
package com.mibemex.model;

public class SearchParameter {
    private String Where;
    private String Other;
    private String OrderBy;

    public String getWhere() {
        return Where;
    }

    public void setWhere(String where) {
        Where = where;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }
}
