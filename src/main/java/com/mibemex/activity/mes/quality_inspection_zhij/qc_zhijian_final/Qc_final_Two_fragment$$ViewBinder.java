/*
 * Binds the fragment's search box and list view from the inflated layout into its fields by
 * resource id, and returns an unbinder that sets both fields back to null. findRequiredView looks
 * each view up and castView casts it to the field's type. The unbinder clears the fields once; a
 * second unbind call throws.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class Qc_final_Two_fragment$$ViewBinder<T extends com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_Two_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_Two_fragment$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    // The list view's id is taken from a different R class than the search box's id; both must
    // exist in the layout being bound.
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return viewBinding;
  }

  protected com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_Two_fragment$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_Two_fragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final.Qc_final_Two_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so the second call fails here instead of clearing
      // the fields again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Dropping the target both releases the fragment and marks these bindings as cleared for the
      // guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
