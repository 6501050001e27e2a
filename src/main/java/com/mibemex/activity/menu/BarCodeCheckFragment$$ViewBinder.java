/*
 * Binds the two TextViews of BarCodeCheckFragment from a view source by resource id and returns an
 * Unbinder that clears them again. bind looks each view up as required and casts it into the
 * target field. The InnerUnbinder keeps the target only until the first unbind, which nulls both
 * fields and then its own reference, so a second unbind throws IllegalStateException.
 */
package com.mibemex.activity.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class BarCodeCheckFragment$$ViewBinder<T extends BarCodeCheckFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_scanRFID, "field 'etScanRFID'");
    target.etScanRFID = finder.castView(view, R.id.et_scanRFID, "field 'etScanRFID'");
    view = finder.findRequiredView(source, R.id.tv_Result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_Result, "field 'tvResult'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BarCodeCheckFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etScanRFID = null;
      target.tvResult = null;
    }
  }
}
