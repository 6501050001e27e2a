/*
 * Each method returns T so calls can chain, and each implementation passes its own class as T.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

public interface IQcAdapter<T> {
    T refreshData();
    T notifyAdapter();
}
