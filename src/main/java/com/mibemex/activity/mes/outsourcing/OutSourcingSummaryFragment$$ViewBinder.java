/*
 * Binds the summary fragment's views, ButterKnife style. bind finds the required search box and
 * recycler view in the source, casts them and assigns them to the target's fields. The returned
 * unbinder later sets both fields back to null.
 */
package com.mibemex.activity.mes.outsourcing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class OutSourcingSummaryFragment$$ViewBinder<T extends OutSourcingSummaryFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    // The recycler view's id comes from the library's resource class, not the app's own.
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OutSourcingSummaryFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
