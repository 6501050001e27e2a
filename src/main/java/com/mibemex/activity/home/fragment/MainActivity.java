/*
 * Hosts the main screen: a pager whose pages line up with a bottom tab bar, with home and system
 * always present and a third page only under the MES configuration. createContentView prepares
 * RFID scanning when enabled and, for the R9 configuration, requests the web settings that
 * endPostRequestList stores. initView builds the pages and tabs, then binds the Bluetooth print
 * service, whose connection creates the shared print utilities on MainApplication. For MES it also
 * binds the message service, rebinding it whenever the PDA broadcast arrives if that receiver was
 * registered. Back exits only on a second press within two seconds, and onDestroy releases the
 * bindings and the receiver.
 */
package com.mibemex.activity.home.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.uhf.magic.reader;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selvenor.R;
import com.selvenor.bottomtab.MainBottomTabItem;
import com.pelleto.BottomTabItem;
import com.pelleto.TabBottomNavigation;
import com.pelleto.iterator.TabListIterator;
import com.mibemex.animation.switchlayout.BaseEffects;
import com.mibemex.animation.switchlayout.SwitchLayout;
import com.mibemex.db.PrintBean;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.WebConfig;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.Print.BluetoothPrintUtils;
import com.mibemex.netutils.Print.BluetoothService;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.Scan.RFIDScan;
import com.mibemex.tool.Scan.ScanManager;
import com.mibemex.widget.IndexViewPager;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 */
public class MainActivity extends BaseNetActivity {

    private IndexViewPager viewPager;
    private long exitTime = 0;
    private MyBroadcastReceiver mBroadcastReceiver;
    List<Fragment> listFragments = new ArrayList<Fragment>();
    private MessageServices.MyBinder myBinder;
    ServiceConnection conn;
    private int time;


    /**
     * Static, so one RFIDScan is created per process and reused by later instances of this screen.
     */
    private static RFIDScan rfidScan;


