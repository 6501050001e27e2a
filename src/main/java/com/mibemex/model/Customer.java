/*
 * Serializable mutable record of a customer's id, code, name, PY text, class, region, OwnAmo and
 * price fields. All are Strings that default to null, with no logic beyond get/set.
 */
package com.mibemex.model;

import java.io.Serializable;

public class Customer implements Serializable {
    /**
     * The accessor names keep the leading underscore (get_CustomerID and so on), so code that
     * derives property names from method names sees these underscored forms.
     */
    private String _CustomerID;

    public String get_CustomerID() {
        return _CustomerID;
    }

    /**
     * Parameters share the field names, so this. is required in each setter. Without it, the
     * parameter would be assigned to itself.
     */
    public void set_CustomerID(String _CustomerID) {
        this._CustomerID = _CustomerID;
    }

    public String get_CustomerCode() {
        return _CustomerCode;
    }

    public void set_CustomerCode(String _CustomerCode) {
        this._CustomerCode = _CustomerCode;
    }

    public String get_CustomerName() {
        return _CustomerName;
    }

    public void set_CustomerName(String _CustomerName) {
        this._CustomerName = _CustomerName;
    }

    public String get_CustomerPY() {
        return _CustomerPY;
    }

    public void set_CustomerPY(String _CustomerPY) {
        this._CustomerPY = _CustomerPY;
    }

    public String get_ClassID() {
        return _ClassID;
    }

    public void set_ClassID(String _ClassID) {
        this._ClassID = _ClassID;
    }

    public String get_ClassName() {
        return _ClassName;
    }

    public void set_ClassName(String _ClassName) {
        this._ClassName = _ClassName;
    }

    public String get_RegionID() {
        return _RegionID;
    }

    public void set_RegionID(String _RegionID) {
        this._RegionID = _RegionID;
    }

    public String get_RegionName() {
        return _RegionName;
    }

    public void set_RegionName(String _RegionName) {
        this._RegionName = _RegionName;
    }

    /**
     * Held as text like every other field. Any numeric use requires the caller to parse it, and
     * malformed input is not rejected here.
     */
    public String get_OwnAmo() {
        return _OwnAmo;
    }

    public void set_OwnAmo(String _OwnAmo) {
        this._OwnAmo = _OwnAmo;
    }

    public String get_PriceID() {
        return _PriceID;
    }

    public void set_PriceID(String _PriceID) {
        this._PriceID = _PriceID;
    }

    public String get_PriceField() {
        return _PriceField;
    }

    public void set_PriceField(String _PriceField) {
        this._PriceField = _PriceField;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows this for instance
     * fields, so moving them does not change behaviour.
     */
    private String _CustomerCode;//客户编号
    private String _CustomerName;//客户名称
    private String _CustomerPY;
    private String _ClassID;
    private String _ClassName;
    private String _RegionID;
    private String _RegionName;
    private String _OwnAmo;
    private String _PriceID;
    private  String _PriceField;
}
