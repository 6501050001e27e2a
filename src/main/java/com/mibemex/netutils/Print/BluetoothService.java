/*
 * Keeps one Bluetooth printer connection inside an Android Service and lets bound clients print
 * PDF files over it. A client binds to get a BluetoothBinder, then either picks a device through
 * activity results (openBlue, then openService, then openBluetoothList) or reconnects to the
 * address that flow saved (connectionServer). printPdfFile loads a stored PrintSetting, renders
 * the PDF to page bitmaps and streams them as label (TSPL) or receipt (ESC/POS) commands through
 * SendDataString and SendDataByte, which both drop data unless the connection is up. Connection
 * events arrive at the binder's mHandler, which shows toasts and passes a connected flag to up to
 * two listeners. mService and mBluetoothAdapter are service fields shared by every binder method.
 */
package com.mibemex.netutils.Print;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selvenor.R;
import com.bluetooth.sdk.DeviceListActivity;
import com.dradeza.LabelCommand;
import com.dradeza.sdk.PrintPicture;
import com.dradeza.sdk.PrinterCommand;
import com.example.GpUtils;
import com.example.PdfTool;
import com.mibemex.model.PrintSetting;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import org.litepal.crud.DataSupport;

/**
 * Shares its simple name with the SDK connection class, so every SDK reference is written fully
 * qualified, and BluetoothService.this always means this Android service.
 */
public class BluetoothService extends Service {

    /**
     * SDK connection object. It stays null until openService or connectionServer creates it, and
     * every creation site is guarded by a null check and nothing resets it, so it is built at most
     * once per service instance.
     */
    private com.bluetooth.sdk.BluetoothService mService = null;
    /**
     * Filled from the DEVICE_NAME bundle entry of a MESSAGE_DEVICE_NAME message and shown only in
     * the connected toast.
     */
    private String mConnectedDeviceName = null;
    // Message types sent from the BluetoothService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * These codes are compared with msg.what in mHandler; MESSAGE_READ and MESSAGE_WRITE have no
     * case there, so such messages are ignored.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    // Key names received from the BluetoothService Handler
    public static final String DEVICE_NAME = "printer_device_name";
    /**
     * Bundle key holding the text shown for MESSAGE_TOAST, just as DEVICE_NAME holds the connected
     * device name.
     */
    public static final String TOAST = "toast";

