/*
 * Shows a dialog holding a grid of sixteen fixed colour swatches, four per row, built entirely in
 * code with no layout file. The swatch whose colour equals the initial colour gets a thicker blue
 * border. Tapping any swatch passes its colour to the listener and then closes the dialog.
 */
package com.mibemex.activity.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择签名画笔颜色的对话框：点击色块即选中并关闭
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Array order is grid order: entry i goes to row i / COLUMNS, column i % COLUMNS, so 16
     * entries make 4 full rows.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
            Color.RED, Color.parseColor("#FF8C00"), Color.YELLOW, Color.parseColor("#8B4513"),
            Color.GREEN, Color.parseColor("#006400"), Color.CYAN, Color.parseColor("#1E90FF"),
            Color.BLUE, Color.parseColor("#000080"), Color.MAGENTA, Color.parseColor("#800080")
    };
    private static final int COLUMNS = 4;

    private final OnColorChangedListener mListener;
    /**
     * Compared with exact int equality, alpha included, so an initial colour missing from COLORS
     * highlights no swatch.
     */
    private final int mInitialColor;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        this.mListener = listener;
        this.mInitialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择颜色");
        int pad = dp(12);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // Index 0 always starts a row, so row is never null when the first swatch is added; a
            // new row opens at indexes 4, 8 and 12.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }
            row.addView(createSwatch(COLORS[i]));
        }
        setContentView(root);
    }

    private View createSwatch(final int color) {
        TextView swatch = new TextView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(4));
        // 当前颜色加粗边框
        bg.setStroke(color == mInitialColor ? dp(3) : dp(1), color == mInitialColor ? Color.parseColor("#1E90FF") : Color.LTGRAY);
        swatch.setBackgroundDrawable(bg);
        swatch.setGravity(Gravity.CENTER);
        int size = dp(48);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(dp(4), dp(4), dp(4), dp(4));
        swatch.setLayoutParams(lp);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still lets the tap close the dialog; the colour is simply not
                // reported.
                if (mListener != null) {
                    mListener.colorChanged(color);
                }
                dismiss();
            }
        });
        return swatch;
    }

    /**
     * Converts dp to pixels for the current screen and truncates to int; at density 2.0, dp(12)
     * gives 24 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }
}
