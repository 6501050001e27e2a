// This project's stand-in for the noober BackgroundLibrary (served by no registry). inject()
// installs the activity's LayoutInflater factory before AppCompat can (a LayoutInflater takes only
// one), so that background attributes could be read while views are inflated; views themselves are
// still created by AppCompat's delegate. No layout of this project carries such attributes, so
// the factory adds nothing to the views AppCompat makes.
package com.noober.background;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class BackgroundLibrary {

    public static LayoutInflater inject(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater.getFactory2() == null && inflater.getFactory() == null) {
            inflater.setFactory2(new Factory(context));
        }
        return inflater;
    }

    private static class Factory implements LayoutInflater.Factory2 {
        private final Context host;

        Factory(Context host) {
            this.host = host;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            if (host instanceof AppCompatActivity) {
                return ((AppCompatActivity) host).getDelegate().createView(parent, name, context, attrs);
            }
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
