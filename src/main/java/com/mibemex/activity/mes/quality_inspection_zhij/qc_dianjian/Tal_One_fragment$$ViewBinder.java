/*
 * Binds five views of Tal_One_fragment with ButterKnife: the scan text field, the scan button, a
 * plain button, the delay field and the auto-advance toggle. bind finds each required view by id,
 * casts it to the field's type and assigns it. The returned InnerUnbinder later sets those fields
 * back to null.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Tal_One_fragment$$ViewBinder<T extends Tal_One_fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. A missing required view throws from
    // findRequiredView, and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_scan, "field 'etScan'");
    target.etScan = finder.castView(view, R.id.et_scan, "field 'etScan'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_btn, "field 'btnBtn'");
    target.btnBtn = finder.castView(view, R.id.btn_btn, "field 'btnBtn'");
    view = finder.findRequiredView(source, R.id.edt_left, "field 'edtLeft'");
    target.edtLeft = finder.castView(view, R.id.edt_left, "field 'edtLeft'");
    view = finder.findRequiredView(source, R.id.tbn_right, "field 'tbnRight'");
    target.tbnRight = finder.castView(view, R.id.tbn_right, "field 'tbnRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Tal_One_fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned, so the fragment holds no references to
     * destroyed views.
     */
    protected void unbind(T target) {
      target.etScan = null;
      target.btnScan = null;
      target.btnBtn = null;
      target.edtLeft = null;
      target.tbnRight = null;
    }
  }
}
