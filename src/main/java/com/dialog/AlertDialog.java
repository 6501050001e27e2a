/*
 * Builds a general dialog from settings gathered on its Builder: content, texts and click
 * listeners keyed by view id, window size, gravity, animation and cancelability. create applies
 * them in one pass to a new AlertDialog. It sets the content first because the texts and listeners
 * are found by id inside it, and then adjusts the window. The content is either a View or a layout
 * id, and whichever setter ran last wins. show is create plus Dialog.show, so every call returns a
 * new dialog.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlania.R;

/**
 * 通用对话框：布局、文字、点击事件、宽高、位置与动画都由 Builder 设置
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unchecked cast: the type the caller assigns to decides T, so a mismatch only fails at that
     * assignment; an id absent from the content gives null.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // The id must name a TextView inside the content view, otherwise this call fails.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mLayoutId;
        /**
         * Keyed by view id; a second call with the same id replaces the earlier entry.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> mClickListeners = new SparseArray<>();
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        private int mAnimations = 0;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentView(View view) {
            this.mView = view;
            // Resetting the layout id keeps the two content setters exclusive.
            this.mLayoutId = 0;
            return this;
        }

        public Builder setContentView(int layoutId) {
            // A null view makes create inflate the layout id instead.
            this.mView = null;
            this.mLayoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        /**
         * 宽度占满屏幕
         */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 从底部弹出
         *
         * @param isAnimation 是否带上滑动画
         */
        public Builder formBottom(boolean isAnimation) {
            // Without animation only the gravity changes, so an animation chosen earlier with
            // addDefaultAnimation is kept.
            if (isAnimation) {
                mAnimations = android.R.style.Animation_InputMethod;
            }
            mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder addDefaultAnimation() {
            mAnimations = android.R.style.Animation_Dialog;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, R.style.add_dialog);
            View view = mView;
            if (view == null) {
                // Reached only when no View was given; create needs one of the two setContentView
                // calls first.
                view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            } else if (view.getParent() instanceof ViewGroup) {
                // 同一个 View 再次建对话框时，先从上一个对话框中移出
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
            dialog.setCancelable(mCancelable);
            // Runs after setContentView since setText and getView look inside the content.
            for (int i = 0; i < mTexts.size(); i++) {
                dialog.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                dialog.getView(mClickListeners.keyAt(i)).setOnClickListener(mClickListeners.valueAt(i));
            }
            Window window = dialog.getWindow();
            window.setGravity(mGravity);
            // 0 means no animation was chosen, leaving the theme's window animation.
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // Both are WRAP_CONTENT by default; fullWidth replaces only the width with
            // MATCH_PARENT, and the height stays.
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
            return dialog;
        }

        public AlertDialog show() {
            // Each call builds a new dialog from the same settings, so one Builder can show
            // repeatedly.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
