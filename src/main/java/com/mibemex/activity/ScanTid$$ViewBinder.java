/*
 * Connects ScanTid's four view fields to views found in the given source and returns an unbinder
 * that clears them. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. The returned InnerUnbinder holds the target until unbind, which nulls
 * those same four fields and then drops its reference.
 */
package com.mibemex.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class ScanTid$$ViewBinder<T extends ScanTid> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ScanTid$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_StartRead, "field 'btn_StartRead'");
    target.btn_StartRead = finder.castView(view, R.id.btn_StartRead, "field 'btn_StartRead'");
    view = finder.findRequiredView(source, R.id.btn_StopRead, "field 'btn_StopRead'");
    target.btn_StopRead = finder.castView(view, R.id.btn_StopRead, "field 'btn_StopRead'");
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    // The recycler view id comes from a different R class than the buttons and search field,
    // matching that field's annotation in ScanTid.
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected ScanTid$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ScanTid$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScanTid> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already dropped and fails instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btn_StartRead = null;
      target.btn_StopRead = null;
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
