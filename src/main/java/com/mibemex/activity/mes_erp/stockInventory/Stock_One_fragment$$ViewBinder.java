/*
 * Binds six view fields of a Stock_One_fragment to their layout views and later clears them. bind
 * looks up each required view by id through the Finder, casts it to the field's type and assigns
 * it. It then returns an unbinder that holds the target, and unbind nulls the same six fields.
 */
package com.mibemex.activity.mes_erp.stockInventory;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Stock_One_fragment$$ViewBinder<T extends Stock_One_fragment> implements ViewBinder<T> {
  /**
   * Views are found and cast one after another, so a required view that is missing stops binding,
   * with the earlier fields already set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'marketTv'");
    target.marketTv = finder.castView(view, R.id.tv_total1, "field 'marketTv'");
    view = finder.findRequiredView(source, R.id.tv_total2, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total2, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_total3, "field 'marketTvcount1'");
    target.marketTvcount1 = finder.castView(view, R.id.tv_total3, "field 'marketTvcount1'");
    view = finder.findRequiredView(source, R.id.tv_total4, "field 'marketTvcount2'");
    target.marketTvcount2 = finder.castView(view, R.id.tv_total4, "field 'marketTvcount2'");
    view = finder.findRequiredView(source, R.id.btnright, "field 'market_btn'");
    target.market_btn = finder.castView(view, R.id.btnright, "field 'market_btn'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvL1'");
    target.tvL1 = finder.castView(view, R.id.tv_number, "field 'tvL1'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends Stock_One_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call on the same unbinder throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that must null every field bind assigns, so the fragment holds no views
     * after unbinding.
     */
    protected void unbind(T target) {
      target.marketTv = null;
      target.tvTotal = null;
      target.marketTvcount1 = null;
      target.marketTvcount2 = null;
      target.market_btn = null;
      target.tvL1 = null;
    }
  }
}
