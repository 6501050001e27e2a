/*
 * Shows a LoadingView as the content of a DialogController at 0.9 alpha, starting its animation
 * loop in onStart and stopping it in onStop.
 */
package com.mibemex.widget;

import android.content.Context;
import android.view.View;

import com.mibemex.tool.DialogController;

public class LoadingDialog extends DialogController {
    private final LoadingView loadingView;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, View view) {
        super(context, view);
        if (isShowing())
            onStop();
        loadingView = new LoadingView(getContext());
        setContentView(loadingView);
        setAlpha(0.9f);
    }


    /**
     * Sets the LoadingView's tip text and returns this dialog for chaining.
     */
    public DialogController setTextTitle(String ahth) {
        loadingView.setTitleText(ahth);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadingView.startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        loadingView.closeAnimation();
    }
}
