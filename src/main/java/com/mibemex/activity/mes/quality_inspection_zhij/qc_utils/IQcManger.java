/*
 * Search and check hooks; the implementations here return themselves from serchStr and leave
 * checked empty.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_utils;

public interface IQcManger {
    <T> T serchStr(String str);
    void checked();
}
