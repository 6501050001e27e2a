/*
 * Connects the fragment's layout views to its fields and sends clicks from five buttons to its
 * onViewClicked handlers, then returns an unbinder that undoes this. bind looks up each view by
 * resource id in the source and casts it into the matching target field. For each clickable view
 * it also records the view on the unbinder and attaches a debouncing click listener. unbind may
 * run only once: it nulls the fields, removes the listeners from the recorded views and drops the
 * target, so a second call throws.
 */
package com.mibemex.activity.erp.exturn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class NoOrderEoexOne_fragment$$ViewBinder<T extends NoOrderEoexOne_fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it while it is
    // wired. unbind needs those references to remove the listeners, including from buttons that
    // have no field on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_top_center, "field 'tvTopCenter'");
    target.tvTopCenter = finder.castView(view, R.id.tv_top_center, "field 'tvTopCenter'");
    // The view with id tv_number is stored in the field tvL1. The description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvL1'");
    target.tvL1 = finder.castView(view, R.id.tv_number, "field 'tvL1'");
    view = finder.findRequiredView(source, R.id.tv_top2_center, "field 'tv_top2_center'");
    target.tv_top2_center = finder.castView(view, R.id.tv_top2_center, "field 'tv_top2_center'");
    view = finder.findRequiredView(source, R.id.et_scan, "field 'etScan'");
    target.etScan = finder.castView(view, R.id.et_scan, "field 'etScan'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_btn, "field 'btnBtn' and method 'onViewClicked'");
    target.btnBtn = finder.castView(view, R.id.btn_btn, "field 'btnBtn'");
    unbinder.btnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right2, "field 'btn_right2' and method 'onViewClicked'");
    target.btn_right2 = finder.castView(view, R.id.btn_right2, "field 'btn_right2'");
    unbinder.btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btn_warehouse, btn_content1 and btn_right have no field on the target, so the copy kept on
    // the unbinder is the only reference used to unbind them.
    view = finder.findRequiredView(source, R.id.btn_warehouse, "method 'onViewClicked'");
    unbinder.btnWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_content1, "method 'onViewClicked'");
    unbinder.btnContent1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike the other four buttons, btn_right calls the no-argument onViewClicked overload, so
    // its handler never receives the clicked view.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    unbinder.btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. A null target marks bindings
   * that are already cleared.
   */
  protected static class InnerUnbinder<T extends NoOrderEoexOne_fragment> implements Unbinder {
    private T target;

    View btnBtnView;

    View btnRight2View;

    View btnWarehouseView;

    View btnContent1View;

    View btnRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check and the clearing of target always wrap the overridable
     * unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTopCenter = null;
      target.tvL1 = null;
      target.tv_top2_center = null;
      target.etScan = null;
      target.btnScan = null;
      btnBtnView.setOnClickListener(null);
      target.btnBtn = null;
      btnRight2View.setOnClickListener(null);
      target.btn_right2 = null;
      btnWarehouseView.setOnClickListener(null);
      btnContent1View.setOnClickListener(null);
      btnRightView.setOnClickListener(null);
    }
  }
}
