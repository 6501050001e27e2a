/*
 * Wires the activity's print checkbox, connect button and update button to their views by ID when
 * bound. It returns an unbinder that later clears the same three fields, so the activity no longer
 * holds those views.
 */
package com.mibemex.activity.mes.margin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Margin_main_Activity$$ViewBinder<T extends Margin_main_Activity> implements ViewBinder<T> {
  /**
   * Each field is looked up as a required view and then cast to its widget type. The quoted text
   * names the field in the library's error if either step fails.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_bluePrint, "field 'cbBluePrint'");
    target.cbBluePrint = (CheckBox) finder.castView(view, R.id.cb_bluePrint, "field 'cbBluePrint'");
    view = (View) finder.findRequiredView(source, R.id.btn_Conn, "field 'btnConn'");
    target.btnConn = (Button) finder.castView(view, R.id.btn_Conn, "field 'btnConn'");
    view = (View) finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = (Button) finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Margin_main_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * An unbinder works once. The first call clears the fields and drops the target, so a second
     * call finds it null and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cbBluePrint = null;
      target.btnConn = null;
      target.btnUpdate = null;
    }
  }
}
