/*
 * Keeps two repeating background polls alive while a client is bound: one fetches a message count
 * and the other checks whether the device is still the account's active connection. A client calls
 * the MyBinder methods, which store the caller's context and start a Timer. Each Timer tick posts
 * a request through NetUtil with this service as the Response listener. Replies reach
 * onPostResponse, which parses them with NetDataResult.setDate. A count result is broadcast over
 * EventBus, and a connection warning shows a blocking dialog whose only button exits the app.
 * onUnbind stops both timers.
 */
package com.mibemex.activity.home.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.mibemex.db.SystemFields;
import com.mibemex.logic.ActivityLifeHelper;
import com.mibemex.logic.MainApplication;
import com.mibemex.model.DataSynEvent;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.NetUtil;
import com.mibemex.netutils.Response;
import com.mibemex.netutils.StringUtils;
import com.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class MessageServices<T> extends Service implements Response<T> {

    /**
     * Request parameters for GetMessage. The same map is reused on every timer tick, so refresh
     * clears it before refilling it.
     */
    Map<String, String> mapMessage = new HashMap<>();

    private Timer timer;
    private Timer PDAConnectionStateTimer;
    public static final String flush = "flush";
    public static final String PDAConnection = "PDAConnection";
    public static int time = 3;
    /**
     * Set by each binder call and later cast to Activity for the network calls, so callers must
     * pass an Activity rather than another Context.
     */
    private Context context;
    /**
     * Holds the logged-elsewhere dialog once it has been shown; while set, a second dialog is
     * never built.
     */
    private AlertDialog alertDialog;
    private static final String SUCCESS_CODE = "0";
    private static final String ERR_CODE = "1";
    private static final String ResultCode = "ResultCode";
    private static final String ResultMsg = "ResultMsg";
    private static final String ResultDt = "ResultDt";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class MyBinder extends Binder {

        /**
         * Starts polling refresh every cs seconds, replacing any earlier schedule. The Timer
         * thread runs refresh, not the caller's thread.
         */
        public synchronized void doChangeTime(Context ct, int cs) {

            context = ct;

            // Cancelling the previous timer first keeps repeated calls from stacking several
            // polling loops that send duplicate requests.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();

            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    refresh();

                }
            };
            Log.i("message", "message" + cs);

            // The first run starts after 1 ms, then repeats every cs*1000 ms; for example, cs = 3
            // gives 3000 ms. A cs of zero or less makes Timer.schedule throw
            // IllegalArgumentException.
            timer.schedule(task, 1, cs * 1000);

        }

        /**
         * Starts the periodic connection-state check on its own timer, independent of the message
         * poll; a repeat call restarts it.
         */
        public synchronized void PDAConnectionState(Context ct) {

            context = ct;

            if (PDAConnectionStateTimer != null) {
                PDAConnectionStateTimer.cancel();
                PDAConnectionStateTimer = null;
            }

            PDAConnectionStateTimer = new Timer();

            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    Log.i("PDAmessage", "PDAConnectionState" + time);
                    PDAConnection();

                }
            };

            // The period works out as 0.5 * 60 * 1000 = 30000 ms, so the check runs every 30
            // seconds.
            PDAConnectionStateTimer.schedule(task, 1, (long) (0.5 * 60 * 1000));

        }
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new binder, but all of them share this service's timers, context and
        // dialog.
        return new MyBinder();
    }

    @Override
    public void onResponse(String url, String key) {

    }

    @Override
    public void onPostResponse(String url, String response, final String flag) {
        // An empty body is skipped without any callback. response must not be null, or isEmpty
        // throws.
        if (!response.isEmpty()) {
            // setDate's parameters are (context, response, flag, key, callback), so url fills its
            // flag slot and flag fills its key slot. activityTag in the callbacks is therefore the
            // url argument.
            NetDataResult.setDate(context, response, url, flag, new NetDataResult.NetDate() {
                @Override
                public void resultDateList(String resultCode, List ds, JSONArray dt, String activityTag, String key, String resultMsg) {
                    // The == operator compares String references, so a branch is taken only when
                    // activityTag is the very same instance as the constant.
                    if (activityTag == flush) {
                        if (!resultMsg.isEmpty()) {
                            DataSynEvent mDataSynEvent = DataSynEvent.getSingleton();
                            // The message text is converted to an int count and set on the shared
                            // DataSynEvent singleton, then posted so EventBus subscribers can
                            // update.
                            mDataSynEvent.setCount(StringUtils.stringisEmptyToZer0Int(resultMsg));
                            EventBus.getDefault().post(mDataSynEvent);
                          }
                    } else if (activityTag == PDAConnection) {
                        if (!resultMsg.isEmpty()) {

                           // The dialog attaches to whichever activity is in front at the time,
                           // not to the stored context.
                           Activity activity = ActivityLifeHelper.instance().getCurrentActivity();


                            if (null == alertDialog) {
                                alertDialog = new AlertDialog.Builder(activity)
                                        .setTitle("系统提示")
                                        .setMessage("该账号在其他设备登陆,本设备即将退出！")
                                        .setCancelable(false)
                                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The dialog cannot be cancelled, so this button is
                                                // the only way out of it, and it ends the whole
                                                // application.
                                                MainApplication.exitApplication();
                                            }
                                        }).show();
                            }



                        }
                    }

                }

                @Override
                public void resultPrintDateList(String resultCode, List ds, JSONArray dt, String activityTag, String key, String notPrintMsg) {
                }

                @Override
                public void resultERR_CODE(String resultCode, String message, String activityTag, String key, String resultMsg) {
                    // Error replies from the server are only logged; the polling keeps running.
                    Log.e("resultERR_CODE", resultMsg);


                }
            });
        }

    }




    /**
     * Sends GetMessage with the computer ID, the user code and ActionType 1. The same fields are
     * repeated inside Args together with the EventID list.
     */
    public void refresh() {
        mapMessage.clear();
        mapMessage.put("CompID", SystemFields.mComputer.getComputerID());
        mapMessage.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        mapMessage.put("ActionType", "1");
        HashMap<String, String> mapJson = new HashMap<>();
        mapJson.put("EventID", "10|15|40|13");
        mapJson.put("UserCode", SystemFields.sysCurrentUsers.get_UserCode());
        mapJson.put("CompID", SystemFields.mComputer.getComputerID());
        mapJson.put("ActionType", "1");

        // Args carries a JSON array holding one object, built from this single-element list.
        ArrayList<Map> list = new ArrayList<>();
        list.add(mapJson);

        String Json = JSONUtil.toJson(list);
        mapMessage.put("Args", Json);
        NetUtil.postNoDailog(this, (Activity) context, APIConst.PostIP(context) + "GetMessage", mapMessage, flush);

    }

    /**
     * Sends the device IMEI and the computer ID to ChkPDA_ConnState, tagged with PDAConnection so
     * the reply can be routed to the dialog branch.
     */
    public void PDAConnection() {
        mapPDAConnection.clear();
        mapPDAConnection.put("IMEI", Get_ID_util.GETIMEI());
        mapPDAConnection.put("CompID", SystemFields.mComputer.getComputerID());
        NetUtil.postNoDailog(this, (Activity) context, APIConst.PostIP(context) + "ChkPDA_ConnState", mapPDAConnection, PDAConnection);

    }

    HashMap<String, String> mapPDAConnection = new HashMap<>();

    @Override
    public boolean onUnbind(Intent intent) {
        // Both timers are cancelled and their queues purged so no tick fires after the last client
        // unbinds. The fields stay set, and the binder methods replace them on the next start.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (PDAConnectionStateTimer != null) {
            PDAConnectionStateTimer.cancel();
            PDAConnectionStateTimer.purge();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onErrorResponse(String flag, Map map, String url, T error, String key) {

    }
}
