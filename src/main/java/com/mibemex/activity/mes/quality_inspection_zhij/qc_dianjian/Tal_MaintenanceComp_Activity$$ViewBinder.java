/*
 * Binds the two views of Tal_MaintenanceComp_Activity with ButterKnife and clears them again. bind
 * looks up each required view by id, casts it and stores it in the activity's public field. The
 * returned InnerUnbinder nulls the same fields when the view is torn down.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Tal_MaintenanceComp_Activity$$ViewBinder<T extends Tal_MaintenanceComp_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The layout id btn_lcf feeds the field btn_saveData, so the ids and field names do not match
    // one to one.
    view = finder.findRequiredView(source, R.id.btn_lcf, "field 'btn_saveData'");
    target.btn_saveData = finder.castView(view, R.id.btn_lcf, "field 'btn_saveData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Tal_MaintenanceComp_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than silently doing nothing, because target is cleared after
      // the first call.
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
