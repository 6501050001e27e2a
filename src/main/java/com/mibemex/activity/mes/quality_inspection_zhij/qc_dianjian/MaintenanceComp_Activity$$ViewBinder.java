/*
 * Binds the two view fields of MaintenanceComp_Activity and clears them again. bind finds the tab
 * layout and the view with id btn_lcf in the source, casts them into the target's fields and
 * returns an unbinder that holds the target. Unbinding nulls both fields once and then drops the
 * target, so a second unbind throws.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class MaintenanceComp_Activity$$ViewBinder<T extends MaintenanceComp_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The layout id btn_lcf is stored in the field btn_saveData, so the names differ between the
    // layout and the activity.
    view = finder.findRequiredView(source, R.id.btn_lcf, "field 'btn_saveData'");
    target.btn_saveData = finder.castView(view, R.id.btn_lcf, "field 'btn_saveData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MaintenanceComp_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout = null;
      target.btn_saveData = null;
    }
  }
}
