/*
 * Holds one shared scanner and routes key presses on input views to it. init stores the IScan in a
 * static field and opens it on a new thread. open, Pause, Close, Read and ReadOne forward to it
 * only when Get_ID_util.getRFIDFlag is true; otherwise they do nothing. The two KeyScan overloads
 * attach listeners to an EditText. With RFID on, a configured key release triggers ReadOne; with
 * it off, the field's text, with NUL characters removed, is taken as the scan. One overload posts
 * an RFIDModel on EventBus, and the other calls a given ScanResult. RFIDScanLine starts reads on
 * key down and passes on the last message at key up.
 */
package com.mibemex.tool.Scan;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibemex.logic.MainApplication;
import com.mibemex.model.RFIDModel;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.LogUtil;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanManager {

    /**
     * Static, so every caller shares the scanner set by the latest init.
     */
    public static IScan scan;
    /**
     * Holds the latest message from RFIDScanLine for the current key press. Only the last entry
     * is ever read.
     */
    final List<String> list = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, the first time getInstance
     * loads this class.
     */
    private static class SingletonHolder {
        static ScanManager sInstance = new ScanManager();
    }

    public static ScanManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public void init(IScan iScan) {
        scan = iScan;
        // Checked after the assignment, so a null argument still leaves scan null before the
        // exception.
        if (scan == null) {
            throw new RuntimeException("ScanManager 中IScan 实例为空！");
        }
        // open runs off the calling thread and its State result is not kept; init returns before
        // the device is open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }).start();
    }


    /**
     * 打开扫描
     */
    public void open() {
        if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
            scan.open();
            if (scan == null) {
                throw new RuntimeException("ScanManager 中IScan 实例为空！");
            }
        }
    }


    /**
     * 暂停扫描
     */
    public void Pause() {
        if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
            scan.stop();
            if (scan == null) {
                throw new RuntimeException("ScanManager 中IScan 实例为空！");
            }
        }
    }

    /**
     * 关闭
     */
    public void Close() {

        // Only Close returns quietly when init has not run.
        if (scan == null) {
            return;
        }
        if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
            scan.close();
            if (scan == null) {
                throw new RuntimeException("ScanManager 中IScan 实例为空！");
            }
        }
    }

    /**
     * 读取
     */
    public void Read(String flag, ScanResult scanResult) {
        if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
            scan.read(flag, scanResult);
            if (scan == null) {
                throw new RuntimeException("ScanManager 中IScan 实例为空！");
            }
        }
    }

    /**
     * 读取一个
     */
    public void ReadOne(String flag, ScanResult scanResult) {
        if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
            // The check comes before the call here, so a missing scanner raises this
            // RuntimeException instead of a NullPointerException.
            if (scan == null) {
                throw new RuntimeException("ScanManager 中IScan 实例为空！");
            }
            scan.readOne(flag, scanResult);
        }
    }

    /**
     * 注册扫描事件，主要是对用于显示扫描结果的EditText处理
     *
     * @param editText 当前输入框
     * @param flag     通知标识
     */
    public void KeyScan(final EditText editText, final String flag) {
        //获取扫描方案
        boolean bln = StringUtils.stringToBoolean(Get_ID_util.getDataString(Get_ID_util.RType.PDA_ScanPlan));

        // PDA_ScanPlan is stored as text; when it reads true, the field's editor action is handled
        // as well.
        if (bln) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the release posts, or a soft keyboard action with no key event. Returning
                    // true consumes every editor action.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // The [\0] pattern removes every NUL character, so "AB\0\0" becomes "AB",
                        // and the cleaned text is written back into the field.
                        String string = v.getText().toString().replaceAll("[\0]", "");
                        editText.setText(string);
                        EventBus.getDefault().post(new RFIDModel(RFIDModel.Enum.RFID, flag, string));
                    }
                    return true;
                }
            });
        }

        // In this overload the key listener is set under either scan plan, unlike the
        // three-argument overload.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
                    // Only the release of a key accepted by MainApplication.getKeyCode starts a
                    // read; returning true consumes that release, while other keys fall through to
                    // false.
                    if (MainApplication.getKeyCode(keyCode) && event.getAction() == KeyEvent.ACTION_UP) {
                        ScanManager.this.ReadOne(flag, new ScanResult() {
                            @Override
                            public void ScanString(String message, String flag) {
                                LogUtil.i("ScanManager", message);
                                editText.setText(message.replaceAll("[\0]", ""));
                                EventBus.getDefault().post(new RFIDModel(RFIDModel.Enum.RFID, flag, message.replaceAll("[\0]", "")));
                            }
                        });
                        return true;
                    }
                } else {

                    Log.e("MYKEYCODEs", keyCode + "--->" + event.getAction());
                    if (MainApplication.getKeyCode(keyCode)) {
                        int key = event.getAction();
                        // Only the view with id et_scan is read, and its current text is taken as
                        // the scan.
                        if (event.getAction() == KeyEvent.ACTION_UP && v.getId() == R.id.et_scan) {
                            Log.e("MYKEYCODEs", "扫描结果" + editText.getText().toString().replaceAll("[\0]", ""));
                            String split = editText.getText().toString().replaceAll("[\0]", "");
                            // Text that is empty after NUL removal posts nothing.
                            if (split.length() > 0 && !split.isEmpty()) {
                                editText.setText(split);
                                EventBus.getDefault().post(new RFIDModel(RFIDModel.Enum.Scan, flag, split));
                            }
                        }
                    }
                }
                // false lets the view also handle the key as usual.
                return false;
            }
        });
    }


    /**
     * 注册扫描事件，主要是对用于显示扫描结果的EditText处理
     *
     * @param editText 当前输入框
     * @param flag     通知标识
     */
    public void KeyScan(final EditText editText, final String flag, ScanResult result) {
        //获取扫描方案
        boolean bln = StringUtils.stringToBoolean(Get_ID_util.getDataString(Get_ID_util.RType.PDA_ScanPlan));

        // Exactly one listener is set here: the editor action when PDA_ScanPlan is true, the key
        // listener otherwise.
        if (bln) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        String string = v.getText().toString().replaceAll("[\0]", "");
                        editText.setText(string);
                        result.ScanString(string, flag);
                    }
                    return true;
                }
            });
        } else {
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (Get_ID_util.getRFIDFlag(MainApplication.getContextObject())) {
                        if (MainApplication.getKeyCode(keyCode) && event.getAction() == KeyEvent.ACTION_UP) {
                            ScanManager.this.ReadOne(flag, new ScanResult() {
                                @Override
                                public void ScanString(String message, String flag) {
                                    Log.i("ScanManager", message);
                                    editText.setText(message.replaceAll("[\0]", ""));
                                    result.ScanString(message.replaceAll("[\0]", ""), flag);
                                }
                            });
                            return true;
                        }
                    } else {
                        if (MainApplication.getKeyCode(keyCode)) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                // Unlike the two-argument overload, the text is not written back
                                // and the view id is not checked.
                                String split = editText.getText().toString().replaceAll("[\0]", "");
                                if (split.length() > 0 && !split.isEmpty()) {
                                    result.ScanString(split, flag);
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * RFID扫描 events
     */
    public void RFIDScanLine(IScan scan, View view, String flag, ScanResult scanResult) {
        // Hardware key events go to the focused view, so focus is forced here for the listener
        // below to receive them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("RFID", "rfid.................");
                if (MainApplication.getKeyCode(keyCode)) {
                    // Key down starts a read, and held-key repeats start more. The parameter
                    // scan shadows the static field.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        // A repeat count of 0 marks the first key down of a press, so a new press
                        // drops the message kept from the previous one, while repeats keep it.
                        if (event.getRepeatCount() == 0) {
                            list.clear();
                        }
                        // With a null scanner no read starts, but key up still passes on any
                        // message already stored.
                        if (scan != null) {
                            scan.readOne(flag, new ScanResult() {
                                @Override
                                public void ScanString(String message, String flag) {
                                    // Clearing before adding keeps at most one entry, the newest.
                                    list.clear();
                                    list.add(message);
                                    // The base ScanResult methods have empty bodies, so these
                                    // super calls do nothing, and ScanObj results are not kept.
                                    super.ScanString(message, flag);
                                }

                                @Override
                                public void ScanObj(Object message, String flag) {
                                    super.ScanObj(message, flag);
                                }
                            });
                        }

                        // false lets other handlers also see the key down.
                        return false;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        // On release this passes on whatever arrived last for this press. If the new
                        // tag has not come yet, nothing is passed on.
                        if (scanResult != null && !list.isEmpty()) {

                            scanResult.ScanString(list.get(list.size() - 1), flag);
                        }
                    }
                }
                return false;
            }
        });
    }

}
