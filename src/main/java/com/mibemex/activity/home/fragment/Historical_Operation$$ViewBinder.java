/*
 * Binds the three views the fragment needs (the search box, the recycler list and the load-state
 * root) by finding each required view in the source and casting it onto the target's fields. It
 * returns an unbinder that later sets those same fields to null. The unbinder holds the target
 * until unbind runs once.
 */
package com.mibemex.activity.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Historical_Operation$$ViewBinder<T extends Historical_Operation> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadSirRootView, "field 'loadSirRootView'");
    target.loadSirRootView = finder.castView(view, R.id.loadSirRootView, "field 'loadSirRootView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends Historical_Operation> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is set to null after the first call, so a second call
      // throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.mRecyclerView = null;
      target.loadSirRootView = null;
    }
  }
}
