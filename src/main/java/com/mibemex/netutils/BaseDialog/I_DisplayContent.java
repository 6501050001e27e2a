/*
 * Contract for DisplayListDialog items: searchable, checkable, serializable, with per-field
 * display name and ID.
 */
package com.mibemex.netutils.BaseDialog;

import android.widget.Checkable;

import com.mibemex.netutils.BaseFilter;

import java.io.Serializable;

public interface I_DisplayContent extends BaseFilter,Checkable,Serializable {
    String getDName(String fieldFlag);

    String getDID(String fieldFlag);
}
