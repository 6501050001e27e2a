/*
 * Callback interface with a no-argument loading hook and a success hook that receives string data.
 */
package com.mibemex.activity.r9.goodsInfo;

public interface onListViewLoading
{
    void onLoadSuccess(String data);

    void onLoading();
}
