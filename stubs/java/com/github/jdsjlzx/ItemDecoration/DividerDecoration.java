// This project's stand-in for LRecyclerView's DividerDecoration (the library is served by no
// registry): draws a coloured line of the given height, inset by the padding on both sides,
// below every content row except the last (header and footer rows of an LRecyclerViewAdapter
// get none).
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        this.height = height;
        this.padding = padding;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position < 0 || adapter == null) {
            return false;
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter l = (LRecyclerViewAdapter) adapter;
            int content = position - l.getHeaderViewsCount();
            return !l.isHeaderOrFooter(position) && content < l.getInnerAdapter().getItemCount() - 1;
        }
        return position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, parent.getChildAdapterPosition(view)) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private final Resources resources;
        private int height;
        private int padding;
        private int color;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            this.height = Math.round(dp(1f));
            this.color = 0xff000000;
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
        }

        /** An int that is a resource id (package byte set) is a dimension resource, else dp. */
        private int size(int value) {
            return (value >>> 24) != 0 ? resources.getDimensionPixelSize(value) : Math.round(dp(value));
        }

        /** Height in dp. */
        public Builder setHeight(float height) {
            this.height = Math.round(dp(height));
            return this;
        }

        public Builder setHeight(int height) {
            this.height = size(height);
            return this;
        }

        /** Left and right inset in dp. */
        public Builder setPadding(float padding) {
            this.padding = Math.round(dp(padding));
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = size(padding);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, padding, color);
        }
    }
}
