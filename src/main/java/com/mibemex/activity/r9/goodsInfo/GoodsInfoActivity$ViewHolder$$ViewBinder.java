/*
 * Butter Knife binding for GoodsInfoActivity.ViewHolder, the holder of the list header. bind finds
 * eight views in the source view (seven TextViews and one Button), casts each one and stores it in
 * the matching holder field. The returned InnerUnbinder keeps the holder, and on unbind it nulls
 * all eight fields so the holder no longer references the header's views.
 */
package com.mibemex.activity.r9.goodsInfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class GoodsInfoActivity$ViewHolder$$ViewBinder<T extends GoodsInfoActivity.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup goes through findRequiredView, so the header layout must contain every one
        // of these ids. The quoted text names the field in the error raised when an id is missing,
        // and castView reports a view of the wrong class the same way.
        view = finder.findRequiredView(source, R.id.tv_goodsBarcode, "field 'tvGoodsbarcode'");
        target.tvGoodsbarcode = (TextView) finder.castView(view, R.id.tv_goodsBarcode, "field 'tvGoodsbarcode'");
        view = finder.findRequiredView(source, R.id.tv_goodsname, "field 'tvGoodsname'");
        target.tvGoodsname = (TextView) finder.castView(view, R.id.tv_goodsname, "field 'tvGoodsname'");
        view = finder.findRequiredView(source, R.id.tv_goodsUnit, "field 'tvGoodsUnit'");
        target.tvGoodsUnit = (TextView) finder.castView(view, R.id.tv_goodsUnit, "field 'tvGoodsUnit'");
        view = finder.findRequiredView(source, R.id.tv_goodsRef, "field 'tvGoodsRef'");
        target.tvGoodsRef = (TextView) finder.castView(view, R.id.tv_goodsRef, "field 'tvGoodsRef'");
        view = finder.findRequiredView(source, R.id.tv_goodsRemark, "field 'tvGoodsRemark'");
        target.tvGoodsRemark = (TextView) finder.castView(view, R.id.tv_goodsRemark, "field 'tvGoodsRemark'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The field and the id have different names here: tv_barCode is filled from the view with
        // id tv_leftCode, the same id ListHolder reads for its barcode text.
        view = finder.findRequiredView(source, R.id.tv_leftCode, "field 'tv_barCode'");
        target.tv_barCode = (TextView) finder.castView(view, R.id.tv_leftCode, "field 'tv_barCode'");
        view = finder.findRequiredView(source, R.id.btn_goodsupdate, "field 'btn_goodsupdate'");
        target.btn_goodsupdate = (Button) finder.castView(view, R.id.btn_goodsupdate, "field 'btn_goodsupdate'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends GoodsInfoActivity.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of nulling
            // the fields of a holder that is no longer bound.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvGoodsbarcode = null;
            target.tvGoodsname = null;
            target.tvGoodsUnit = null;
            target.tvGoodsRef = null;
            target.tvGoodsRemark = null;
            target.tv_title = null;
            target.tv_barCode = null;
            target.btn_goodsupdate = null;
        }
    }
}
