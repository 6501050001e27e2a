/*
 * Binds three views from the activity's layout to its fields, and returns an unbinder that clears
 * them again. bind asks the finder for each required id in source, casts the view to the field's
 * type and assigns it on target. The returned InnerUnbinder keeps the target until unbind is
 * called. unbind then nulls the three fields and drops its own reference.
 */
package com.mibemex.activity.r9.goodsInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class GoodsDataActivity$$ViewBinder<T extends GoodsDataActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder that
    // clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes the lookup fail instead of leaving the field null; the quoted label names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.goodsdataListview, "field 'goodsdataListview'");
    target.goodsdataListview = finder.castView(view, R.id.goodsdataListview, "field 'goodsdataListview'");
    view = finder.findRequiredView(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    target.ivGoodsPicture = finder.castView(view, R.id.iv_goods_picture, "field 'ivGoodsPicture'");
    view = finder.findRequiredView(source, R.id.iv_goods_pictureeditors, "field 'ivGoodsPictureeditors'");
    target.ivGoodsPictureeditors = finder.castView(view, R.id.iv_goods_pictureeditors, "field 'ivGoodsPictureeditors'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoodsDataActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of running
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.goodsdataListview = null;
      target.ivGoodsPicture = null;
      target.ivGoodsPictureeditors = null;
    }
  }
}
