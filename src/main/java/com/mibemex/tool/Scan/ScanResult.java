package com.mibemex.tool.Scan;

/**
 * Callback base whose empty methods let callers override only ScanString or ScanObj.
 */
public abstract class ScanResult {

    public void ScanString(String message, String flag) {

    }

    public void ScanObj(Object message, String flag) {

    }

}
