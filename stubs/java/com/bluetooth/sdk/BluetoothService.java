/*
 * Stand-in for the vendor's Bluetooth printer SDK (com.bluetooth.sdk), written for this project.
 * Only the members the app calls. A printer counts as reachable when its address is among the
 * BluetoothAdapter's bonded devices; once connected, every byte written is appended to the print
 * log file instead of going over the air:
 *   system property printer.log   path of the print log (default: printer.log in the app's files
 *                                 directory, or in java.io.tmpdir when there is none)
 * The caller's Handler gets the messages the app's own handlers read: 1 state change (arg1 =
 * state), 3 write, 4 device name (bundle "printer_device_name"), 5 toast (bundle "toast"),
 * 6 connection lost, 7 unable to connect.
 */
package com.bluetooth.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_WRITE = 3;
    private static final int MESSAGE_DEVICE_NAME = 4;
    private static final int MESSAGE_TOAST = 5;
    private static final int MESSAGE_CONNECTION_LOST = 6;
    private static final int MESSAGE_UNABLE_CONNECT = 7;

    private final Context mContext;
    private final Handler mHandler;
    private final BluetoothAdapter mAdapter;
    private int mState = STATE_NONE;
    private OutputStream mOut;

    public BluetoothService(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /** Waits for a printer to be connected. */
    public synchronized void start() {
        close();
        setState(STATE_LISTEN);
    }

    /** Connects to the printer; it must be bonded with this device. */
    public synchronized void connect(BluetoothDevice device) {
        close();
        setState(STATE_CONNECTING);
        if (mAdapter == null || device == null || !isBonded(device.getAddress())) {
            mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            setState(STATE_LISTEN);
            return;
        }
        File log = logFile();
        try {
            mOut = new FileOutputStream(log, true);
        } catch (IOException e) {
            toast("无法打开打印记录文件：" + log);
            mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            setState(STATE_LISTEN);
            return;
        }
        Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString("printer_device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    /** Sends the bytes to the connected printer. */
    public void write(byte[] out) {
        OutputStream o;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            o = mOut;
        }
        try {
            o.write(out);
            o.flush();
            mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, out).sendToTarget();
        } catch (IOException e) {
            synchronized (this) {
                close();
                mHandler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
                setState(STATE_LISTEN);
            }
        }
    }

    public synchronized void stop() {
        close();
        setState(STATE_NONE);
    }

    private boolean isBonded(String address) {
        for (BluetoothDevice d : mAdapter.getBondedDevices()) {
            if (d.getAddress().equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }

    private File logFile() {
        String path = System.getProperty("printer.log");
        if (path != null && path.trim().length() > 0) {
            return new File(path.trim());
        }
        File dir = mContext != null ? mContext.getFilesDir() : null;
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(dir, "printer.log");
    }

    private void close() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
            mOut = null;
        }
    }

    private void toast(String text) {
        Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
