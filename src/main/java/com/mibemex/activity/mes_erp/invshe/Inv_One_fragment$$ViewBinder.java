/*
 * Connects the inventory scan fragment to its layout. bind looks up each required view by id in
 * source through the Finder, casts it into the matching field of the target, and attaches
 * debounced click listeners to three buttons that call back into the fragment's onViewClicked
 * overloads. It returns an InnerUnbinder that keeps references to those three clickable views. Its
 * unbind removes the listeners and nulls every bound field on the target, and a second call
 * throws. bind must run before the fragment touches any of these fields.
 */
package com.mibemex.activity.mes_erp.invshe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

/**
 * Binder that the binding library looks up for Inv_One_fragment; every view it binds is required,
 * so a missing id stops binding with an error naming the field.
 */
public class Inv_One_fragment$$ViewBinder<T extends Inv_One_fragment> implements ViewBinder<T> {
  /**
   * Views are resolved in layout order, and each listener is attached right after its field is
   * set; the returned unbinder is the only handle that can reverse this.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_center, "field 'tvTopCenter'");
    target.tvTopCenter = finder.castView(view, R.id.tv_top_center, "field 'tvTopCenter'");
    // The description names both the field and the click method, so an error for a missing view
    // points at both.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // Kept on the unbinder so the listener can be removed later from the view itself, not through
    // the target's field.
    unbinder.btnRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // btn_right goes to the no-argument overload, while btn_btn and btn_right2 pass the
        // clicked view so the fragment can switch on its id.
        target.onViewClicked();
      }
    });
    // The tv_number view is stored in the field tvL1.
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
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right2, "field 'btn_right2' and method 'onViewClicked'");
    target.btn_right2 = finder.castView(view, R.id.btn_right2, "field 'btn_right2'");
    unbinder.btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");
    target.tvContent1 = finder.castView(view, R.id.tv_content1, "field 'tvContent1'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
    target.tvContent2 = finder.castView(view, R.id.tv_content2, "field 'tvContent2'");
    view = finder.findRequiredView(source, R.id.tv_content3, "field 'tvContent3'");
    target.tvContent3 = finder.castView(view, R.id.tv_content3, "field 'tvContent3'");
    view = finder.findRequiredView(source, R.id.tv_content4, "field 'tvContent4'");
    target.tvContent4 = finder.castView(view, R.id.tv_content4, "field 'tvContent4'");
    view = finder.findRequiredView(source, R.id.tv_content5, "field 'tvContent5'");
    target.tvContent5 = finder.castView(view, R.id.tv_content5, "field 'tvContent5'");
    view = finder.findRequiredView(source, R.id.tv_content6, "field 'tvContent6'");
    target.tvContent6 = finder.castView(view, R.id.tv_content6, "field 'tvContent6'");
    view = finder.findRequiredView(source, R.id.tv_content7, "field 'tvContent7'");
    target.tvContent7 = finder.castView(view, R.id.tv_content7, "field 'tvContent7'");
    // llt_two is bound even though the fragment hides it when the layout is inflated.
    view = finder.findRequiredView(source, R.id.llt_two, "field 'llt_two'");
    target.llt_two = finder.castView(view, R.id.llt_two, "field 'llt_two'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the three views that got listeners.
   */
  protected static class InnerUnbinder<T extends Inv_One_fragment> implements Unbinder {
    private T target;

    View btnRightView;
    View btnBtnView;
    View btnRight2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through its stored view before the matching field is nulled; the
     * remaining fields are simply set to null.
     */
    protected void unbind(T target) {
      target.tvTopCenter = null;

      btnRightView.setOnClickListener(null);
      target.btnRight = null;
      target.tvL1 = null;
      target.tv_top2_center = null;
      target.etScan = null;
      target.btnScan = null;
      btnBtnView.setOnClickListener(null);
      target.btnBtn = null;
      btnRight2View.setOnClickListener(null);
      target.btn_right2 = null;
      target.tvContent1 = null;
      target.tvContent2 = null;
      target.tvContent3 = null;
      target.tvContent4 = null;
      target.tvContent5 = null;
      target.tvContent6 = null;
      target.tvContent7 = null;
      target.llt_two = null;
    }
  }
}
