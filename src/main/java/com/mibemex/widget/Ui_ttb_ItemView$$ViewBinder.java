/*
 * Connects a Ui_ttb_ItemView to its layout views: bind looks up each required view by id, casts it
 * into the matching field, and for the three clickable views installs a click listener that
 * forwards to onViewClicked. The clickable views are kept in an InnerUnbinder, whose unbind
 * removes those listeners and nulls every bound field, so it must run after bind and only once.
 */
package com.mibemex.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Ui_ttb_ItemView$$ViewBinder<T extends Ui_ttb_ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.util_ttb_t, "field 'utilTtbT' and method 'onViewClicked'");
    target.utilTtbT = finder.castView(view, R.id.util_ttb_t, "field 'utilTtbT'");
    unbinder.viewUtilTtbT = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.util_ttb_tt, "field 'utilTtbTt' and method 'onViewClicked'");
    target.utilTtbTt = finder.castView(view, R.id.util_ttb_tt, "field 'utilTtbTt'");
    unbinder.viewUtilTtbTt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.util_ttb_ttb, "field 'utilTtbTtb' and method 'onViewClicked'");
    target.utilTtbTtb = finder.castView(view, R.id.util_ttb_ttb, "field 'utilTtbTtb'");
    unbinder.viewUtilTtbTtb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout has no click handler, so it is bound as a field only and the unbinder does not
    // keep it.
    view = finder.findRequiredView(source, R.id.util_ttb_layout, "field 'utilTtbLayout'");
    target.utilTtbLayout = finder.castView(view, R.id.util_ttb_layout, "field 'utilTtbLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Ui_ttb_ItemView> implements Unbinder {
    private T target;

    View viewUtilTtbT;

    View viewUtilTtbTt;

    View viewUtilTtbTtb;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target makes a second unbind throw instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      viewUtilTtbT.setOnClickListener(null);
      target.utilTtbT = null;

      viewUtilTtbTt.setOnClickListener(null);
      target.utilTtbTt = null;

      viewUtilTtbTtb.setOnClickListener(null);
      target.utilTtbTtb = null;

      target.utilTtbLayout = null;
    }
  }
}
