/*
 * A base dialog for subclasses in this package. Each subclass supplies a layout id, finds its
 * views and attaches listeners through three abstract hooks that the constructor calls.
 * Construction inflates the layout, sizes it to 90% of the screen width and dims the host Activity
 * window to 0.6; cancel restores it to 1.
 */
package com.mibemex.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorlania.R;

/**
 * 系统提供的对话框的基类
 *
 */
public abstract class DialogUtilsBase extends Dialog {
	public View view;
	public Context mContext;
	private LinearLayout llDialogRoot;
	private WindowManager.LayoutParams params;
	public DialogUtilsBase(Context context) {
		this(context, R.style.add_dialog);
	}
	public DialogUtilsBase(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The hooks run inside this constructor, before subclass constructor bodies and field
		// initializers. A subclass field set in initView must have no initializer, or the
		// initializer resets it. Package-private abstract methods mean subclasses must live in
		// com.mibemex.tool.
		view  = LayoutInflater.from(mContext).inflate(getLayout(), null);
		setContentView(view);
		setCanceledOnTouchOutside(false);
		view.setLayoutParams(setWidth(null));
		initView(view);
		initListener();
		// Dimming happens at construction, not in show(), and the mContext cast requires an
		// Activity.
		setAlpha(0.6f);
	}

	protected ViewGroup.LayoutParams setWidth(ViewGroup.LayoutParams params){
		if (params==null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			// For example, a 1080 px wide screen gives 972.
			layoutParams.width = wm.getDefaultDisplay().getWidth() * 9 / 10;
             return layoutParams;
		}
		return  params;
	}
	abstract  int getLayout();
	abstract void initView(View view);
	abstract void initListener();

	@Override
	public void show() {
		super.show();
	}
	public  void setText(String tilte){};
	@Override
	public void cancel() {
		setAlpha(1f);
		super.cancel();

	}
	public  void setAlpha(Float ftparam){
		params = ((Activity) mContext).getWindow().getAttributes();
		params.alpha = ftparam;
		((Activity) mContext).getWindow().setAttributes(params);
	}
}
