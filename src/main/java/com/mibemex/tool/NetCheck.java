/*
 * Static helpers: checkNet returns true in every case, CheckSDCard reports whether external
 * storage is mounted, and getTimeSeconds gives the current time as epoch milliseconds in decimal
 * text.
 */
package com.mibemex.tool;

import android.os.Environment;

import java.util.Calendar;

public class NetCheck {

	public static boolean checkNet() {

		return true;
	}


	// 检查SDCard是否存在
	public static Boolean CheckSDCard() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return true;
		}
		return false;
	}

	public static String getTimeSeconds() {
		Calendar calendrer = Calendar.getInstance();
		return String.valueOf(calendrer.getTimeInMillis());
	}
	

}
