/*
 * Gives the user short feedback: toasts, sounds from raw resources and a brief vibration. Most
 * methods build their toast or MediaPlayer on the application context from
 * MainApplication.getContextObject() and not on the context they are passed. toastplayer and the
 * two error helpers use the given context instead. Each sound method creates its own MediaPlayer
 * and lets it release itself, so no player is kept between calls. toastError and showError share
 * getError, which turns an OkHttpError type into a localized message.
 */
package com.mibemex.netutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.R;
import com.mibemex.logic.MainApplication;
import com.utils.http.OkHttpError;

import java.io.IOException;

@SuppressLint("ShowToast")
public class MsgUtil {

	public MsgUtil() {
	}

	/**
	 * The message first passes through StringUtils.stringisEmpty. Then each literal backslash-n
	 * and backslash-r becomes a real line break, so text written as a\nb with a real backslash
	 * shows on two lines.
	 */
	public static void alert(String msg) {

		String s = StringUtils.stringisEmpty(msg).replace("\\n", "\n").replace("\\r", "\r");
		Toast toast = Toast.makeText(MainApplication.getContextObject(), s, Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void alert(int strResourceId) {
		// Looks the text up in the application's resources, then applies the same escape handling
		// as alert(String).
		String msg=   MainApplication.getContextObject().getResources().getString(strResourceId);
        msg=StringUtils.stringisEmpty(msg) .replace( "\\n","\n").replace( "\\r","\r");
		Toast toast = Toast.makeText(MainApplication.getContextObject(),msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Builds a custom toast view: a TextView with the background_gate drawable inside a horizontal
	 * LinearLayout. It is shown for the long duration at the top of the screen. The toast and its
	 * views are created on the given activity.
	 */
	public static void alertTip(Activity activity, String msg) {

		Toast toast= new Toast(activity);
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView mTv = new TextView(activity);
		mTv.setText(msg);
		mTv.setBackground(activity.getResources().getDrawable(R.drawable.background_gate));
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.TOP);

        toast.setView(linearLayout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();


	}

	/**
	 * The context argument is not used here. The toast is made on the application context and
	 * placed at the top edge with zero offsets.
	 */
	public static void alertTop(Context context, String msg) {

		Toast toast = Toast.makeText(MainApplication.getContextObject(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	public static void alertCenter(Context context, String msg) {

		Toast toast = Toast.makeText(MainApplication.getContextObject(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void alertlong(Context context, String msg) {

		Toast toast = Toast.makeText(MainApplication.getContextObject(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	/**
	 * Keeps the toast's default position, unlike alertTop and alertCenter.
	 */
	public static void alertbottom(Context context, String msg) {


		Toast toast = Toast.makeText(MainApplication.getContextObject(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}


	// 功能：播放通知声音
	public static void playErr(Context context) {
		try {
			// MediaPlayer.create returns a player that is already prepared. stop moves it to the
			// stopped state, which is why prepare has to run again before start can play it.
			final MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.getContextObject(), com.dorlania.R.raw.alert);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			// The player releases itself once playback completes, so every call owns one
			// short-lived player.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 功能：播放通知声音
	public static void playErr() {
		try {
			// Plays the same alert sound as playErr(Context) by the same sequence, with no context
			// argument.
			final MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.getContextObject(), com.dorlania.R.raw.alert);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 功能：播放通知声音
	public static void playTips( Context context) {
		try {
			// Same create, stop, prepare and start sequence, with the beep_ok sound.
			final MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.getContextObject(), com.dorlania.R.raw.beep_ok);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 功能：播放通知声音
	public static void playSuccess( Context context) {
		try {
			// Same sequence, with the tinkerbell sound.
			final MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.getContextObject(), com.dorlania.R.raw.tinkerbell);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	// 功能：播放通知声音
	public static void playSound( Context context, String number) {
		try {
			final MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.getContextObject(), com.dorlania.R.raw.tips);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();

			// The toast is shown only after the sound has started. This method catches every
			// Exception, so any failure before this line skips the toast as well.
			alertTop(context.getApplicationContext(), "你有" +number+ "条待检信息，请查收。");

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// 功能：播放提示声音并显示toast
	public static void toastplayer(Context context,String msg,boolean islong) {
		try {
			// Unlike the other sound methods, this one builds the player on the passed context.
			final MediaPlayer mediaPlayer = MediaPlayer.create(context, com.dorlania.R.raw.tips);// 实例化MediaPlayer，使其指向本地音频资源
			if (mediaPlayer != null)
				mediaPlayer.stop(); // 如果有正在播放的音频文件先停止
			mediaPlayer.prepare(); // 准备对音频文件进行播放
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		// The toast is built outside the try block, so it is shown even when playing the sound
		// fails. islong picks the long or short duration, and the toast is always centered.
		Toast toast;
		if(islong){
			toast = Toast.makeText(context,msg, Toast.LENGTH_LONG);
		}else {
			toast = Toast.makeText(context,msg, Toast.LENGTH_SHORT);
		}
			toast.setGravity(Gravity.CENTER,0,0);//设置位置
		toast.show();//展示toast
	}
	/**
	 * 根据 error 对象，设置 toast 封装类显示提示
	 * @param context
	 * @param error
	 */
	public static void toastError(Context context, OkHttpError error){
		String msg = getError(context, error);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 根据 error 对象，设置 textView 封装类显示提示
	 * @param tv 显示提示文本的 view
	 * @param error
	 */
	public static void showError(TextView tv, OkHttpError error){
		tv.setText(getError(tv.getContext(), error));
	}

	private static String getError(Context context, OkHttpError error){
		int resId;

		// Types 1, 2 and 3 pick the no-network, timeout and parse messages. Any other value, for
		// example 0 or 4, falls back to the unknown-error string.
		int type = error.getType();
		if(type == 1)
			resId = com.dorlania.R.string.error_type_no_network;
		else if(type == 2)
			resId = com.dorlania.R.string.error_type_timeout;
		else if(type == 3)
			resId = com.dorlania.R.string.error_type_parse;
		else
			resId = com.dorlania.R.string.error_type_unknown;

		return context.getString(resId);
	}

	public static void vibrator50(){
		Vibrator vibrator = (Vibrator) MainApplication.getContextObject().getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务vibrate
		vibrator.vibrate(50);//震动50毫秒
	}
}
