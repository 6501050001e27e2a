/*
 * Calls the named web service function with the given parameters and returns its reply as a
 * string, or an empty string on any failure.
 */
package com.mibemex.adapter;

import android.util.Log;

import com.mibemex.tool.WebServiceUtil;

public class Get_JesonArry {
	/**
	 * 公共方法，取得定义返回数据的String
	 */
	public static String get_json_arry(String Qparams,String Fun_Name)
	{
		try
		{
			String ReturnStr=WebServiceUtil.get_Service_ReturnStr(Qparams, Fun_Name);
			Log.i("ReturnStr", ReturnStr);
			// A reply that is exactly anyType{} is returned as empty.
			if(ReturnStr.contentEquals("anyType{}"))
				ReturnStr="";
			return ReturnStr;
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
