/*
 * Stores print settings as a LitePal record and fills gaps when they are read. The int page
 * getters replace 0 with fixed defaults, getIsLocation falls back to "1", and getModelKey passes
 * the raw key through StringUtils.stringisEmpty. Setters store values as given, so defaults appear
 * only on read and the fields themselves keep 0 or null.
 */
package com.mibemex.model;

import com.mibemex.netutils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 打印设置
 */

public class PrintSetting extends DataSupport {
    /**
     * The fields are public, so direct field reads bypass the defaults the getters apply.
     */
    public String isLocation;
    public String getIsLocation() {
        // Returns "1" whenever StringUtils.stringisEmpty yields an empty string for the stored
        // value; any other value comes back unchanged.
        return StringUtils.stringisEmpty(isLocation).isEmpty()?"1":isLocation;
    }

    public String getPrintContent() {
        return PrintContent;
    }

    public void setPrintContent(String printContent) {
        PrintContent = printContent;
    }

    public String PrintContent;


    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    /**
     * sheetNo
     */
    public String SheetNo;

    /**
     * modelKey
     */
    public String ModelKey;

    /**
     * 打印选择的模式
     */
    public int PrintMode;

    /**
     * 页面宽度
     */
    public int PageWidth;

    /**
     * 页面高度
     */
    public int PageHeight;

    /**
     * 页面间隙
     */
    public int PageSpacing;

    /**
     * 打印份数
     */
    public int PageCount;

    public String getSheetNo() {
        return SheetNo;
    }

    public void setSheetNo(String sheetNo) {
        SheetNo = sheetNo;
    }

    public String getModelKey() {
        return StringUtils.stringisEmpty(ModelKey);
    }

    public void setModelKey(String modelKey) {
        ModelKey = modelKey;
    }

    public int getPrintMode() {
        return PrintMode;
    }

    public void setPrintMode(int printMode) {
        PrintMode = printMode;
    }

    public int getPageWidth() {
        // A stored 0 and an unset width both read as 65, so setPageWidth(0) followed by
        // getPageWidth() gives 65. Negative values pass through unchanged.
        return PageWidth==0?65:PageWidth;
    }

    public void setPageWidth(int pageWidth) {
        PageWidth = pageWidth;
    }

    public int getPageHeight() {
        return PageHeight==0?45:PageHeight;
    }

    public void setPageHeight(int pageHeight) {
        PageHeight = pageHeight;
    }

    public int getPageSpacing() {
        return PageSpacing==0?3:PageSpacing;
    }

    public void setPageSpacing(int pageSpacing) {
        PageSpacing = pageSpacing;
    }

    public int getPageCount() {
        // Zero copies reads as 1. The height, spacing and count getters use the same zero test
        // with their own fallbacks: 45, 3 and 1.
        return PageCount==0?1:PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }
}
