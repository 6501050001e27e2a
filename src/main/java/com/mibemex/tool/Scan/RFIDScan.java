/*
 * Drives a handheld RFID reader through the static reader API. open points the reader at the
 * shared RfidHandler, opens the serial port, sets transmit power and maps the open code to a
 * State. read and readOne start a looped or a single inventory and then register the flag and
 * callback on RfidHandler. Tags come later as messages to that handler, not as return values. stop
 * ends the loop, and close releases the beeper and then the reader.
 */
package com.mibemex.tool.Scan;

import android.hardware.uhf.magic.DevBeep;
import android.hardware.uhf.magic.reader;
import android.util.Log;

import com.mibemex.logic.MainApplication;
import com.mibemex.netutils.MsgUtil;

/**
 * RFID
 */
public class RFIDScan implements IScan {

    static String C5U = "/dev/ttyMT1";
    static String C7U = "/dev/ttyMT1";
    static String C5DU = "/dev/ttyMT2";
    static String C7DU = "/dev/ttyMT2";
    static String CM550 = "/dev/ttyMT2";
    static String CM398M = "/dev/ttyMSM0";
    /**
     * Last open code; static, so it is shared by every RFIDScan instance.
     */
    static int state = 0;
    private RfidHandler handler = RfidHandler.getInstance();

    @Override
    public State open() {
        // RfidHandler.handleMessage checks for reader.msgreadepc, so setting the handler here lets
        // tag reads reach the callback registered by read or readOne.
        reader.m_handler = handler;

        reader.init(C5U);
        // RFID返回Code
        state = reader.Open(C5U);
        // 设置发射功率，返回17表示失败
        if (reader.SetTransmissionPower(1950) == 17 && reader.SetTransmissionPower(1950) == 17) {
            // Runs only when both calls in the condition returned 17, so the
            // power call is made up to three times.
            reader.SetTransmissionPower(1950);
        }

        DevBeep.init(MainApplication.getContextObject());

        // Codes 0, -1, -2 and -20 each map to their State; any other code also ends as defaul.
        if (state == -1) {
            Log.e("RFID", "设备无法打开！");
            return State.defaul;
        } else if (state == -20) {
            Log.e("RFID", "产品不对！");
            return State.err_20;
        } else if (state == -2) {
            Log.e("RFID", "设备参数无法设置！");
            return State.err_2;
        } else if (state == 0) {
            Log.e("RFID", "设备开启成功！");
            return State.success;
        }
        return State.defaul;
    }

    @Override
    public void read(final String flag, final ScanResult scanResult) {
        // 17 counts as failure, as in the power check in open; the user is alerted, but the
        // callback below is still registered.
        if (reader.InventoryLablesLoop() == 17) {
            MsgUtil.alert("识别RFID失败,请重试！");
        }
        RfidHandler.setAttrsResult(flag, scanResult);

        // 此处接收数据在RfidHandler类中
    }

    /**
     * 单击 单个扫描
     */
    @Override
    public void readOne(final String flag, final ScanResult scanResult) {
        if (reader.InventoryLables() == 17) {
            MsgUtil.alert("识别RFID失败,请重试！");
        }
        RfidHandler.setAttrsResult(flag, scanResult);
    }

    @Override
    public void write(String value) {

    }

    @Override
    public void stop() {
        reader.StopLoop();
    }


    @Override
    public void close() {
        // Releases the beeper set up in open before the reader is closed.
        DevBeep.release();
        reader.Close();
    }
}
