/*
 * Butter Knife binding for GoodsInfoActivity. bind finds the view with id lrv in the given source,
 * casts it to LRecyclerView and stores it in the activity's lRecyclerView field. It then returns
 * an unbinder that can later null that field.
 */
package com.mibemex.activity.r9.goodsInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dorlania.R;

public class GoodsInfoActivity$$ViewBinder<T extends GoodsInfoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.lrv, "field 'lRecyclerView'");
        target.lRecyclerView = (LRecyclerView) finder.castView(view, R.id.lrv, "field 'lRecyclerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends GoodsInfoActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Unbind may run only once. The target reference is dropped afterwards, so a second
            // call fails here instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.lRecyclerView = null;
        }
    }
}
