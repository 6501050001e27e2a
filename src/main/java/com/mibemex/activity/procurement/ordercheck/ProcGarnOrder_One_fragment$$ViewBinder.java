/*
 * Binds the views of ProcGarnOrder_One_fragment to its fields and click handler, and lets them be
 * released later. bind looks up each required view by its resource ID, casts it into the matching
 * target field, and attaches debounced click listeners to tv_total1 and btnright. It returns an
 * InnerUnbinder that keeps those two views, so unbind can detach their listeners and null every
 * bound field.
 */
package com.mibemex.activity.procurement.ordercheck;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class ProcGarnOrder_One_fragment$$ViewBinder<T extends ProcGarnOrder_One_fragment>
    implements ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is missing from source, so every listed view must exist in
   * the inflated layout. The description strings only name the field or method in that failure
   * message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1' and method 'onViewClicked'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
    unbinder.tvTotal1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so at most one tap at a time reaches
    // onViewClicked. Both clickable views share that one method, which tells them apart by view
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total2, "field 'tvTotal2'");
    target.tvTotal2 = finder.castView(view, R.id.tv_total2, "field 'tvTotal2'");
    view = finder.findRequiredView(source, R.id.tv_total3, "field 'tvTotal3'");
    target.tvTotal3 = finder.castView(view, R.id.tv_total3, "field 'tvTotal3'");
    view = finder.findRequiredView(source, R.id.tv_total4, "field 'tvTotal4'");
    target.tvTotal4 = finder.castView(view, R.id.tv_total4, "field 'tvTotal4'");
    view = finder.findRequiredView(source, R.id.btnright, "field 'btnright' and method 'onViewClicked'");
    target.btnright = finder.castView(view, R.id.btnright, "field 'btnright'");
    unbinder.btnrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.ulistview, "field 'uListView'");
    target.uListView = finder.castView(view, R.id.ulistview, "field 'uListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProcGarnOrder_One_fragment> implements Unbinder {
    private T target;

    /**
     * Only views that carry listeners are kept here, because unbind must clear those listeners;
     * the other views need just their fields nulled.
     */
    View tvTotal1View;

    View btnrightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvTotal1View.setOnClickListener(null);
      target.tvTotal1 = null;
      target.tvTotal2 = null;
      target.tvTotal3 = null;
      target.tvTotal4 = null;
      btnrightView.setOnClickListener(null);
      target.btnright = null;
      target.tvNumber = null;
      target.uListView = null;
    }
  }
}
