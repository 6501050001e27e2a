/*
 * Binds the quality-check fragment's search box and list fields to views with matching ids under a
 * source view, and returns an unbinder that nulls them again. Every lookup is required, so a
 * missing id fails at bind time.
 */
package com.mibemex.activity.home.fragment.message_fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class QualityCheckInformation_frg$$ViewBinder<T extends QualityCheckInformation_frg>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    // The list id is taken from another R class than the search box id.
    view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QualityCheckInformation_frg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference.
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
