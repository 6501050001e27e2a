/*
 * Binds six widgets of the target fragment from the source view, casting each to its field type.
 * Clicks on the first total label and the right button are routed through a debouncing listener to
 * onViewClicked. The returned unbinder keeps those two clickable views so it can later detach
 * their listeners and null every bound field. It does this once; a second unbind throws.
 */
package com.mibemex.activity.procurement.yesorder_proc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class ProcGarn_One_fragment$$ViewBinder<T extends ProcGarn_One_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1' and method 'onViewClicked'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
    unbinder.tvTotal1View = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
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
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProcGarn_One_fragment> implements Unbinder {
    private T target;

    View tvTotal1View;

    View btnrightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, which makes any later call fail here instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the views stop referencing the
     * fragment.
     */
    protected void unbind(T target) {
      tvTotal1View.setOnClickListener(null);
      target.tvTotal1 = null;
      target.tvTotal2 = null;
      target.tvTotal3 = null;
      target.tvTotal4 = null;
      btnrightView.setOnClickListener(null);
      target.btnright = null;
      target.tvNumber = null;
    }
  }
}
