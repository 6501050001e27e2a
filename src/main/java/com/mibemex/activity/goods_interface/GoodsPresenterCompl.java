/*
 * Presenter that sits between a goods screen and its GoodsView. It asks the view for title data
 * and has the view show it. It also decides whether an item save may go ahead by comparing the
 * item's counts, then hands that decision back to the view as a boolean.
 */
package com.mibemex.activity.goods_interface;

import android.content.Context;

import com.mibemex.model.GoodsNumberData;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;

public class GoodsPresenterCompl implements GoodsPresenter {

    private GoodsView goodsView;
    private Context context;

    public GoodsPresenterCompl(Context context, GoodsView goodsView) {
        this.context = context;
        this.goodsView = goodsView;
    }


    /**
     * Takes the model from the view, has the same view display it, and returns that same model to
     * the caller.
     */
    @Override
    public GoodsNumberData findDataToTitle() {
        GoodsNumberData model = goodsView.findDataToTitle();
        goodsView.updateTitle(model);
        return model;
    }

    @Override
    public <T>void beginSaveItemData(GoodsNumberData model, T goodsStr, boolean ishowMsg) {
        // A null model skips the count check and is passed on with permission true.
        if (model==null) {
            goodsView.beginSaveItemData(model, goodsStr,true);
            return;
        }
        // Refuses only when ExCount is nonzero and greater than Qua. For example, ExCount "5" with
        // Qua "3" gives false, and ExCount "0" always gives true. ishowMsg only controls the
        // alert; the view is called in every case.
        if (StringUtils.stringToFloat(model.getExCount()) != 0 && StringUtils.stringToFloat(model.getExCount()) > StringUtils.stringToFloat(model.getQua())) {
            if (ishowMsg) {
                MsgUtil.alert("数量已达到规定数量");
            }
            goodsView.beginSaveItemData(model, goodsStr, false);
        } else {
            goodsView.beginSaveItemData(model, goodsStr, true);
        }
    }
}
