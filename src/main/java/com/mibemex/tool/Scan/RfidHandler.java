/*
 * Receives messages from both RFID readers on one Android Handler and passes them to the
 * ScanResult most recently given to setAttrsResult. flag and resultCallBack are static, so each
 * new read replaces the previous target. A reader.msgreadepc message carries an EPC, or an EPC and
 * a TID joined by a colon; only the EPC is shortened by StringUtils.toSubString4 and passed on.
 * The two RfidLongScan9151 codes carry a count map or a text line.
 */
package com.mibemex.tool.Scan;

import android.hardware.uhf.magic.reader;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mibemex.netutils.StringUtils;

import magicuhf.example.com.magicuhf.readmode;

/**
 * 种类：单例
 */
public class RfidHandler extends Handler {

    private static final int MSG_UPDATE_LISTVIEW = 0;
    private static final int MSG_SHOW_PROPERTIES = 2;

    protected static ScanResult resultCallBack;
    protected static String flag;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static RfidHandler single = null;

    private RfidHandler() {

    }
    public static RfidHandler getInstance() {
        if (single == null) {
            synchronized (RfidHandler.class) {
                if (single == null) {
                    single = new RfidHandler();
                }
            }
        }
        return single;
    }

    /**
     * Overwrites both shared fields; a null callback makes the EPC branch skip delivery.
     */
    public static void setAttrsResult(String flags, ScanResult resultCallBacks) {
        flag = flags;
        resultCallBack = resultCallBacks;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String[] arrString;
        readmode model;
        String strEPC;
        int readover = reader.readover;

        if (msg.what == reader.msgreadepc) {
            model = new readmode();
            String readerdata = (String) msg.obj;
            //解析数据判断是不是epc+tid
            if (readerdata.contains(":")) {
                // For "E1:T1", split gives ["E1","T1"]; the TID is stored but only the EPC is
                // delivered.
                arrString = readerdata.split(":");
                model.setEPCNo(arrString[0]);
                model.setTIDNo(arrString[1]);
            } else {
                model.setEPCNo(readerdata);
            }

            if (!readerdata.isEmpty()) {
                strEPC = model.getEPCNo();
                Log.e("EPC",""+strEPC);
                if(resultCallBack!=null){
                    resultCallBack.ScanString(StringUtils.toSubString4(strEPC), flag);
                }
            }
        }

        // 远距读写器发送的标签计数表
        if(msg.what == RfidLongScan9151.MSG_UPDATE_LISTVIEW9151){
            Object readerdata = msg.obj;
            resultCallBack.ScanObj(readerdata, flag);
        }

        if(msg.what == RfidLongScan9151.MSG_UPDATE_ReadLine_LISTVIEW9151){
            Object readerdata = msg.obj;
            // String.valueOf turns a null obj into the text "null" rather than throwing.
            resultCallBack.ScanString(String.valueOf(readerdata), flag);
        }
    }
}
