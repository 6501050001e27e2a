/*
 * Presenter contract for goods screens: get the title data, and start saving an item with an
 * option to show a message when the save is refused.
 */
package com.mibemex.activity.goods_interface;

import com.mibemex.model.GoodsNumberData;

public interface GoodsPresenter {

    public GoodsNumberData findDataToTitle();

    public <T>void beginSaveItemData(GoodsNumberData model, T goodsStr, boolean ishowMsg);
}
