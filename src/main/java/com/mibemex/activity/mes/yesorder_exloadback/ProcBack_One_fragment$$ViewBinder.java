/*
 * Binds the fragment's views and click handlers by resource id, and returns an object that later
 * undoes those bindings. bind looks up each required view, casts it into the matching fragment
 * field, and attaches a click listener to three of them that forwards to onViewClicked. Those
 * three views are kept in the unbinder so that unbind can detach their listeners and then null
 * every bound field.
 */
package com.mibemex.activity.mes.yesorder_exloadback;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class ProcBack_One_fragment$$ViewBinder<T extends ProcBack_One_fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ProcBack_One_fragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, and ButterKnife uses it in the
    // failure message when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1' and method 'onViewClicked'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
    // Kept so that unbind can remove this listener later; the field alone would not be enough once
    // it has been nulled.
    unbinder.tvTotal1View = view;
    // Each of the three clickable views uses the same target method, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.listview_content, "field 'listviewContent'");
    target.listviewContent = finder.castView(view, R.id.listview_content, "field 'listviewContent'");
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.tv_top3_center, "field 'tv_people'");
    target.tv_people = finder.castView(view, R.id.tv_top3_center, "field 'tv_people'");
    // The btn_right3 view is stored in tv_people_select, which the fragment declares as a
    // TextView.
    view = finder.findRequiredView(source, R.id.btn_right3, "field 'tv_people_select' and method 'onViewClicked'");
    target.tv_people_select = finder.castView(view, R.id.btn_right3, "field 'tv_people_select'");
    unbinder.btnRight3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProcBack_One_fragment> implements Unbinder {
    private T target;

    View tvTotal1View;

    View btnrightView;

    View btnRight3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means the bindings were already cleared, so a second call throws instead of
     * clearing them again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the three click listeners and nulls every field that bind assigned.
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
      target.listviewContent = null;
      target.textContent = null;
      target.tv_people = null;
      btnRight3View.setOnClickListener(null);
      target.tv_people_select = null;
    }
  }
}
