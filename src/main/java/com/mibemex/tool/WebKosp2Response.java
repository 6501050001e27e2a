/*
 * Callbacks that receive a web call's result text and status, or its error.
 */
package com.mibemex.tool;

public interface WebKosp2Response  {
    public void onWebResponse(String strResult, String strStatus);
    public void onWebErrorResponse(String strErrorCode, String strErrorMessage);
}
