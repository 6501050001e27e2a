package com.mibemex.model;

/**
 * Reply of getBatNoData: ResultCode, ResultMsg and the BatchNoR9 rows in ResultDt.
 */
public class BatchNoR9Result extends ResponseData<BatchNoR9> {
}