    /**
     * Used both as the request flag and as the method passed to loadPost; endPostRequestList
     * matches the reply by comparing against this same reference.
     */
    private String getWebConfig = APIConst.getWebConfig;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.main);
        SwitchLayout.ScaleBig(this, false, BaseEffects.getQuickToSlowEffect());
        boolean is = Get_ID_util.getRFIDFlag(this);
        if (is) {
            if (rfidScan == null) {
                rfidScan = new RFIDScan();
            }
            ScanManager.getInstance().init(rfidScan);
        }
        //仅R9配置需要获取Web参数
        MainApplication.clearWebConfig();
        Get_ID_util.ConfigENUN configENUN = Get_ID_util.getConfig(this, null);
        if (configENUN == Get_ID_util.ConfigENUN.R9) {
            // Flag and method are the same string, and an empty loading message is passed. The
            // reply is handled in endPostRequestList.
            loadPost(getWebConfig, getWebConfig, "");
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // The try covers only the pages, the tabs and the receiver; both services are still bound
        // after it, even if building the UI threw.
        try {
            viewPager = (IndexViewPager) findViewById(com.dorlania.R.id.vp_content);
            initViewPager();
            TabBottomNavigation mTabBottomNavigation = (TabBottomNavigation) findViewById(com.dorlania.R.id.tab_bottom);
            TabListIterator<BottomTabItem> listIterator = new TabListIterator<>();
            // Tabs are added in the same order as listFragments in initViewPager. The MES check
            // here must agree with the one there, or tab indexes would point at the wrong pages.
            listIterator.addItem(new MainBottomTabItem.Builder(this)
                    .resIcon(com.dorlania.R.drawable.selector_home)
                    .textColor(com.dorlania.R.color.rb_focus_color)
                    .text("主页")
                    .builder());
            listIterator.addItem(new MainBottomTabItem.Builder(this)
                    .resIcon(com.dorlania.R.drawable.selector_setting)
                    .textColor(com.dorlania.R.color.rb_focus_color)
                    .text("系统")
                    .builder());
            //mes才有我的tab
            if (Get_ID_util.ConfigENUN.MES == Get_ID_util.getConfig(this, null)) {
                listIterator.addItem(new MainBottomTabItem.Builder(this)
                        .resIcon(com.dorlania.R.drawable.selector_my)
                        .textColor(com.dorlania.R.color.rb_focus_color)
                        .text("我的")
                        .builder());
            }
            mTabBottomNavigation.addTabItem(listIterator);
            mTabBottomNavigation.setViewPager(viewPager);
            mTabBottomNavigation.setItemSelected(0);
            String pdaMessage = Get_ID_util.getDataString(Get_ID_util.RType.PDA_Message);
            // The receiver is registered only when the stored PDA_Message value is exactly the
            // string "true"; onDestroy unregisters it only if it was created.
            if ("true".equals(pdaMessage)) {
                mBroadcastReceiver = new MyBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BROADCAST_ACTION_);
                registerReceiver(mBroadcastReceiver, intentFilter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.ShowAlertDialogErr(this, ex);
        }
        startServer();
        startBlueServer();
    }

    public static final String BROADCAST_ACTION_ = "com.example.corn_";

    private void initViewPager() {
        HomeFragment homeFragment = new HomeFragment();
        //设置参数
        Bundle bundle = getIntent().getExtras();
        // The home page gets this activity's launch extras as its arguments.
        homeFragment.setArguments(bundle);

        SystemSetFragment systemSetFragment = new SystemSetFragment();
        MyFragment myFragment = new MyFragment();
        listFragments.add(homeFragment);
        listFragments.add(systemSetFragment);
        //mes才有我的tab
        if (Get_ID_util.ConfigENUN.MES == Get_ID_util.getConfig(this, null)) {
            listFragments.add(myFragment);
        }
        // Keeping two pages on each side means all pages stay alive: with at most three pages, the
        // other two are always within the limit from any page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances, so the pages are the same objects held in
                // listFragments.
                return listFragments.get(position);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.main;
    }

    /**
     * 点击两次退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every back event is consumed, down and up alike, so the default back handling never
            // runs. Only the first down event of a press, with no repeats, counts toward exiting.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 退出应用程序
     */
    private void exitApp() {
        // exitTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms sets exitTime; a second press at 11500 ms is 1500 ms later and exits, while one
        // at 12500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            MainApplication.exitApplication();
        }
    }

    /**
     * 只有MES才需要此服务
     */
    private void startServer() {
        if (Get_ID_util.ConfigENUN.MES != Get_ID_util.getConfig(this, null)) {
            return;
        }
        Intent intent = new Intent(this, MessageServices.class);
        // A previous binding is released before a new connection object is made, so repeated
        // broadcasts replace the binding instead of stacking bindings.
        if (conn != null) {
            unbindService(conn);
        }
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                myBinder = (MessageServices.MyBinder) service;
                // The stored message time must be a decimal integer string, or parseInt throws.
                // The binder then gets this activity with that time and is told to report the PDA
                // connection state.
                time = Integer.parseInt(Get_ID_util.getMessageTime(MainActivity.this));
                myBinder.doChangeTime(MainActivity.this, time);
                myBinder.PDAConnectionState(MainActivity.this);
            }
        };
        if (conn != null) {
            bindService(intent, conn, Context.BIND_AUTO_CREATE);//绑定服务
        }
    }


    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast restarts the message service binding; for configurations other than
            // MES, startServer returns at once.
            startServer();
        }

    }


    /**
     * 蓝牙打印机连接服务
     */
    private void startBlueServer() {
        Intent intent = new Intent(this, BluetoothService.class);
        // Bound on every initView. mConnection is created with the activity, so onDestroy always
        // has it to unbind.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 绑定服务
     **/
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service;
            // The print utilities live in a static field on MainApplication, where other screens,
            // such as the history list, reach them to print. Each connection state change is
            // posted as a PrintBean on the default EventBus.
            MainApplication.bluetoothPrintUtils = new BluetoothPrintUtils(binder, MainActivity.this);
            MainApplication.bluetoothPrintUtils.bluetoothBinderInstance(new BluetoothService.BlueToothStateListener() {
                @Override
                public void ConnectionState(boolean connState) {
                    EventBus.getDefault().post(new PrintBean(connState));
                }
            });
        }
    };


    @Override
    protected void onDestroy() {
        // All releases sit inside one try, so an exception from an unbind or unregister skips the
        // remaining steps, but super.onDestroy still runs.
        try {
            if (mConnection != null)
                unbindService(mConnection);
            if (mBroadcastReceiver != null)
                unregisterReceiver(mBroadcastReceiver);
            // conn is unbound whenever it was bound, even before the service has connected.
            if (conn != null) {
                unbindService(conn);
                conn = null;
                myBinder = null;
            }

            reader.Clean();
            Log.e("Main9151Activity", "关闭服务清除数据");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, String> getParams(String flag) {
        Map<String, String> map = super.getParams(flag);

        return map;
    }

    @Override
    protected void endPostRequestList(String flag, List resultData, String resultMsg) {
        super.endPostRequestList(flag, resultData, resultMsg);
        // Only the first WebConfig in the reply is saved, as JSON; a parse failure is printed and
        // nothing is stored.
        if (flag == getWebConfig) {
            try {
                List<WebConfig> listWeb = JSONUtil.parseJsonArrayWithGson(JSONUtil.toJson(resultData), WebConfig.class);
                if (listWeb.size() > 0) {
                    WebConfig webConfig = listWeb.get(0);
                    Get_ID_util.setDataString2(JSONUtil.toJson(webConfig), Get_ID_util.RType.WebConfig);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    @Override
    protected void endPostErr(String flag, Object resultData, String resultMsg) {
        super.endPostErr(flag, resultData, resultMsg);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
