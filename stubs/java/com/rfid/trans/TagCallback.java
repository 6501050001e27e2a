/*
 * Stand-in for an interface of the vendor's UHF RFID device SDK (com.rfid.trans), written for this
 * project: what the reader calls for each tag it reads, or when reading fails.
 */
package com.rfid.trans;

public interface TagCallback {

    void tagCallback(ReadTag tag);

    int tagCallbackFailed(int reason);
}
