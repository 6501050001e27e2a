/*
 * Extends PinYinOrder with five display text fields: scan result, selected list item, item, item
 * edit and group. Each is public, starts as "", and is also exposed through a plain get/set pair.
 */
package com.mibemex.model;

import com.utils.annotation.Ignore;

public class DisplayContent extends PinYinOrder {

    /**
     * Because the fields are public, callers can bypass the setters. Both paths write the same
     * field, and setting null replaces the empty default.
     */
    @Ignore
    public String ScanResultContent="";
    @Ignore
    public String SelListItemContent="";
    @Ignore
    public String ItemContent="";
    @Ignore
    public String ItemEditContent="";
    @Ignore
    public String GroupContent="";


    public String getScanResultContent() {
        return ScanResultContent;
    }

    public void setScanResultContent(String scanResultContent) {
        ScanResultContent = scanResultContent;
    }

    public String getSelListItemContent() {
        return SelListItemContent;
    }

    public void setSelListItemContent(String selListItemContent) {
        SelListItemContent = selListItemContent;
    }

    public String getItemContent() {
        return ItemContent;
    }

    public void setItemContent(String itemContent) {
        ItemContent = itemContent;
    }

    public String getItemEditContent() {
        return ItemEditContent;
    }

    public void setItemEditContent(String itemEditContent) {
        ItemEditContent = itemEditContent;
    }

    public String getGroupContent() {
        return GroupContent;
    }

    public void setGroupContent(String groupContent) {
        GroupContent = groupContent;
    }
}