    /**
     * Null when the device has no Bluetooth hardware; openBlue and connectionServer test for this
     * before using it.
     */
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Registers mReceiver for adapter state changes. The unregisterReceiver call in onDestroy
     * throws if this registration never happened, so the two must stay paired.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        Log.e("Test", "打印服务创建成功！");
    }

    /**
     * Stops the SDK connection before unregistering the receiver, so no printer connection
     * outlives the service.
     */
    @Override
    public void onDestroy() {
        if (mService != null) {
            mService.stop();
        }
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Returns a new BluetoothBinder on each call. Each binder has its own listeners and mHandler,
     * while mService is shared, so status events reach only the handler of the binder that first
     * created mService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new BluetoothBinder();
    }

    /**
     * Client-facing API of the service: connection setup, connection status, raw sending and PDF
     * printing.
     */
    public class BluetoothBinder extends Binder {

        /**
         * Encodes the text as GBK and writes it in one call. An empty string sends nothing, and
         * any state other than STATE_CONNECTED shows the not-connected toast instead. An
         * UnsupportedEncodingException is caught and printed, and the method returns normally.
         */
        public void SendDataString(String data) {

            if (mService != null) {
                if (mService.getState() != com.bluetooth.sdk.BluetoothService.STATE_CONNECTED) {
                    Toast.makeText(getApplicationContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.length() > 0) {
                    try {
                        mService.write(data.getBytes("GBK"));
                        Log.d("Print", data);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Writes the bytes unchanged. If not connected it toasts and returns; if mService is null
         * it returns silently without a toast, unlike SendDataString.
         */
        public void SendDataByte(byte[] data) {

            if (mService != null) {
                if (mService.getState() != com.bluetooth.sdk.BluetoothService.STATE_CONNECTED) {
                    Toast.makeText(getApplicationContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }

                mService.write(data);
            }
        }

        /**
         * listener can be replaced at any time through setBlueToothStateListener. listener2 keeps
         * its value once set, because setBlueTooStateListenerInstance assigns only while it is
         * still null. mHandler notifies both.
         */
        private BlueToothStateListener listener;
        private BlueToothStateListener listener2;

        public void setBlueToothStateListener(BlueToothStateListener listener) {
            this.listener = listener;
        }

        public void setBlueTooStateListenerInstance(BlueToothStateListener listener) {
            if (this.listener2 == null) {
                this.listener2 = listener;
            }
        }

        /**
         * True only when mService exists and reports STATE_CONNECTED; connecting and listening
         * both count as false.
         */
        public boolean getBlueToothState() {
            return mService != null && mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_CONNECTED;
        }


        /**
         * Settings stored with isLocation "0" take precedence over those with "1", and a new
         * PrintSetting with its default values is used when neither exists. Each copy renders and
         * sends the whole PDF again, so a page count of 2 with a 3-page file sends 6 page bitmaps.
         */
        public void printPdfFile(String fileName) {
            //取出用户设置的打印模式和份数
            List<PrintSetting> setList = DataSupport.where("isLocation=?", "0").find(PrintSetting.class);
            PrintSetting set = null;
            if (setList != null && setList.size() > 0) {
                //取出用户设置的布局
                set = setList.get(0);
            } else {
                setList = DataSupport.where("isLocation=?", "1").find(PrintSetting.class);
                if (setList != null && setList.size() > 0) {

                    //取出用户设置的布局
                    set = setList.get(0);
                } else {
                    set = new PrintSetting();
                }

            }

            // printMode 1 selects ESC/POS and 0 selects TSPL. Any other mode, or a page count of 0
            // or less, prints nothing.
            int printCount = set.getPageCount();
            int printModel = set.getPrintMode();
            for (int i = 0; i < printCount; i++) {
                // 1: ESC/POS, 0: TSPL label
                if (printModel == 1) {
                    printESC(fileName, set);
                } else if (printModel == 0) {
                    printTSPL(fileName, set);
                }
            }

        }

        /**
         * Sends a full label job for each PDF page: size, buffer clear, gap and black mark with
         * the same spacing value, tear mode, offset 3, the bitmap, then one print of one copy. Any
         * exception, including one from PDF rendering, is caught and its message shown through
         * MsgUtil, and the pages after it are skipped because the loop sits inside the try.
         */
        private void printTSPL(String fileName, PrintSetting setting) {
            Bitmap mBitmap;//标签打印
            try {
                List<Bitmap> list = PdfTool.pdfToBitmap(fileName);
                //标签打印机
                int x = setting.getPageWidth();
                int y = setting.getPageHeight();
                int lineHeight = setting.getPageSpacing();
                //取出来的x，y为mm单位

                int nPaperWidth = x * 8;
                int printCount = list.size();
                for (int i = 0; i < printCount; i++) {
                    mBitmap = list.get(i);
                    // Null pages are skipped. Each command line ends in a newline and goes through
                    // SendDataString, so without a connection every line raises its own
                    // not-connected toast.
                    if (mBitmap != null) {
                        // 设置打印尺寸
                        SendDataString(LabelCommand.Add_Size(x, y) + "\n");
                        // 清除打印缓冲区
                        SendDataString(LabelCommand.Add_CLS() + "\n");
                        SendDataString(LabelCommand.Add_GAP(lineHeight, 0) + "\n");//添加纸张间隙
                        SendDataString(LabelCommand.Add_BLINE(lineHeight, 0) + "\n");//添加黑标
                        SendDataString(LabelCommand.Add_TEAR("ON") + "\n");
                        SendDataString(LabelCommand.Add_OFFSET(3) + "\n");
                        // The bitmap command is built separately and converted from Vector<Byte>
                        // to byte[], so it goes out raw through SendDataByte instead of as GBK
                        // text.
                        LabelCommand command = new LabelCommand();
                        command.addBitmap(0, 0, nPaperWidth, mBitmap);
                        Vector<Byte> datas = command.getCommand();
                        byte[] bytes = GpUtils.ByteTo_byte(datas);
                        SendDataByte(bytes);
                        SendDataString(LabelCommand.Add_Print(1, 1) + "\n");
                        MsgUtil.alert("已发送打印数据！");
                    }
                    // Each page bitmap is freed right after it is sent; the list is not read again
                    // afterwards.
                    if (mBitmap != null) {
                        mBitmap.recycle();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                MsgUtil.alert(e.getLocalizedMessage());
            }
        }

        /**
         * The ESC/POS path has no try/catch, so an exception from PDF rendering or bitmap
         * conversion propagates to printPdfFile and its caller. For each page it initialises the
         * printer, calls POS_Set_LeftBrace(0), sends a line feed, sends the raster, feeds 48, sets
         * line spacing from the setting, cuts and initialises again.
         */
        private void printESC(String fileName, PrintSetting setting) {
            //POS打印模式
            //nWidth=设置的页宽*8
            byte[] data;
            Bitmap mBitmap;//标签打印
            List<Bitmap> list = PdfTool.pdfToBitmap(fileName);
            int nMode = 0;
            // nMode 0 is passed unchanged to POS_PrintBMP. The width is the page width times 8, so
            // a page width of 58 gives 464.
            int nPaperWidth = setting.getPageWidth() * 8;
            int printCount = list.size();
            int lineHeight = setting.getPageSpacing();
            for (int i = 0; i < printCount; i++) {
                mBitmap = list.get(i);
                if (mBitmap != null) {
                    data = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
                    SendDataByte(PrinterCommand.POS_Set_PrtInit());
                    SendDataByte(PrinterCommand.POS_Set_LeftBrace(0));
                    SendDataByte(PrinterCommand.POS_Set_LF());
                    SendDataByte(data);
                    SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(48));
                    SendDataByte(PrinterCommand.POS_Set_LineSpace(lineHeight));//行间距
                    SendDataByte(PrinterCommand.POS_Set_Cut(1));
                    SendDataByte(PrinterCommand.POS_Set_PrtInit());//初始化POS
                }
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
            }


        }

        /**
         * Starts device selection. A missing adapter ends with a toast. A disabled adapter
         * triggers a system enable request through the activity, and the flow moves on to
         * openService only when resultOk is called. The enable request needs a BaseNetActivity, so
         * for any other activity nothing happens while Bluetooth is off.
         */
        public void openBlue(final Activity activity) {
            if (mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "本地蓝牙不可用", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    if (activity instanceof BaseNetActivity) {
                        BaseNetActivity baseNetActivity = (BaseNetActivity) activity;
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        baseNetActivity.startActivityForResultData(enableIntent, new ResultBack() {
                            @Override
                            public void resultOk(Intent data) {
                                openService(activity);
                            }

                            @Override
                            public void resultElse(int resultCode, Intent data) {
                                super.resultElse(resultCode, data);
                                Toast.makeText(getApplicationContext(), "蓝牙打开失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    openService(activity);
                }
            }
        }

        /**
         * On first use it builds mService with this binder's mHandler and starts it only from
         * STATE_NONE. Later calls reuse the existing mService and go straight to the device list.
         */
        private void openService(Activity activity) {
            if (mService == null) {
                // Initialize the BluetoothService to perform bluetooth connections
                mService = new com.bluetooth.sdk.BluetoothService(BluetoothService.this, mHandler);
                if (mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_NONE) {
                    // Start the Bluetooth services
                    mService.start();
                }
            }
            if (mService != null) {
                openBluetoothList(activity);
            }
        }

        /**
         * Falls back to openBlue when the adapter is off, so the enable flow runs first. Otherwise
         * it opens DeviceListActivity, again only for a BaseNetActivity.
         */
        public void openBluetoothList(Activity activity) {
            if (!mBluetoothAdapter.isEnabled()) {
                openBlue(activity);
            } else {
                if (activity instanceof BaseNetActivity) {
                    BaseNetActivity baseNetActivity = (BaseNetActivity) activity;
                    Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                    baseNetActivity.startActivityForResultData(serverIntent, new ResultBack() {
                        @Override
                        public void resultOk(Intent data) {
                            // When DeviceListActivity returns with a device to connect
                            // Get the device MAC address
                            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                            // The address is saved before validation; connectionServer later reads
                            // this same value back and checks it again with checkBluetoothAddress.
                            Get_ID_util.setDataString(address, Get_ID_util.RType.PrintAdress);
                            // Get the BLuetoothDevice object
                            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                                // getRemoteDevice rejects malformed addresses, hence the check
                                // above; an invalid address is stored but never connected.
                                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                                // Attempt to connect to the device
                                mService.connect(device);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Reconnects to the address saved by openBluetoothList without showing the device list. If
         * the adapter is off it only alerts and returns. With a valid stored address it either
         * creates mService and connects, or, when mService already exists, alerts and stops while
         * connecting or connected and connects otherwise. An empty or invalid stored address gives
         * the prompt to connect in settings first.
         */
        public void connectionServer(final Activity activity) {
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    MsgUtil.alert("使用蓝牙打印,请打开蓝牙！");
                    return;
                }
            }
            String address = Get_ID_util.getDataString(Get_ID_util.RType.PrintAdress);

            if (!StringUtils.stringisEmpty(address).isEmpty()) {
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    // Attempt to connect to the device
                    if (mService == null) {
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getApplicationContext(), "本地蓝牙不可用", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (!mBluetoothAdapter.isEnabled()) {
                                if (activity instanceof BaseNetActivity) {
                                    BaseNetActivity baseNetActivity = (BaseNetActivity) activity;
                                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    baseNetActivity.startActivityForResultData(enableIntent, new ResultBack() {
                                        // Runs after the user enables Bluetooth. mService is
                                        // checked for null again because it may have been created
                                        // while the enable request was open.
                                        @Override
                                        public void resultOk(Intent data) {
                                            // Initialize the BluetoothService to perform bluetooth connections
                                            if (mService == null) {
                                                mService = new com.bluetooth.sdk.BluetoothService(BluetoothService.this, mHandler);

                                                if (mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_NONE) {
                                                    // Start the Bluetooth services
                                                    mService.start();

                                                }
                                                if (mService != null) {
                                                    mService.connect(device);
                                                    MsgUtil.alert("正在使用上次连接的地址,尝试连接！");
                                                }
                                            }
                                        }

                                        @Override
                                        public void resultElse(int resultCode, Intent data) {
                                            super.resultElse(resultCode, data);
                                            Toast.makeText(getApplicationContext(), "蓝牙打开失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            } else {

                                // Initialize the BluetoothService to perform bluetooth connections
                                if (mService == null) {
                                    mService = new com.bluetooth.sdk.BluetoothService(BluetoothService.this, mHandler);
                                    if (mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_NONE) {
                                        // Start the Bluetooth services
                                        mService.start();
                                    }
                                }

                                if (mService != null) {
                                    mService.getState();
                                    mService.connect(device);
                                    MsgUtil.alert("正在使用上次连接的地址,尝试连接！");
                                }
                            }
                        }
                    } else {
                        // Skips a second connect while one is in progress or already established;
                        // any other state falls through to connect to the saved device.
                        if (mService != null) {
                            if (mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_CONNECTING) {
                                MsgUtil.alert("正在连接中！");
                                return;
                            } else if (mService.getState() == com.bluetooth.sdk.BluetoothService.STATE_CONNECTED) {
                                MsgUtil.alert("已连接！");
                                return;
                            } else {
                                // Attempt to connect to the device
                                mService.connect(device);
                                MsgUtil.alert("正在使用上次连接的地址,尝试连接！");
                            }

                        }
                    }
                } else {
                    MsgUtil.alert("请先在设置中连接蓝牙,才能使用打印服务！");
                }
            } else {
                MsgUtil.alert("请先在设置中连接蓝牙,才能使用打印服务！");
            }

        }

        // The Handler that gets information back from the BluetoothService
        public final Handler mHandler = new Handler() {
            // Created without an explicit Looper, so it runs on the looper of the thread that
            // built the binder. Listeners hear about the connection only here: true is sent only
            // for MESSAGE_DEVICE_NAME, and connecting, listen, none, connection lost and
            // unable-to-connect all send false.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_STATE_CHANGE:
                        switch (msg.arg1) {
                            // Nothing happens on STATE_CONNECTED itself; listeners get true once
                            // MESSAGE_DEVICE_NAME delivers the device name.
                            case com.bluetooth.sdk.BluetoothService.STATE_CONNECTED:
                                break;
                            case com.bluetooth.sdk.BluetoothService.STATE_CONNECTING:
                                Toast.makeText(getApplicationContext(), "正在连接…", Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.ConnectionState(false);
                                }
                                if (listener2 != null) {
                                    listener2.ConnectionState(false);
                                }
                                break;
                            case com.bluetooth.sdk.BluetoothService.STATE_LISTEN:
                            case com.bluetooth.sdk.BluetoothService.STATE_NONE:
                                if (listener != null) {
                                    listener.ConnectionState(false);
                                }
                                if (listener2 != null) {
                                    listener2.ConnectionState(false);
                                }
                                break;
                        }
                        break;

                    case MESSAGE_DEVICE_NAME:
                        // save the connected device's name
                        mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                        Toast.makeText(getApplicationContext(), "已连接:" + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.ConnectionState(true);
                        }
                        if (listener2 != null) {
                            listener2.ConnectionState(true);
                        }
                        break;
                    // Shows whatever text the sender put under the TOAST key; listeners are not
                    // notified.
                    case MESSAGE_TOAST:
                        Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                        break;
                    // A lost connection and a failed connect are handled alike: a toast, then
                    // false to both listeners.
                    case MESSAGE_CONNECTION_LOST:
                        Toast.makeText(getApplicationContext(), "蓝牙已断开", Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.ConnectionState(false);
                        }
                        if (listener2 != null) {
                            listener2.ConnectionState(false);
                        }
                        break;
                    case MESSAGE_UNABLE_CONNECT:
                        Toast.makeText(getApplicationContext(), "无法连接设备", Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.ConnectionState(false);
                        }
                        if (listener2 != null) {
                            listener2.ConnectionState(false);
                        }
                        break;
                }
            }
        };
    }

    // Logs changes of the Bluetooth adapter state
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Only logs adapter transitions. It does not touch mService or notify listeners, so
        // clients learn nothing from it.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default value 0 matches none of the adapter STATE_* constants, so a
                    // missing extra falls through to the default branch.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("TAG", "STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * isOpen is true after a device name arrives and false for connecting, listen, none,
     * connection loss and connect failure.
     */
    public interface BlueToothStateListener {
        void ConnectionState(boolean isOpen);
    }
}
