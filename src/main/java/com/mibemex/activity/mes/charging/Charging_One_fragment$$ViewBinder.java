/*
 * Binds four views from the fragment's layout into its fields by resource id, and returns an
 * unbinder that clears those fields again. bind finds each required view through the Finder, casts
 * it to the field's type and assigns it. InnerUnbinder keeps the target until unbind is first
 * called; a second call throws.
 */
package com.mibemex.activity.mes.charging;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mibemex.widget.BaseTitleBar;
import com.dorlania.R;

public class Charging_One_fragment$$ViewBinder<T extends Charging_One_fragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so all four ids must exist in the view tree passed in as
   * source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.baseTitle1, "field 'baseTitle1'");
    target.baseTitle1 = finder.castView(view, R.id.baseTitle1, "field 'baseTitle1'");
    view = finder.findRequiredView(source, R.id.baseTitle2, "field 'baseTitle2'");
    target.baseTitle2 = finder.castView(view, R.id.baseTitle2, "field 'baseTitle2'");
    view = finder.findRequiredView(source, R.id.btn_loadMore, "field 'btn_loadMore'");
    target.btn_loadMore = finder.castView(view, R.id.btn_loadMore, "field 'btn_loadMore'");
    return unbinder;
  }

  /**
   * A binder subclass can override this to supply an InnerUnbinder subclass whose unbind(T) clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Charging_One_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the double-call guard can't be bypassed: target is nulled after delegating, and a
     * second call hits the exception.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields assigned in bind; keep both lists in step.
     */
    protected void unbind(T target) {
      target.textContent = null;
      target.baseTitle1 = null;
      target.baseTitle2 = null;
      target.btn_loadMore = null;
    }
  }
}
