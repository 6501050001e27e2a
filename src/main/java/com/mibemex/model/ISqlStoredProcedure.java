/*
 * Abstract DisplayContent subclass whose implementors report whether data exists and return
 * summary, detail and upload lists of T; only the upload list may throw.
 */
package com.mibemex.model;

import java.util.List;

public abstract class ISqlStoredProcedure<T> extends DisplayContent {


    /**
     * 查询是否数据
     * @return
     */
    public abstract boolean isExistData();


    /**
     * 查询所有主表数据
     * @return
     */
    public abstract List<T> findSummaryAll();


    /**
     * 查询所有详细数据
     * @return
     */
    public abstract List<T> findDetailedAll();


    /**
     * 上传
     * @return
     */
    public abstract List<T> findUploadAll() throws Exception;

}
