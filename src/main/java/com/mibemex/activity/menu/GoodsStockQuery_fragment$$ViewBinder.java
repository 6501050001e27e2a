/*
 * Binds the fragment's layout views into its annotated fields and hooks the right button to
 * onViewClicked, returning an unbinder that undoes this. bind looks up each required view by id in
 * the source, casts it to the field's type and stores it on the target. The unbinder keeps the
 * button view so that its click listener can be detached later. unbind works only once: a second
 * call throws, because the target reference has already been cleared.
 */
package com.mibemex.activity.menu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class GoodsStockQuery_fragment$$ViewBinder<T extends GoodsStockQuery_fragment> implements
        ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so that the button view can be recorded on it while binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_center, "field 'tvTopCenter'");
    target.tvTopCenter = finder.castView(view, R.id.tv_top_center, "field 'tvTopCenter'");
    // The description names both the field and the click method, so an error about a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    unbinder.btnRightView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top2_center, "field 'tv_top2_center'");
    target.tv_top2_center = finder.castView(view, R.id.tv_top2_center, "field 'tv_top2_center'");
    view = finder.findRequiredView(source, R.id.et_scan, "field 'etScan'");
    target.etScan = finder.castView(view, R.id.et_scan, "field 'etScan'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_btn, "field 'btnBtn'");
    target.btnBtn = finder.castView(view, R.id.btn_btn, "field 'btnBtn'");
    view = finder.findRequiredView(source, R.id.ulistview, "field 'ulistview'");
    target.ulistview = finder.castView(view, R.id.ulistview, "field 'ulistview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind. btnRightView is kept separately so the listener can be cleared
   * even though the target's button field is nulled in the same pass.
   */
  protected static class InnerUnbinder<T extends GoodsStockQuery_fragment> implements Unbinder {
    View btnRightView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails loudly
      // instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTopCenter = null;
      // Removing the listener drops the anonymous class's reference to the target fragment.
      btnRightView.setOnClickListener(null);
      target.btnRight = null;
      target.tv_top2_center = null;
      target.etScan = null;
      target.btnScan = null;
      target.btnBtn = null;
      target.ulistview = null;
    }
  }
}
