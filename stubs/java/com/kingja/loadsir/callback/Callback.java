// This project's stand-in for the LoadSir library (no registry serves it): a state page
// (empty, loading, error ...) that a LoadService shows in place of the content it wraps.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class Callback implements Cloneable {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    public Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Layout resource of the page; 0 gives an empty page.
     */
    protected abstract int onCreateView();

    /**
     * Called once, after the page view has been built.
     */
    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Return true to handle a tap on the page here; false passes it to the OnReloadListener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * A fresh copy of this registered page for one LoadService.
     */
    public Callback copy(Context context, OnReloadListener onReloadListener) {
        try {
            Callback callback = (Callback) clone();
            callback.rootView = null;
            callback.context = context;
            callback.onReloadListener = onReloadListener;
            return callback;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The page view, built from onCreateView on first use.
     */
    public View getRootView() {
        if (rootView == null) {
            int layoutId = onCreateView();
            final View view = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null)
                    : new FrameLayout(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onReloadEvent(context, view) && onReloadListener != null) {
                        onReloadListener.onReload(view);
                    }
                }
            });
            rootView = view;
            onViewCreate(context, view);
        }
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
