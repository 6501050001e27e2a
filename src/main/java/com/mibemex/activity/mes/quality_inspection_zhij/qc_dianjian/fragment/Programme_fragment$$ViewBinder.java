/*
 * Binds four views of a Programme_fragment to its fields and clears them again. bind looks up each
 * required view by resource id, casts it to the field's widget type and assigns it. It then
 * returns an InnerUnbinder that holds the target. createUnbinder is the hook that chooses which
 * unbinder bind returns.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class Programme_fragment$$ViewBinder<T extends com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.Programme_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and castView fails when the
    // view is not of the field's type, so a layout mismatch surfaces at bind time rather than
    // later.
    view = (View) finder.findRequiredView(source, R.id.edtscan, "field 'edtscan'");
    target.edtscan = (ClearEditText) finder.castView(view, R.id.edtscan, "field 'edtscan'");
    view = (View) finder.findRequiredView(source, R.id.right_lv, "field 'right_lv'");
    target.right_lv = (ListView) finder.castView(view, R.id.right_lv, "field 'right_lv'");
    view = (View) finder.findRequiredView(source, R.id.rootllt, "field 'rootllt'");
    target.rootllt = (LinearLayout) finder.castView(view, R.id.rootllt, "field 'rootllt'");
    view = (View) finder.findRequiredView(source, R.id.ibn_jia, "field 'ibn_jia'");
    target.ibn_jia = (ImageButton) finder.castView(view, R.id.ibn_jia, "field 'ibn_jia'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.fragment.Programme_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind set; if a binding is added to bind, it must be added
     * here too.
     */
    protected void unbind(T target) {
      target.edtscan = null;
      target.right_lv = null;
      target.rootllt = null;
      target.ibn_jia = null;
    }
  }
}
