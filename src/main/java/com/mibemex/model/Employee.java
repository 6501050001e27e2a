/*
 * Serializable employee record of id, code, name, PY text, department id and department name,
 * which can copy itself into an Android ContentValues.
 */
package com.mibemex.model;

import android.content.ContentValues;

import java.io.Serializable;

public class Employee implements Serializable {

    /**
     * The accessors keep the underscore in their names (get_EmployeeID and so on), while
     * ToContentValues uses keys without it.
     */
    private String _EmployeeID;
    private String _EmployeeCode;
    private String _EmployeeName;
    private String _EmployeePY;
    private String _DepartID;
    private String _DepartName;

    public String get_EmployeeID() {
        return _EmployeeID;
    }

    public void set_EmployeeID(String _EmployeeID) {
        this._EmployeeID = _EmployeeID;
    }

    public String get_EmployeeCode() {
        return _EmployeeCode;
    }

    public void set_EmployeeCode(String _EmployeeCode) {
        this._EmployeeCode = _EmployeeCode;
    }

    public String get_EmployeeName() {
        return _EmployeeName;
    }

    public void set_EmployeeName(String _EmployeeName) {
        this._EmployeeName = _EmployeeName;
    }

    public String get_EmployeePY() {
        return _EmployeePY;
    }

    public void set_EmployeePY(String _EmployeePY) {
        this._EmployeePY = _EmployeePY;
    }

    public String get_DepartID() {
        return _DepartID;
    }

    public void set_DepartID(String _DepartID) {
        this._DepartID = _DepartID;
    }

    public String get_DepartName() {
        return _DepartName;
    }

    public void set_DepartName(String _DepartName) {
        this._DepartName = _DepartName;
    }

    /**
     * Builds a new ContentValues on each call, with one String entry per field keyed by the field
     * name minus its underscore; for example, _EmployeeCode becomes EmployeeCode. An unset field
     * goes in as a null value rather than being left out, so the result always holds all six keys.
     */
    public ContentValues ToContentValues(){
        ContentValues empValues = new ContentValues();
        empValues.put("EmployeeID", get_EmployeeID());
        empValues.put("EmployeeCode", get_EmployeeCode());
        empValues.put("EmployeeName", get_EmployeeName());
        empValues.put("EmployeePY", get_EmployeePY());
        empValues.put("DepartID", get_DepartID());
        empValues.put("DepartName", get_DepartName());
        return empValues;
    }
}
