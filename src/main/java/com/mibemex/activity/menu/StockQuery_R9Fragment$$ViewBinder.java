/*
 * Binds the views of a StockQuery_R9Fragment into its fields and clears them again. bind finds
 * each required view by id in the source, casts it and stores it in the matching target field,
 * then returns an unbinder that holds the target. Calling unbind on that unbinder nulls the same
 * five fields. A second call throws.
 */
package com.mibemex.activity.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class StockQuery_R9Fragment$$ViewBinder<T extends StockQuery_R9Fragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup and returned only after all five fields are set,
        // so a failed lookup never hands back a half-bound unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // In Butter Knife, findRequiredView throws if the id is absent from the inflated layout;
        // the description string names the field in that error.
        view = finder.findRequiredView(source, R.id.baseTitle4, "field 'baseTitle4'");
        target.baseTitle4 = finder.castView(view, R.id.baseTitle4, "field 'baseTitle4'");
        view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.textSum, "field 'textSum'");
        target.textSum = finder.castView(view, R.id.textSum, "field 'textSum'");
        // This id comes from the com.selvenor R class, not the app's R, yet it fills the field
        // lRecyclerView.
        view = finder.findRequiredView(source, com.selvenor.R.id.mRecyclerView, "field 'lRecyclerView'");
        target.lRecyclerView = finder.castView(view, com.selvenor.R.id.mRecyclerView, "field 'lRecyclerView'");
        view = finder.findRequiredView(source, R.id.llt_Content, "field 'lltContent'");
        target.lltContent = finder.castView(view, R.id.llt_Content, "field 'lltContent'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends StockQuery_R9Fragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target marks bindings already cleared, so only the first unbind call
            // succeeds.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.baseTitle4 = null;
            target.textContent = null;
            target.textSum = null;
            target.lRecyclerView = null;
            target.lltContent = null;
        }
    }
}
