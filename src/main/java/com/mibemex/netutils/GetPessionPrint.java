/*
 * Reads the first stored MainIcon row for a sheet key and derives print permission from its
 * isPrinter value.
 */
package com.mibemex.netutils;

import com.mibemex.model.MainIcon;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 读取打印权限
 */
public class GetPessionPrint {

	/* 读取打印权限  */
	public synchronized static boolean readPession(String sheet_key){
		List<MainIcon> lsit =	DataSupport.where("sheet_key=?", sheet_key).find
				(MainIcon.class);
		if (!lsit.isEmpty()) {
			String printerPession;
			boolean is = false;
			try {
				printerPession = lsit.get(0).getIsPrinter();
				is = printerPession.equals("0");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// True only for a non-null value other than "0"; a missing row, null or any error
			// gives false.
			return !is;
		}
		return false;
	}
	
	
	
}
