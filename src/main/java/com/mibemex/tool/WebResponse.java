/*
 * Callbacks that receive a web call's result with an attached object, or its error.
 */
package com.mibemex.tool;

public interface WebResponse {
    public void onWebResponse(String strResult, Object objData);
    public void onWebErrorResponse(String strErrorCode, String strErrorMessage);
}
