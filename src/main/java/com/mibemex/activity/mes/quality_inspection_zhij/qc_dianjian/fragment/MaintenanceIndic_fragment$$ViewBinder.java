/*
 * Connects MaintenanceIndic_fragment's four view fields to views in its layout and returns an
 * unbinder that later clears those fields again.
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

public class MaintenanceIndic_fragment$$ViewBinder<T extends MaintenanceIndic_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so it holds the same target whose fields are filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required; the description string names the field in the error raised when
    // that ID is missing from the layout.
    view = finder.findRequiredView(source, R.id.edtscan, "field 'edtscan'");
    target.edtscan = finder.castView(view, R.id.edtscan, "field 'edtscan'");
    view = finder.findRequiredView(source, R.id.right_lv, "field 'right_lv'");
    target.right_lv = finder.castView(view, R.id.right_lv, "field 'right_lv'");
    view = finder.findRequiredView(source, R.id.rootllt, "field 'rootllt'");
    target.rootllt = finder.castView(view, R.id.rootllt, "field 'rootllt'");
    view = finder.findRequiredView(source, R.id.ibn_jia, "field 'ibn_jia'");
    target.ibn_jia = finder.castView(view, R.id.ibn_jia, "field 'ibn_jia'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an unbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MaintenanceIndic_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtscan = null;
      target.right_lv = null;
      target.rootllt = null;
      target.ibn_jia = null;
    }
  }
}
