/*
 * Binds the six views that NoOrderEoexFour_fragment uses, looking each one up by id in the source
 * and storing it in the matching field of the target. bind returns an unbinder that holds the
 * target and can clear those fields once.
 */
package com.mibemex.activity.erp.exturn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class NoOrderEoexFour_fragment$$ViewBinder<T extends NoOrderEoexFour_fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so it can be returned after all fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the field in the message, when the id is absent; castView
    // then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_r1, "field 'tvR1'");
    target.tvR1 = finder.castView(view, R.id.tv_r1, "field 'tvR1'");
    view = finder.findRequiredView(source, R.id.tv_r2, "field 'tvR2'");
    target.tvR2 = finder.castView(view, R.id.tv_r2, "field 'tvR2'");
    view = finder.findRequiredView(source, R.id.edt_r3, "field 'edtR3'");
    target.edtR3 = finder.castView(view, R.id.edt_r3, "field 'edtR3'");
    view = finder.findRequiredView(source, R.id.tv_bootom, "field 'tvBootom'");
    target.tvBootom = finder.castView(view, R.id.tv_bootom, "field 'tvBootom'");
    view = finder.findRequiredView(source, R.id.layoutcard, "field 'layoutcard'");
    target.layoutcard = finder.castView(view, R.id.layoutcard, "field 'layoutcard'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NoOrderEoexFour_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the fragment no longer holds its views.
     */
    protected void unbind(T target) {
      target.tvR1 = null;
      target.tvR2 = null;
      target.edtR3 = null;
      target.tvBootom = null;
      target.layoutcard = null;
      target.btnCommit = null;
    }
  }
}
