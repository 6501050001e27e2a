/*
 * Declares the scanner contract: open reports a State whose codes match the reader's open results,
 * and read and readOne deliver results through a ScanResult tagged with a flag.
 */
package com.mibemex.tool.Scan;

public interface IScan {
    enum  State{
        success(0), defaul(-1), err_2(-2), err_20(-20);
        private int defState;
        State(int defState) {
            this.defState = defState;
        }
        public int getDefState() {
            return this.defState;
        }
    }

    State open();
    void read(final String flag, final ScanResult scanResult);
    void readOne(final String flag, final ScanResult scanResult);
    void write(String value);
    void stop();
    void close();

}
