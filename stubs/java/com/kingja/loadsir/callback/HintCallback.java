// This project's stand-in for the LoadSir library (no registry serves it): a hint state page
// that shows the page of the callback it is built from (e.g. a text hint).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class HintCallback extends Callback {
    private final Callback page;

    public HintCallback(Callback page) {
        this.page = page;
    }

    @Override
    protected int onCreateView() {
        return page.onCreateView();
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        page.onViewCreate(context, view);
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return page.onReloadEvent(context, view);
    }
}
