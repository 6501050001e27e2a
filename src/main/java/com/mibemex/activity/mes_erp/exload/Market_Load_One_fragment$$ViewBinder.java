/*
 * Binds the fragment's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it into the matching target field, and hooks the two clickable views (tv_total1
 * and btnright) to the target's onViewClicked. The returned InnerUnbinder keeps references to
 * those two views. Its unbind later detaches their listeners and nulls every bound field, and it
 * may run only once per bind.
 */
package com.mibemex.activity.mes_erp.exload;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

/**
 * Generic over the fragment type, so a subclass of the fragment binds through the same field set.
 */
public class Market_Load_One_fragment$$ViewBinder<T extends com.mibemex.activity.mes_erp.exload.Market_Load_One_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup, so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is absent from the inflated layout,
    // so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'market_tv' and method 'onViewClicked'");
    target.market_tv = finder.castView(view, R.id.tv_total1, "field 'market_tv'");
    // Only views that get a listener are remembered, because unbind needs them to clear that
    // listener again.
    unbinder.tvTotal1View = view;
    // The debouncing listener ignores clicks that arrive before the previous one is reset, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total2, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total2, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_total3, "field 'market_tvcount'");
    target.market_tvcount = finder.castView(view, R.id.tv_total3, "field 'market_tvcount'");
    view = finder.findRequiredView(source, R.id.tv_total4, "field 'market_tvcount2'");
    target.market_tvcount2 = finder.castView(view, R.id.tv_total4, "field 'market_tvcount2'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_l1'");
    target.tv_l1 = finder.castView(view, R.id.tv_number, "field 'tv_l1'");
    view = finder.findRequiredView(source, R.id.btnright, "field 'market_btn' and method 'onViewClicked'");
    target.market_btn = finder.castView(view, R.id.btnright, "field 'market_btn'");
    unbinder.btnrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.marketone_Lv, "field 'marketoneLv'");
    target.marketoneLv = finder.castView(view, R.id.marketone_Lv, "field 'marketoneLv'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder carrying extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mibemex.activity.mes_erp.exload.Market_Load_One_fragment> implements Unbinder {
    private T target;

    View tvTotal1View;

    View btnrightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: after the first unbind it is null, and a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvTotal1View.setOnClickListener(null);
      target.market_tv = null;
      target.tv_total = null;
      target.market_tvcount = null;
      target.market_tvcount2 = null;
      target.tv_l1 = null;
      btnrightView.setOnClickListener(null);
      target.market_btn = null;
      target.marketoneLv = null;
    }
  }
}
