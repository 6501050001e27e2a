/*
 * Application object that sets up process-wide services at start and exposes static helpers used
 * across the app. onCreate stores the application context, installs the crash handler and
 * registers ActivityLifeHelper for activity callbacks. It then sets up the LoadSir page states and
 * the HTTP backend, and builds the list of key codes that count as scan triggers. Later static
 * calls read that shared state: the activity stack held by ActivityLifeHelper, the key-code list,
 * the message flag, and the web settings stored as JSON through Get_ID_util. The static members
 * depend on onCreate having run first.
 */
package com.mibemex.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.view.KeyEvent;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.mibemex.model.WebConfig;
import com.mibemex.netutils.CallBack.CustomCallback;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.ErrorCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.CallBack.TextCallback;
import com.mibemex.netutils.CallBack.TimeoutCallback;
import com.mibemex.netutils.CrashHandler;
import com.mibemex.netutils.EHttpUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.StringUtils;
import com.mibemex.tool.Scan.ScanManager;
import com.kingja.loadsir.callback.HintCallback;
import com.kingja.loadsir.core.LoadSir;
import com.utils.JSONUtil;
import com.utils.http.IRequest.OkHttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.litepal.LitePalApplication;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

public class MainApplication extends LitePalApplication {
    /**
     * Set in onCreate; getContextObject and isApkDebugable read it, so both need onCreate to have
     * run.
     */
    private static Context context;
    private static ActivityLifeHelper activitylife;
    public static BluetoothPrintUtils bluetoothPrintUtils;
    public static final String ERR_CODE = "1";
    public static final String SUCCESS_CODE = "0";
    /**
     * Shared keys
     */
    public static final String SearchSheetVisi = "SearchSheetVisi";
    public static final String GoodsListFlag = "GList";
    public static final String GoodsUnitsSet = "GoodsUnitsSet";

    /**
     * Global on/off switch that starts as true; closeMessage and openMessage flip it, and
     * getMessageState reads it.
     */
    private static boolean MESSAGE_STATE = true;

    public static int shipmentType = -1;

    public static String def = "2", qualified = "1", unqualified = "0";

    /**
     * 存放keyCode的集合
     */
    private static List<Integer> keyCode = new ArrayList<>();

    /**
     * 判断蓝牙打印机是否链接成功
     */
    public static boolean blueIsConnectedFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else because isApkDebugable, called later in this method, reads
        // the static context.
        context = getApplicationContext();

        //初始化崩溃日志
        CrashHandler.getInstance().init(this);

        activitylife = ActivityLifeHelper.instance();
        // Registering the helper is what fills the activity stack that currentActivity,
        // finishActivity and exitApplication read.
        registerActivityLifecycleCallbacks(activitylife);

