/*
 * Wires the activity's layout views into its fields and attaches its handlers, then undoes that
 * wiring on request. bind looks up each required view by id in the source, casts it into the
 * matching field of the target, and attaches the item-click and click listeners that forward to
 * the activity's handler methods. It returns an InnerUnbinder that keeps the two views that got
 * listeners, so unbind can detach those listeners before it nulls every bound field. One bind can
 * be unbound once.
 */
package com.mibemex.activity.mes.move_feed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class Move_main_Activity$$ViewBinder<T extends Move_main_Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.movelv, "field 'movelv' and method 'onViewItemClick'");
    target.movelv = finder.castView(view, R.id.movelv, "field 'movelv'");
    // Only views that get listeners are kept on the unbinder, because unbind needs a handle to
    // detach them.
    unbinder.movelvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View view,
          int position,
          long id) {
          target.onViewItemClick(parent, view, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.shipmentBtn1, "field 'shipmentBtn1'");
    target.shipmentBtn1 = finder.castView(view, R.id.shipmentBtn1, "field 'shipmentBtn1'");
    view = finder.findRequiredView(source, R.id.shipmentBtn2, "field 'shipmentBtn2'");
    target.shipmentBtn2 = finder.castView(view, R.id.shipmentBtn2, "field 'shipmentBtn2'");
    view = finder.findRequiredView(source, R.id.shipmentBtn3, "field 'shipmentBtn3'");
    target.shipmentBtn3 = finder.castView(view, R.id.shipmentBtn3, "field 'shipmentBtn3'");
    view = finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup' and method 'onViewClicked'");
    target.rbGroup = finder.castView(view, R.id.rb_group, "field 'rbGroup'");
    unbinder.rbGroupView = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so a
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lltone, "field 'lltone'");
    target.lltone = finder.castView(view, R.id.lltone, "field 'lltone'");
    view = finder.findRequiredView(source, R.id.tv_hejishuliang, "field 'tv_Hejishuliang'");
    target.tv_Hejishuliang = finder.castView(view, R.id.tv_hejishuliang, "field 'tv_Hejishuliang'");
    view = finder.findRequiredView(source, R.id.lineview, "field 'lineview'");
    // lineview is declared as a plain View, so no cast is needed.
    target.lineview = view;
    return unbinder;
  }

  /**
   * Factory hook so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Move_main_Activity> implements Unbinder {
    private T target;

    View movelvView;

    View rbGroupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind of the same binding is rejected because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached before the fields are cleared so the list and the radio group stop
     * calling back into this target.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) movelvView).setOnItemClickListener(null);
      target.movelv = null;
      target.shipmentBtn1 = null;
      target.shipmentBtn2 = null;
      target.shipmentBtn3 = null;
      rbGroupView.setOnClickListener(null);
      target.rbGroup = null;
      target.lltone = null;
      target.tv_Hejishuliang = null;
      target.lineview = null;
    }
  }
}
