/*
 * Looks up every view field of LabelCreateAndBind_Fragment by id in the given source and assigns
 * it. It also wires four buttons to the fragment's onViewClicked through debounced click
 * listeners. The returned InnerUnbinder keeps those four button views, so unbind can later detach
 * their listeners and null every field. bind must run before unbind, and unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.mibemex.activity.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

/**
 * Typed on T so the same binder serves the fragment and any subclass of it; every field it assigns
 * must stay visible to this class in the same package.
 */
public class LabelCreateAndBind_Fragment$$ViewBinder<T extends LabelCreateAndBind_Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair below first finds the view in source by id, failing with the quoted description if
    // it is absent. It then casts the view to the field's declared type before assigning it.
    view = finder.findRequiredView(source, R.id.DisplayContent, "field 'DisplayContent'");
    target.DisplayContent = finder.castView(view, R.id.DisplayContent, "field 'DisplayContent'");
    view = finder.findRequiredView(source, R.id.cet_LabelQua, "field 'cetLabelQua'");
    target.cetLabelQua = finder.castView(view, R.id.cet_LabelQua, "field 'cetLabelQua'");
    view = finder.findRequiredView(source, R.id.LltLabelQua, "field 'LltLabelQua'");
    target.LltLabelQua = finder.castView(view, R.id.LltLabelQua, "field 'LltLabelQua'");
    view = finder.findRequiredView(source, R.id.cet_LabelPl, "field 'cetLabelPl'");
    target.cetLabelPl = finder.castView(view, R.id.cet_LabelPl, "field 'cetLabelPl'");
    view = finder.findRequiredView(source, R.id.btn_AutoCreate, "field 'btnAutoCreate' and method 'onViewClicked'");
    target.btnAutoCreate = finder.castView(view, R.id.btn_AutoCreate, "field 'btnAutoCreate'");
    // The raw view is kept on the unbinder so that unbind can remove its listener even though the
    // fragment's field is nulled at the same time.
    unbinder.btnAutoCreateView = view;
    // All four buttons route to the single onViewClicked, which tells them apart by view id. The
    // debouncing base class collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LltLabelPl, "field 'LltLabelPl'");
    target.LltLabelPl = finder.castView(view, R.id.LltLabelPl, "field 'LltLabelPl'");
    view = finder.findRequiredView(source, R.id.cet_LabelRoughPl, "field 'cetLabelRoughPl'");
    target.cetLabelRoughPl = finder.castView(view, R.id.cet_LabelRoughPl, "field 'cetLabelRoughPl'");
    view = finder.findRequiredView(source, R.id.LltLabelRoughPl, "field 'LltLabelRoughPl'");
    target.LltLabelRoughPl = finder.castView(view, R.id.LltLabelRoughPl, "field 'LltLabelRoughPl'");
    view = finder.findRequiredView(source, R.id.cb_bluePrint, "field 'cbBluePrint'");
    target.cbBluePrint = finder.castView(view, R.id.cb_bluePrint, "field 'cbBluePrint'");
    view = finder.findRequiredView(source, R.id.btn_ExtendBind, "field 'btnExtendBind' and method 'onViewClicked'");
    target.btnExtendBind = finder.castView(view, R.id.btn_ExtendBind, "field 'btnExtendBind'");
    unbinder.btnExtendBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_CreateLabel, "field 'btnCreateLabel' and method 'onViewClicked'");
    target.btnCreateLabel = finder.castView(view, R.id.btn_CreateLabel, "field 'btnCreateLabel'");
    unbinder.btnCreateLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Conn, "field 'btnConn' and method 'onViewClicked'");
    target.btnConn = finder.castView(view, R.id.btn_Conn, "field 'btnConn'");
    unbinder.btnConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_Content, "field 'llt_Content'");
    target.llt_Content = finder.castView(view, R.id.llt_Content, "field 'llt_Content'");
    view = finder.findRequiredView(source, R.id.et_inputCount, "field 'et_inputCount'");
    target.et_inputCount = finder.castView(view, R.id.et_inputCount, "field 'et_inputCount'");
    view = finder.findRequiredView(source, R.id.ttb_ItemViewSupplier, "field 'ttb_ItemViewSupplier'");
    target.ttb_ItemViewSupplier = finder.castView(view, R.id.ttb_ItemViewSupplier, "field 'ttb_ItemViewSupplier'");
    // The caller must hold on to this unbinder; it is the only object that remembers the four
    // button views whose listeners need detaching.
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LabelCreateAndBind_Fragment> implements Unbinder {
    private T target;

    /**
     * The four button views are kept separately from the fragment fields only so that their click
     * listeners can be removed in unbind.
     */
    View btnAutoCreateView;

    View btnExtendBindView;

    View btnCreateLabelView;

    View btnConnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final entry point: it rejects a second call, delegates the clearing, then drops target so
     * that the next call is detected.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that does the actual clearing; it assumes bind has filled all four button
     * views, since each is dereferenced without a check.
     */
    protected void unbind(T target) {
      target.DisplayContent = null;
      target.cetLabelQua = null;
      target.LltLabelQua = null;
      target.cetLabelPl = null;

      // Each button's listener is detached before its field is nulled, so the view no longer holds
      // a path back to the fragment through the anonymous listener.
      btnAutoCreateView.setOnClickListener(null);
      target.btnAutoCreate = null;
      target.LltLabelPl = null;
      target.cetLabelRoughPl = null;
      target.LltLabelRoughPl = null;
      target.cbBluePrint = null;

      btnExtendBindView.setOnClickListener(null);
      target.btnExtendBind = null;

      btnCreateLabelView.setOnClickListener(null);
      target.btnCreateLabel = null;

      btnConnView.setOnClickListener(null);
      target.btnConn = null;
      target.llt_Content = null;
      target.et_inputCount = null;
      target.ttb_ItemViewSupplier = null;
    }
  }
}
