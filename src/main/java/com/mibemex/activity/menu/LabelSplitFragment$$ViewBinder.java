/*
 * Connects each annotated view field of a LabelSplitFragment to its view in the inflated layout,
 * and returns an Unbinder that later clears those same fields. bind looks up all seven views by
 * resource id, casts each one to its field's type and stores it on the target. InnerUnbinder holds
 * the target only until unbind nulls the seven fields.
 */
package com.mibemex.activity.menu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mibemex.widget.ClearEditText;
import com.dorlania.R;

public class LabelSplitFragment$$ViewBinder<T extends LabelSplitFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, and because createUnbinder is protected a subclass
    // can supply its own clearing logic.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout. castView then checks the widget type, so a layout that changes a widget's type fails
    // here at bind time.
    view = (View) finder.findRequiredView(source, R.id.et_scan, "field 'etScan'");
    target.etScan = (ClearEditText) finder.castView(view, R.id.et_scan, "field 'etScan'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.label_changeNumber, "field 'labelChangeNumber'");
    target.labelChangeNumber = (EditText) finder.castView(view, R.id.label_changeNumber, "field 'labelChangeNumber'");
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_Commit'");
    target.btn_Commit = (Button) finder.castView(view, R.id.btn_commit, "field 'btn_Commit'");
    view = (View) finder.findRequiredView(source, R.id.cb_bluePrint, "field 'cb_bluePrint'");
    target.cb_bluePrint = (CheckBox) finder.castView(view, R.id.cb_bluePrint, "field 'cb_bluePrint'");
    view = (View) finder.findRequiredView(source, R.id.btn_Conn, "field 'btnConn'");
    target.btnConn = (Button) finder.castView(view, R.id.btn_Conn, "field 'btnConn'");
    view = (View) finder.findRequiredView(source, R.id.llt_layout, "field 'llt_layout'");
    target.llt_layout = (LinearLayout) finder.castView(view, R.id.llt_layout, "field 'llt_layout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LabelSplitFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so a new binding has to be added in
     * both places.
     */
    protected void unbind(T target) {
      target.etScan = null;
      target.tvName = null;
      target.labelChangeNumber = null;
      target.btn_Commit = null;
      target.cb_bluePrint = null;
      target.btnConn = null;
      target.llt_layout = null;
    }
  }
}
