/*
 * Connects a SocketActivity's annotated view fields to views found by id, and clears them again on
 * unbind. bind looks up each required view, casts it to the field's type and stores it on the
 * target, then returns an unbinder that holds that target. unbind may run only once: it nulls
 * every bound field and drops the target, and a second call throws IllegalStateException.
 */
package com.mibemex.tool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class SocketActivity$$ViewBinder<T extends com.mibemex.tool.SocketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field, so a failed lookup can say which binding was missing.
    view = finder.findRequiredView(source, R.id.conn_editlocation, "field 'connEditlocation'");
    target.connEditlocation = finder.castView(view, R.id.conn_editlocation, "field 'connEditlocation'");
    view = finder.findRequiredView(source, R.id.connecting, "field 'connecting'");
    target.connecting = finder.castView(view, R.id.connecting, "field 'connecting'");
    view = finder.findRequiredView(source, R.id.conn_edit, "field 'conn_edit'");
    target.conn_edit = finder.castView(view, R.id.conn_edit, "field 'conn_edit'");
    view = finder.findRequiredView(source, R.id.conn_editlocationport, "field 'conn_editlocationport'");
    target.conn_editlocationport = finder.castView(view, R.id.conn_editlocationport, "field 'conn_editlocationport'");
    view = finder.findRequiredView(source, R.id.conn_btn_send, "field 'conn_btn_send'");
    target.conn_btn_send = finder.castView(view, R.id.conn_btn_send, "field 'conn_btn_send'");
    view = finder.findRequiredView(source, R.id.conn_tv_content, "field 'connTvContent'");
    target.connTvContent = finder.castView(view, R.id.conn_tv_content, "field 'connTvContent'");
    view = finder.findRequiredView(source, R.id.state_conn, "field 'state_conn'");
    target.state_conn = finder.castView(view, R.id.state_conn, "field 'state_conn'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mibemex.tool.SocketActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference is what makes the check above reject a second unbind.
      target = null;
    }

    /**
     * Must null the same fields that bind assigns, so the two lists have to change together when a
     * binding is added.
     */
    protected void unbind(T target) {
      target.connEditlocation = null;
      target.connecting = null;
      target.conn_edit = null;
      target.conn_editlocationport = null;
      target.conn_btn_send = null;
      target.connTvContent = null;
      target.state_conn = null;
    }
  }
}
