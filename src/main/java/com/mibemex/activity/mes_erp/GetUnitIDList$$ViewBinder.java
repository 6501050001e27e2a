/*
 * Connects the four views that GetUnitIDList uses (slide bar, centre text, search box and recycler
 * view) to its package-visible fields. Binding fails at once if any id is missing from the layout.
 * The returned unbinder clears the same four fields. A second unbind throws IllegalStateException,
 * because the target reference is dropped after the first one.
 */
package com.mibemex.activity.mes_erp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvenor.R;
import com.selvenor.utils.IndexSlideBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;

public class GetUnitIDList$$ViewBinder<T extends GetUnitIDList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and castView then casts the view to the
    // field's type; each field is handled in this two-step way.
    view = finder.findRequiredView(source, R.id.indexSliderBar, "field 'indexSliderBar'");
    target.indexSliderBar = finder.castView(view, R.id.indexSliderBar, "field 'indexSliderBar'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, com.dorlania.R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, com.dorlania.R.id.et_Search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GetUnitIDList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference serves as the once-only flag: null means the bindings were already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.indexSliderBar = null;
      target.tvCenter = null;
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
