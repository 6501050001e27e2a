/*
 * Binds the fragment's view fields to views found by id in the given source, and attaches
 * debounced click listeners to the person-select and warehouse buttons that forward to
 * onViewClicked. bind looks up each required view and casts it into its target field. It also
 * records the two clickable views in an InnerUnbinder and returns it. unbind then nulls the fields
 * and removes those two listeners, and it works only once because a second call throws.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mibemex.InputTopUtils;
import com.dorlania.R;

public class NmarketLoadOne_fragment$$ViewBinder<T extends NmarketLoadOne_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_warehousecenter, "field 'tvTopCenter'");
    target.tvTopCenter = finder.castView(view, R.id.tv_warehousecenter, "field 'tvTopCenter'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_content1, "field 'btn_content1'");
    target.btn_content1 = finder.castView(view, R.id.btn_content1, "field 'btn_content1'");
    view = finder.findRequiredView(source, R.id.inputtopUtils, "field 'inputtopUtils'");
    target.inputtopUtils = finder.castView(view, R.id.inputtopUtils, "field 'inputtopUtils'");
    view = finder.findRequiredView(source, R.id.tv_top3_center, "field 'tv_people'");
    target.tv_people = finder.castView(view, R.id.tv_top3_center, "field 'tv_people'");
    // btn_right3 is both the tv_people_select field and a click source, so it is cast into the
    // field and also kept on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.btn_right3, "field 'tv_people_select' and method 'onViewClicked'");
    target.tv_people_select = finder.castView(view, R.id.btn_right3, "field 'tv_people_select'");
    unbinder.btnRight3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_warehouse has no field; the view is kept only so unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.btn_warehouse, "method 'onViewClicked'");
    unbinder.btnWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder with extra cleanup; the default just wraps
   * the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NmarketLoadOne_fragment> implements Unbinder {
    private T target;

    View btnRight3View;

    View btnWarehouseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a repeated call fail instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTopCenter = null;
      target.tv_number = null;
      target.btnScan = null;
      target.btn_content1 = null;
      target.inputtopUtils = null;
      target.tv_people = null;
      // Detaching the listeners stops the views from keeping a reference to the fragment through
      // the anonymous listener classes.
      btnRight3View.setOnClickListener(null);
      target.tv_people_select = null;
      btnWarehouseView.setOnClickListener(null);
    }
  }
}
