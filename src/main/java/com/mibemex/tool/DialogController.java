/*
 * A dialog built around one inflated content view, with chainable setters for window size,
 * gravity, cancel behaviour and the text of child views found by id. While shown, it dims the host
 * Activity window through setAlpha and restores it on stop or cancel, so the Context must be an
 * Activity. Optional onListener callbacks run after the dialog's own start and stop handling.
 */
package com.mibemex.tool;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dialog.AlertDialog;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

/**
 * 可自定义布局与文本的对话框
 *
 */
public class DialogController extends AlertDialog {
	private WindowManager.LayoutParams params;
	/**
	 * False, so by default a touch outside the dialog does not cancel it; setCanceledOnTouchOut
	 * can change that afterwards.
	 */
	private boolean isCanl=false;
	private View viewRoot;
	public onListener listener;
	protected Context mContext;
	public DialogController(Context context,int themeResId,int viewid) {
		super(context, themeResId);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// viewid 0 selects the built-in layout dialog_one_lingliao.
		if (viewid==0){
			viewRoot= LayoutInflater.from(mContext).inflate(R.layout.dialog_one_lingliao, null);
		}else{
			viewRoot= LayoutInflater.from(mContext).inflate(viewid, null);
		}
		setContentView(viewRoot);
		// The host Activity window is dimmed in onStart() and set back to 1 in onStop().
		setCanceledOnTouchOutside(isCanl);

	}
	public DialogController(Context mContext, int viewid){
		this(mContext,R.style.add_dialog,viewid);
	}
	public DialogController(Context mContext,View view){
		// First inflates the default layout (viewid 0), then replaces the content with the given
		// view when it is non-null. A null view keeps the default layout.
		this(mContext,R.style.add_dialog,0);
		if (view!=null){
			viewRoot =null;
			viewRoot=view;
			setContentView(viewRoot);
		}
	}

	public DialogController setAttr(int Gradvity,int wi) {
		Window dialogWindow = getWindow();
		Display display = dialogWindow.getWindowManager().getDefaultDisplay();
		// wi is in tenths of the screen width; for example, wi 8 on a 1080 px screen gives 864.
		// The window height is left unchanged.
		int width = display.getWidth()*wi/10;
		int height= dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
		dialogWindow.setGravity(Gradvity);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		lp.width = width;
		dialogWindow.setAttributes(lp);
		return this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Restores the host window's full opacity that onStart lowered.
		setAlpha(1f);
		if(listener!=null){listener.onStop();}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Dims the host Activity window while the dialog is up, unless an alpha was already set.
		if (((Activity) mContext).getWindow().getAttributes().alpha == 1f) {
			setAlpha(0.6f);
		}
		if(listener!=null){listener.onStart();}
	}

	public DialogController setAttr(int Gradvity,int wi,int he) {
		Window dialogWindow = getWindow();
		Display display = dialogWindow.getWindowManager().getDefaultDisplay();
		int width = display.getWidth()*wi/10;
		// he is in tenths of the screen height; for example, he 5 on a 1920 px screen gives 960.
		int height= dialogWindow.getWindowManager().getDefaultDisplay().getHeight()*he/10;
		dialogWindow.setGravity(Gradvity);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = width;
		lp.height=height;
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		dialogWindow.setAttributes(lp);
		return this;
	}

	public View getview(){
		return viewRoot;
	}
	public  DialogController setAlpha(Float ftparam){
		// The cast throws ClassCastException when mContext is not an Activity. The alpha changes
		// the Activity's window, not the dialog.
		params = ((Activity) mContext).getWindow().getAttributes();
		params.alpha = ftparam;
		((Activity) mContext).getWindow().setAttributes(params);
		return this;
	}



	public DialogController setCancelabl(boolean isCanl){
		setCancelable(isCanl);
		return this;
	}
	public DialogController setCanceledOnTouchOut(boolean bln){
		setCanceledOnTouchOutside(bln);
		return this;
	}

	/**
	 * Returns the raw view with no cast, despite the name.
	 */
	public View getText(int rid){
		View textView=viewRoot.findViewById(rid);
		return textView;
	}

	public TextView setText(int rid,String string){

		TextView textView=(TextView)viewRoot.findViewById(rid);
		// Hides the view when the string returned by StringUtils.stringisEmpty has length 0;
		// otherwise shows the view and sets that string.
		if (StringUtils.stringisEmpty(string).length()==0||string==null){
			textView.setVisibility(View.GONE);
		}else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(StringUtils.stringisEmpty(string));
		}
		return textView;
	}
	/**
	 * Unlike setText, this always shows the view, even for empty text.
	 */
	public TextView setTextVis(int rid,String string){
		TextView textView=(TextView)viewRoot.findViewById(rid);
		textView.setVisibility(View.VISIBLE);
		textView.setText(StringUtils.stringisEmpty(string));
		return textView;
	}
	public EditText setTextEdit(int rid,String string){
		EditText textView=(EditText)viewRoot.findViewById(rid);
		textView.setVisibility(View.VISIBLE);
		textView.setText(StringUtils.stringisEmpty(string));
		return textView;
	}
	public EditText setTextEditHine(int rid,String string){
		EditText textView=(EditText)viewRoot.findViewById(rid);
		textView.setVisibility(View.VISIBLE);
		textView.setHint(StringUtils.stringisEmpty(string));
		return textView;
	}
	public Button setTextBtn(int rid,String string){
		Button textView=(Button)viewRoot.findViewById(rid);
		textView.setText(StringUtils.stringisEmpty(string));
		return textView;
	}
	@Override
	public void cancel() {
		// Restores the Activity's alpha first; super.cancel runs only while a content view is
		// held.
		setAlpha(1f);
		if (viewRoot!=null) {
			super.cancel();
		}
	}

	public void setonListener(onListener l){
		this.listener=l;
	}
	public interface onListener{
		void onStart();
		void onStop();
	}
}
