/*
 * Binds DvtLevelActivity's list view to its listView field and clears it again. bind looks up
 * ulistview in the source, casts it, assigns it to the target and returns an unbinder over that
 * target. The unbinder's first unbind nulls the field, and a second call throws
 * IllegalStateException.
 */
package com.mibemex.activity.mes.quality_inspection_zhij;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class DvtLevelActivity$$ViewBinder<T extends DvtLevelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ulistview, "field 'listView'");
    target.listView = finder.castView(view, R.id.ulistview, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DvtLevelActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes the null check above reject any further unbind call.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
    }
  }
}
