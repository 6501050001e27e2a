/*
 * Stand-in for a class of the vendor's UHF RFID device SDK (com.rfid.trans), written for this
 * project: one tag read, as handed to TagCallback. Only the member the app reads.
 */
package com.rfid.trans;

public class ReadTag {

    /** The tag's EPC, hex digits. */
    public String epcId;

    public ReadTag(String epcId) {
        this.epcId = epcId;
    }
}
