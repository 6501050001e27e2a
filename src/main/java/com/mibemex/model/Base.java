/*
 * Base record with an ID, code, name and a fourth text field, readable from JSON whose keys come
 * with or without a leading underscore.
 */
package com.mibemex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Base implements Serializable {

    /**
     * Gson reads this from either _BaseID or BaseID and writes it as _BaseID; the two annotated
     * fields below follow the same rule.
     */
    @SerializedName(value = "_BaseID", alternate = "BaseID")
    private String _BaseID;
    @SerializedName(value = "_BaseCode", alternate = "BaseCode")
    private String _BaseCode;
    @SerializedName(value = "_BaseName", alternate = "BaseName")
    private String _BaseName;
    /**
     * No annotation, so JSON must use the key _BasePY exactly.
     */
    private String _BasePY;

    public Base() {

    }

    /**
     * Leaves the code and _BasePY null.
     */
    public Base(String BaseID, String BaseName) {
        this._BaseID = BaseID;
        this._BaseName = BaseName;
    }

    public String get_BaseID() {
        return _BaseID;
    }

    public void set_BaseID(String _BaseID) {
        this._BaseID = _BaseID;
    }

    public String get_BaseCode() {
        return _BaseCode;
    }

    public void set_BaseCode(String _BaseCode) {
        this._BaseCode = _BaseCode;
    }

    public String get_BaseName() {
        return _BaseName;
    }

    public void set_BaseName(String _BaseName) {
        this._BaseName = _BaseName;
    }

    public String get_BasePY() {
        return _BasePY;
    }

    public void set_BasePY(String _BasePY) {
        this._BasePY = _BasePY;
    }

}
