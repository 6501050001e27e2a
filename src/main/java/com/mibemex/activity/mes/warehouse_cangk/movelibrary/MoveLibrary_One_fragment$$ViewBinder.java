/*
 * Binds the fragment's layout views to its fields and routes both location buttons to its
 * onViewClicked handler. bind looks up each required view by id, casts it into the matching field,
 * and keeps the two button views on the returned unbinder. Later, unbind detaches the button
 * listeners and nulls every bound field, and it may run only once.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class MoveLibrary_One_fragment$$ViewBinder<T extends MoveLibrary_One_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be stored on it as soon as that button
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvleft_source, "field 'tvleftSource'");
    target.tvleftSource = finder.castView(view, R.id.tvleft_source, "field 'tvleftSource'");
    view = finder.findRequiredView(source, R.id.tvcenter_source, "field 'tvcenterSource'");
    target.tvcenterSource = finder.castView(view, R.id.tvcenter_source, "field 'tvcenterSource'");
    // The description names both the field and the handler, so an error for a missing view reports
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.btn_source, "field 'btnSource' and method 'onViewClicked'");
    target.btnSource = finder.castView(view, R.id.btn_source, "field 'btnSource'");
    // The unbinder keeps its own reference so it can detach the listener without going through the
    // fragment's field.
    unbinder.btnSourceView = view;
    // Both buttons call the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvleft_target, "field 'tvleftTarget'");
    target.tvleftTarget = finder.castView(view, R.id.tvleft_target, "field 'tvleftTarget'");
    view = finder.findRequiredView(source, R.id.tvcenter_target, "field 'tvcenterTarget'");
    target.tvcenterTarget = finder.castView(view, R.id.tvcenter_target, "field 'tvcenterTarget'");
    view = finder.findRequiredView(source, R.id.btn_target, "field 'btnTarget' and method 'onViewClicked'");
    target.btnTarget = finder.castView(view, R.id.btn_target, "field 'btnTarget'");
    unbinder.btnTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_number layout id is bound to the field named tvL1.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvL1'");
    target.tvL1 = finder.castView(view, R.id.tv_number, "field 'tvL1'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoveLibrary_One_fragment> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the marker that bindings are already cleared.
     */
    private T target;

    View btnSourceView;

    View btnTargetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of writing to the fields of a fragment that has already been
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The button listeners are removed here as well as the fields being nulled, so the views stop
     * calling back into the fragment.
     */
    protected void unbind(T target) {
      target.tvleftSource = null;
      target.tvcenterSource = null;
      btnSourceView.setOnClickListener(null);
      target.btnSource = null;
      target.tvleftTarget = null;
      target.tvcenterTarget = null;
      btnTargetView.setOnClickListener(null);
      target.btnTarget = null;
      target.tvL1 = null;
    }
  }
}
