// This project's stand-in for the LoadSir library (no registry serves it): the layout that
// replaces one registered view and shows either that view or one of the state pages.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final Context context;
    private final FrameLayout loadLayout;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    LoadService(View content, List<Callback> pages, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener onReloadListener) {
        context = content.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callbacks.put(SuccessCallback.class, new SuccessCallback(content, context, onReloadListener));
        for (Callback page : pages) {
            callbacks.put(page.getClass(), page.copy(context, onReloadListener));
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        } else {
            showSuccess();
        }
    }

    public View getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * Shows the page of that callback class and hides the others (the content included, unless
     * it is SuccessCallback). Safe to call from any thread.
     */
    public void showCallback(final Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showCallback(callback);
                }
            });
            return;
        }
        View shown = pageView(callback);
        // the content may have been registered again: then its own layout stands between it and this one
        while (shown.getParent() != loadLayout && shown.getParent() instanceof View) {
            shown = (View) shown.getParent();
        }
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the text of the TextView with that id in the page of that callback class.
     */
    public void findViewSetText(Class<? extends Callback> callback, int viewId, String text) {
        TextView textView = (TextView) pageView(callback).findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Hands the page of that callback class to the transport, to change its views.
     */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(context, pageView(callback));
        return this;
    }

    private View pageView(Class<? extends Callback> callback) {
        Callback page = callbacks.get(callback);
        if (page == null) {
            throw new IllegalArgumentException(callback.getName() + " was not added to LoadSir");
        }
        View view = page.getRootView();
        if (view.getParent() == null) {
            view.setVisibility(View.GONE);
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
