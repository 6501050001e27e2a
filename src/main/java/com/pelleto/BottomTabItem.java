/*
 * Base class for a bottom tab. The constructor inflates the Builder's layout with the Builder's
 * Context. Subclasses change their look in setSelected and find child views with findViewById, and
 * Builder subclasses supply the layout id and create the item.
 */
package com.pelleto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BottomTabItem {
    private Builder builder;
    private View mTabItemView;

    public BottomTabItem(Builder builder) {
        this.builder = builder;
        // If the builder is null, no layout is inflated and getTabView returns null.
        if (builder != null) {
            mTabItemView = LayoutInflater.from(builder.mContext).inflate(builder.getLayoutId(), null);
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    public View getTabView() {
        return mTabItemView;
    }

    protected abstract void setSelected(boolean selected);

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    protected <T> T findViewById(int id) {
        return (T) mTabItemView.findViewById(id);
    }

    public static abstract class Builder {
        public Context mContext;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public abstract int getLayoutId();

        /**
         * 创建TabView
         */
        public abstract BottomTabItem builder();
    }
}
