/*
 * Connects MovLibFragment's layout to its fields: bind looks up six required views by ID from the
 * source, casts each into the matching field of the target, and hooks the submit button to
 * onViewClicked. bind returns an InnerUnbinder that holds the target and the submit button view.
 * Calling unbind once clears those fields and removes the click listener; a second call throws.
 */
package com.mibemex.activity.r9.movlib;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;

// Generated code from Butter Knife. Do not modify!
public class MovLibFragment$$ViewBinder<T extends MovLibFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description that Butter Knife puts in its error when the
   * view is absent, so the source must already hold the inflated r9_movlib layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.baseTv, "field 'baseTv'");
    target.baseTv = finder.castView(view, R.id.baseTv, "field 'baseTv'");
    view = finder.findRequiredView(source, R.id.baseCallInTv, "field 'baseCallInTv'");
    target.baseCallInTv = finder.castView(view, R.id.baseCallInTv, "field 'baseCallInTv'");
    view = finder.findRequiredView(source, R.id.goodsInfoTv, "field 'goodsInfoTv'");
    target.goodsInfoTv = finder.castView(view, R.id.goodsInfoTv, "field 'goodsInfoTv'");
    view = finder.findRequiredView(source, R.id.goodsNumberEt, "field 'goodsNumberEt'");
    target.goodsNumberEt = finder.castView(view, R.id.goodsNumberEt, "field 'goodsNumberEt'");
    view = finder.findRequiredView(source, R.id.baseCallOutTv, "field 'baseCallOutTv'");
    target.baseCallOutTv = finder.castView(view, R.id.baseCallOutTv, "field 'baseCallOutTv'");
    view = finder.findRequiredView(source, R.id.goodsSubmitBtn, "field 'goodsSubmitBtn' and method 'onViewClicked'");
    target.goodsSubmitBtn = finder.castView(view, R.id.goodsSubmitBtn, "field 'goodsSubmitBtn'");
    // The unbinder keeps the submit button view so unbind can later detach the click listener even
    // after the target field is nulled.
    unbinder.goodsSubmitBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MovLibFragment> implements Unbinder {
    private T target;

    View goodsSubmitBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target afterwards makes this unbinder single-use, so a second unbind call fails
      // here instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and removes the submit listener so the view no longer calls into
     * the fragment.
     */
    protected void unbind(T target) {
      target.baseTv = null;
      target.baseCallInTv = null;
      target.goodsInfoTv = null;
      target.goodsNumberEt = null;
      target.baseCallOutTv = null;

      goodsSubmitBtnView.setOnClickListener(null);
      target.goodsSubmitBtn = null;
    }
  }
}
