/*
 * Receives the state and summed quantity that NumberCount.inputCursor computes.
 */
package com.mibemex.activity.mes.eoout;

public interface NubmerIm {
    void setStateIm(String count);
    void setSumQuaIm(String count);
    boolean isEqules();
    void setQuaIm(String count);

}
