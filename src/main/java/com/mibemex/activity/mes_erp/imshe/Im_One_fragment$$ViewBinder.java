/*
 * Wires the fragment's views for Butter Knife. bind looks up three required text views by resource
 * ID and stores them in the fragment's fields, then attaches debounced click listeners to the two
 * buttons, which call the two onViewClicked overloads. The returned InnerUnbinder keeps the button
 * views so that unbind can detach their listeners and null the text fields; unbind must be called
 * at most once.
 */
package com.mibemex.activity.mes_erp.imshe;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Im_One_fragment$$ViewBinder<T extends Im_One_fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each button view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_center, "field 'tvTopCenter'");
    target.tvTopCenter = finder.castView(view, R.id.tv_top_center, "field 'tvTopCenter'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvL1'");
    target.tvL1 = finder.castView(view, R.id.tv_number, "field 'tvL1'");
    view = finder.findRequiredView(source, R.id.tv_top2_center, "field 'tv_top2_center'");
    target.tv_top2_center = finder.castView(view, R.id.tv_top2_center, "field 'tv_top2_center'");
    // This button calls the overload that takes the clicked view, and that method checks the
    // view's ID itself.
    view = finder.findRequiredView(source, R.id.btn_right2, "method 'onViewClicked'");
    unbinder.btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    unbinder.btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Im_One_fragment> implements Unbinder {
    private T target;

    View btnRight2View;

    View btnRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTopCenter = null;
      target.tvL1 = null;
      target.tv_top2_center = null;

      // Listeners are removed through the stored views because the fragment has no fields for the
      // buttons.
      btnRight2View.setOnClickListener(null);
      btnRightView.setOnClickListener(null);
    }
  }
}
