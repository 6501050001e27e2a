/*
 * Binds and clears the fragment's searchRecyclerView field. bind looks up the required view with
 * id searchRecyclerView in the source, casts it into the target, and returns an InnerUnbinder that
 * keeps the target until unbind sets the field back to null.
 */
package com.mibemex.activity.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.searchRecyclerView, "field 'searchRecyclerView'");
    target.searchRecyclerView = finder.castView(view, R.id.searchRecyclerView, "field 'searchRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind sets target to null after clearing, so a second call throws and each binder clears
      // its fields at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.searchRecyclerView = null;
    }
  }
}
