package com.mibemex.tool.Scan;

/**
 * RFID
 */
public abstract class RfidLongScan implements IScan {
}