        LoadSir.getDefault();
        //loadsir全局初始化
        LoadSir.getBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CustomCallback())
                .addCallback(new HintCallback(new TextCallback()))
                .setDefaultCallback(LoadingCallback.class)//设置默认加载状态页
                .commit();

        EHttpUtils.initRequest(new OkHttpRequest());
        keyCode.add(KeyEvent.KEYCODE_ENTER);    //回车键
        keyCode.add(KeyEvent.KEYCODE_DPAD_CENTER);  //扫描键
        keyCode.add(221);  //侧边扫描
        keyCode.add(523);  //侧边扫描
        // Adds one more scan key saved on the device to the four built-in codes; the stored text
        // must parse as an int, since Integer.parseInt throws otherwise and nothing here catches
        // it.
        String keycodeStr = Get_ID_util.getDataString(Get_ID_util.RType.PDA_ScanKEYCode);
        if (!StringUtils.stringisEmpty(keycodeStr).equals("")) {
            keyCode.add(Integer.parseInt(keycodeStr));
        }

        /**
         * 启动在线数据库管理服务
         */
        if (isApkDebugable()) {
            // Starts the SQLiteStudio remote service only when the APK carries FLAG_DEBUGGABLE.
            SQLiteStudioService.instance().start(this);
        }

        RxLifecycle.injectRxLifecycle(this);
    }


    public static Context getContextObject() {
        return context;
    }

    public static boolean isApkDebugable() {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Masks the debuggable bit out of the application flags; any exception is shown
            // through MsgUtil and then reported as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            MsgUtil.alert(e.getLocalizedMessage());
        }
        return false;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    /**
     * Shared reference that each method below reassigns from ActivityLifeHelper before using it.
     */
    private static Stack<Activity> activityStack;

    public static void exitApplication() {
        try {
            // The scanner close is wrapped so a failure there still lets the activities finish and
            // the process exit.
            ScanManager.getInstance().Close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        activityStack = activitylife.getmActivityStack();

        // Removing through the iterator empties the helper's stack while each activity is
        // finished; System.exit then ends the process.
        for (Iterator<Activity> iter = activityStack.iterator(); iter.hasNext(); ) {
            Activity activity = iter.next();
            iter.remove();
            activity.finish();
        }
        System.exit(0);
    }

    public static Activity currentActivity() {
        Activity activity = activitylife.getCurrentActivity();
        return activity;
    }

    public void finishActivity() {
        activityStack = activitylife.getmActivityStack();
        // lastElement throws NoSuchElementException when the stack is empty.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack = activitylife.getmActivityStack();
        if (activity != null) {
            int size = activityStack.size();
            // Removes every entry that is the same instance; after a removal, i and size step back
            // so the element that shifted into slot i is checked next. A null argument does
            // nothing.
            for (int i = 0; i < size; i++) {

                Activity rootActivity = activityStack.get(i);
                if (activity == rootActivity) {
                    activityStack.remove(i);
                    activity.finish();
                    i--;
                    size--;
                }
            }
        }
    }

    public static void closeMessage() {
        MESSAGE_STATE = false;

    }

    public static void openMessage() {
        MESSAGE_STATE = true;

    }

    public static boolean getMessageState() {
        return MESSAGE_STATE;
    }

    @Override
    public void onTerminate() {
        // Android only calls onTerminate in emulated processes, so on devices the callbacks stay
        // registered until the process dies.
        unregisterActivityLifecycleCallbacks(activitylife);
        super.onTerminate();
    }


    /**
     * 是否包含键码值，以便作为扫码按键
     *
     * @param key 键码值
     * @return 包含在扫描键值内的键码，以便作为扫码按键
     */
    public static boolean getKeyCode(int key) {
        // Membership test over the built-in codes, the stored code and any codes added by
        // addKeyCode.
        return keyCode.contains(key) ? true : false;
    }

    /**
     * 添加keycode的方法
     */
    public static void addKeyCode(int keycode) {
        // Once the list holds more than four codes, its last entry is dropped first: with the four
        // built-in codes plus a stored one (size 5), adding 100 removes the stored code and
        // appends 100. A duplicate still causes the removal and then only shows an alert.
        if (keyCode.size() > 4) {
            keyCode.remove(keyCode.size() - 1);
        }
        if (!keyCode.contains(keycode)) {
            keyCode.add(keycode);
        } else {
            MsgUtil.alert("已包含相同的keyCode!");
        }

    }

    /**
     * 获取蓝牙打印机
     */
    public static BluetoothPrintUtils getBluetoothPrintUtils() {

        // Only warns the user; the null is still returned, so callers must check it.
        if (bluetoothPrintUtils == null) {
            MsgUtil.alert("请到设置中连接打印机");
        }
        return bluetoothPrintUtils;
    }

    public static boolean R9BatNoIsVisi() {
        // Re-reads and parses the stored settings on each call; nothing is cached.
        WebConfig webConfigSet = getWebConfig();
        return webConfigSet.isBatNoVisi();
    }

    /**
     * 获取web端设置属性
     */
    public static WebConfig getWebConfig() {
        String webConfigSet = Get_ID_util.getDataString2(Get_ID_util.RType.WebConfig);
        // When parse returns null, an all-false WebConfig is returned instead; that default is not
        // written back to storage.
        WebConfig web = JSONUtil.parse(webConfigSet, WebConfig.class);
        if (web == null) {
            web = new WebConfig(false, false, false);
        }
        return web;
    }

    /**
     * 清除webConfig
     */
    public static WebConfig clearWebConfig() {
        // Writes the all-false settings as JSON under the same key getWebConfig reads, so later
        // reads return them.
        WebConfig webConfig = new WebConfig(false, false, false);
        String webConfigStr = JSONUtil.toJson(webConfig);
        Get_ID_util.setDataString2(webConfigStr, Get_ID_util.RType.WebConfig);
        return webConfig;
    }
}
