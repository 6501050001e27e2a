/*
 * Wires the fragment's search box and list fields to views looked up by id in the given source,
 * and returns an unbinder that later sets those same two fields back to null.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_zhijian_final;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class Qc_final_Three_fragment$$ViewBinder<T extends Qc_final_Three_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so both
    // views must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = (ClearEditText) finder.castView(view, R.id.et_Search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (LRecyclerView) finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Qc_final_Three_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * unbind() calls this once with the still-set target; subclasses can override it to clear
     * further fields.
     */
    protected void unbind(T target) {
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
