/*
 * Keeps a type per instance; Context is static, shared by all.
 */
package com.mibemex.netutils;

import android.content.Context;

public class AcceptType {
	private int type = 0;
	private static Context ct;
	public AcceptType(Context ct,int type){
		this.type = type ;
		AcceptType.ct =ct;
	}
}
