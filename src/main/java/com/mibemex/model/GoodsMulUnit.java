package com.mibemex.model;

import java.io.Serializable;

/**
 * One concession level row of GetDvtLevelSourceDT; Content is the text shown in the list.
 */
public class GoodsMulUnit implements Serializable {
    private String Content;

    public String getContent() {
        return Content;
    }
}
