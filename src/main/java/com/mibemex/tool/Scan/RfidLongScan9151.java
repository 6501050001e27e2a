/*
 * Drives a long-range reader through Reader9151.rrlib. open loads a beep sound and connects to a
 * serial port at 57600 baud. read starts a fresh count map, creates a Timer if none exists,
 * registers the flag and callback on RfidHandler, and starts reading with MsgCallback as the tag
 * listener. Each accepted EPC is counted in dtIndexMap, and repeating timer tasks post the whole
 * map to RfidHandler, which hands it to ScanObj. isCanceled, timer and each post are guarded by
 * the instance lock, which cancelScan also takes.
 */
package com.mibemex.tool.Scan;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Message;
import android.util.Log;

import com.UHF.scanlable9151.Reader9151;
import com.mibemex.netutils.StringUtils;
import com.rfid.trans.ReadTag;
import com.rfid.trans.TagCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RFID
 */
public class RfidLongScan9151 implements IScan {
    private static final int MSG_SHOW_PROPERTIES = 2;
    private static final int SCAN_INTERVAL = 100;
    private int tty_speed = 57600;
    private byte addr = -1;
    private String[] strBand = new String[5];
    /**
     * Starts true, so tags are ignored until read sets it false.
     */
    private volatile boolean isCanceled = true;
    private int baud = 57600;
    /**
     * Maps each EPC to its read count in first-seen order. It is replaced on each read, so counts
     * restart, and the same map object, not a copy, is what reaches the UI.
     */
    public Map<String, Integer> dtIndexMap = new LinkedHashMap<String, Integer>();
    private Timer timer;
    public static final int MSG_UPDATE_LISTVIEW9151 = 9151;
    /**
     * Not posted in this class; RfidHandler passes such messages on as text.
     */
    public static final int MSG_UPDATE_ReadLine_LISTVIEW9151 = 91511;
    private RfidHandler mHandler = RfidHandler.getInstance();

    @Override
    public State open() {
        try {
            // 初始化声音
            initSound();
            //连接
            int i = Reader9151.rrlib.Connect("/dev/ttyMT0", baud);
            Log.e("state1", "RFID返回Code" + i);
            // Only 0 from Connect counts as success; any other code, or an exception, gives
            // defaul.
            if (i == 0) {
                return State.success;
            } else {
                return State.defaul;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return State.defaul;
        }
    }

    private void initSound() {
        // Only IllegalArgumentException is caught here, so open still connects. Any other
        // exception reaches open's catch and open returns defaul.
        try {
            SoundPool mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.load("/etc/Scan_new.ogg", 1);
            Reader9151.rrlib.setsoundid(1, mSoundPool);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static class InventoryTagMap {
        public String strEPC;
        public String strRSSI;
        public int nReadCount;
        public int antenna;
    }

    @Override
    public void read(final String flag, final ScanResult scanResult) {

        /* 循环盘存操作 */
        dtIndexMap = new LinkedHashMap<String, Integer>();

        synchronized (this) {
        // cancelScan clears timer and sets isCanceled together, so a non-null timer means reading
        // is live, and a repeated read keeps the existing timer.
        if (timer == null) {
            isCanceled = false;
            timer = new Timer();
        }
        }
        RfidHandler.setAttrsResult(flag, scanResult);
        // A new MsgCallback each time; it reads dtIndexMap through the outer instance, so it sees
        // the map just replaced.
        Reader9151.rrlib.SetCallBack(new MsgCallback());
        Reader9151.rrlib.StartRead();
        Reader9151.rrlib.playSound();

    }

    public class MsgCallback implements TagCallback {

        @Override
        public void tagCallback(ReadTag tag) {
            Log.e("scanCode", tag.epcId.toUpperCase());
            String stre = tag.epcId.toUpperCase().trim();
            String strEPC = zhuanhuan(stre);
            // A result containing the replacement character U+FFFD is dropped before the beep and
            // before counting.
            if (strEPC.contains("\uFFFD")) {
                return;
            }
            Reader9151.rrlib.beginSound(true);
            // The beep above plays even when this check then drops the tag, for example after
            // cancelScan.
            if (isCanceled || StringUtils.stringisEmpty(strEPC) == null) {
                return;
            }
            int nIndex;
            // The first sighting of an EPC stores 1, and a second read of the same tag makes it 2.
            if (dtIndexMap.containsKey(strEPC)) {
                nIndex = dtIndexMap.get(strEPC);
                dtIndexMap.put(strEPC, ++nIndex);
            } else {
                dtIndexMap.put(strEPC, 1);
            }

            synchronized (RfidLongScan9151.this) {
            // Rechecked under the lock because cancelScan may have run since the check above, and
            // scheduling on a cancelled Timer throws IllegalStateException.
            if (isCanceled || timer == null) {
                return;
            }
            // Each accepted tag adds another task repeating every 100 ms from no delay, so after
            // three tags three tasks each post the map every 100 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (RfidLongScan9151.this) {
                    //取消
                    if (isCanceled) {
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.obj = RfidLongScan9151.this.dtIndexMap;
                    msg.what = MSG_UPDATE_LISTVIEW9151;
                    // Removing any queued update first keeps at most one map message waiting,
                    // since every message carries the same map.
                    mHandler.removeMessages(MSG_UPDATE_LISTVIEW9151);
                    mHandler.sendMessage(msg);
                    }
                }
            }, 0, SCAN_INTERVAL);
            }
        }

        // 失败
        @Override
        public int tagCallbackFailed(int reason) {
            // Failed reads are ignored, and 0 is returned to the library.
            return 0;
        }

    }

    public String zhuanhuan(String str) {
        // Strips leading zeros: "000012AB" becomes "12AB", which has at most 9 characters and is
        // returned as it is. An all-zero EPC becomes empty. Longer results go to
        // StringUtils.toStringHex and are trimmed.
        String nexStr = str.replaceAll("^(0+)", "");
        if (nexStr.length() <= 9) {
            return nexStr;
        }
        return StringUtils.toStringHex(nexStr).trim();
    }

    /**
     * 开始读取，读到的结果交给 scanResult
     */
    @Override
    public void readOne(final String flag, final ScanResult scanResult) {
        // Starts a continuous read that passes what it reads on to scanResult. Reading continues
        // until stop.
        read(flag, new ScanResult() {
            @Override
            public void ScanObj(Object obj, String flag) {
                scanResult.ScanObj(obj, flag);
            }

            @Override
            public void ScanString(String message, String flag) {
                scanResult.ScanString(message, flag);
            }
        });
    }

    @Override
    public void write(String value) {

    }

    @Override
    public void stop() {
        cancelScan();
    }

    /**
     * Under the lock held by timer tasks, isCanceled is set, the timer cancelled and cleared, and
     * queued updates removed, so no update follows. The reader is then stopped.
     */
    private void cancelScan() {
        synchronized (this) {
            isCanceled = true;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_LISTVIEW9151);
            }
        }
        Reader9151.rrlib.StopRead();
    }

    @Override
    public void close() {
        // Same as stop.
        cancelScan();
    }
}
