/*
 * View contract driven by the goods presenter: it supplies and shows title data, receives the save
 * decision, and looks up goods data by a parameter.
 */
package com.mibemex.activity.goods_interface;

import com.mibemex.model.GoodsNumberData;

public interface GoodsView {

    public GoodsNumberData findDataToTitle();

    public void updateTitle(GoodsNumberData model);

    public  <T>void beginSaveItemData(GoodsNumberData model,T dataGoodsId,boolean is);

    <T> GoodsNumberData findDataGoodsID(T params);

}
