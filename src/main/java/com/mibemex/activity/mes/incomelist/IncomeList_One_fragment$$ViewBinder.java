/*
 * Binds the fragment's layout views into its fields and sends clicks on the first total text and
 * on the right button to onViewClicked. bind looks up each required view by id, casts it into the
 * matching target field, and returns an InnerUnbinder that remembers the two clickable views.
 * unbind later detaches their click listeners and nulls every bound field, and it may run only
 * once.
 */
package com.mibemex.activity.mes.incomelist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class IncomeList_One_fragment$$ViewBinder<T extends IncomeList_One_fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be recorded on it as
    // they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1' and method 'onViewClicked'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
    unbinder.tvTotal1View = view;
    // The debouncing listener passes the click to the same handler that btnright uses;
    // onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.btn_goQc, "field 'btn_goQc'");
    target.btn_goQc = finder.castView(view, R.id.btn_goQc, "field 'btn_goQc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that received listeners, so unbind can clear those listeners
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends IncomeList_One_fragment> implements Unbinder {
    private T target;

    View tvTotal1View;

    View btnrightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings are already cleared, so a second unbind throws instead of
      // repeating the work.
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
      target.textContent = null;
      target.btn_goQc = null;
    }
  }
}
