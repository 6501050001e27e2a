/*
 * Binds the search field and the recycler view of OutSourcingDetailedFragment to its fields by
 * view id, and clears them again on unbind. bind looks up each required view in the source, casts
 * it into the target field and returns an InnerUnbinder that holds the target until unbind runs.
 */
package com.mibemex.activity.mes.outsourcing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class OutSourcingDetailedFragment$$ViewBinder<T extends OutSourcingDetailedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OutSourcingDetailedFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first unbind, so a second call throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that clears each bound field so the fragment no longer holds its views.
     */
    protected void unbind(T target) {
      target.etSearch = null;
      target.mRecyclerView = null;
    }
  }
}
