/*
 * A bound Android service that keeps one OkHttp WebSocket connection and passes its events to a
 * single ConnectionListener on the main thread. A client binds, calls Connection with the address,
 * port and listener, and then calls openSocket. sendMessage queues text on a thread pool, which
 * writes it to the socket once the socket is open. OkHttp callbacks run off the main thread, so
 * each one packs a ConnectionState code into a Message, and MessageHandler turns that code back
 * into a listener call. After a failure, a timer keeps calling openSocket, and the delay grows by
 * 2 seconds per attempt.
 */
package com.mibemex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.mibemex.netutils.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocketClientService extends Service {
    private   MessageHandler handler;
    private String urlPath;
    private ConnectionListener connectonListener;
    /**
     * Set only in onOpen, so it stays null until the handshake succeeds. sendMessage and onDestroy
     * use this socket, not mWebSocket.
     */
    private  WebSocket websocket ;
    /**
     * Set true on open or on any incoming message, and false on close or failure. The reconnect
     * timer reads this flag to decide whether to stop.
     */
    private boolean isConnection=false;//判断连接是否正常
    private OkHttpClient mOkHttpClient;

    /**
     * Static handle taken from newWebSocket at call time, before the connection opens. The close
     * and failure callbacks cancel it and clear it.
     */
    public static WebSocket mWebSocket;

    /**
     * Delay in milliseconds for the next reconnect timer. It starts at 3000 and each retry tick
     * adds 2000, giving 3000, 5000, 7000 and so on.
     */
    private long connectTime=3000;  //建立连接的时间间隔
    /**
     * Static, so every instance of the service shares it. Each new failure unsubscribes the
     * previous timer before storing a new one.
     */
    static Subscription mSubscription = null;   //订阅

    /**
     * Runs each send off the caller's thread. Once it is shut down, in onClosed or onDestroy,
     * sendMessage ignores further calls.
     */
    final ScheduledExecutorService writeExecutor = Executors.newScheduledThreadPool(10);
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder works on this service's shared fields.
        return new SocketBinder();
    }

    /**
     * 回调接口连接监听
     */
    public static abstract class ConnectionListener{
        /**
         * 连接创建的时候回调
         */
        public abstract void onConnectionCreate(WebSocket websocket);

        public  abstract void onConnectionState(int state,String msg);

        public  abstract void onSocketResult(String result);
        public abstract void onConnectionClose();
    }
    /**
     * These codes travel in Message.arg1, and MessageHandler compares against them, so the values
     * must stay distinct. Close is never compared directly; it falls to the final else branch.
     */
    public enum  ConnectionState{
        Open(2),Success(1),Error(0),Close(-1);
        public  int state;
        private ConnectionState(int state){
            this.state=state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler built without a Looper attaches to the thread running onCreate, which is the
        // main thread for a service, so all listener callbacks run there.
        handler=new MessageHandler();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels the open socket and stops the reconnect timer, so no tick can call openSocket
        // after the service is destroyed.
        if (websocket!=null){
            websocket.cancel();
            websocket = null;
        }
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        writeExecutor.shutdown();
        super.onDestroy();
    }
    public class SocketBinder extends Binder{

        public  void Connection(String address, String port,ConnectionListener listener){
            connectonListener=listener;
            urlPath="http://"+address+":"+port+"/";
        }
        public void openSocket(){
            // A new OkHttpClient is built on every call, including every reconnect tick.
            mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(3000, TimeUnit.SECONDS)
                    .writeTimeout(3000, TimeUnit.SECONDS)
                    .connectTimeout(3000,TimeUnit.SECONDS)
                    .build();
            Request request;
            request = new Request.Builder().url(urlPath).build();
            // newWebSocket returns at once and connects in the background. The outcome arrives
            // through the callbacks below, on OkHttp threads.
            mWebSocket=mOkHttpClient.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    // The socket is stored here, rather than from newWebSocket's return value, so
                    // sendMessage writes only after a successful handshake.
                    websocket=webSocket;
                    isConnection=true;
                    Message message=Message.obtain();
                    message.arg1 = ConnectionState.Open.getState();
                    handler.sendMessage(message);

                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    isConnection=true;
                    // Non-null text is forwarded as Success, and the handler passes
                    // msg.obj.toString() to onSocketResult.
                    if (text!=null){
                        Message message=Message.obtain();
                        message.arg1 = ConnectionState.Success.getState();
                        message.obj=StringUtils.stringisEmpty(text);
                        handler.sendMessage(message);
                    }


                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    isConnection=false;
                    Message message=Message.obtain();
                    message.arg1=ConnectionState.Close.getState();
                    message.obj= StringUtils.stringisEmpty("连接关闭！");
                    handler.sendMessage(message);
                    // After this, sendMessage calls do nothing for the rest of this service's
                    // life.
                    writeExecutor.shutdown();
                    if (mWebSocket!=null){
                        mWebSocket.cancel();
                        mWebSocket = null;
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    try {
                        isConnection=false;
                        Message message=Message.obtain();
                        // t.getMessage() may be null; the handler appends "" to it, so the
                        // listener then receives the text "null".
                        if (message!=null&&handler!=null){
                            message.arg1=ConnectionState.Error.getState();
                            message.obj= t.getMessage();
                            handler.sendMessage(message);
                        }
                        if (mWebSocket!=null){
                            mWebSocket.cancel();
                            mWebSocket = null;
                        }
                        // Drops any running timer first, so only one retry timer is live. The new
                        // timer uses connectTime as already increased by earlier ticks.
                        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
                            mSubscription.unsubscribe();
                        }
                        // interval fires repeatedly, every connectTime milliseconds. observeOn
                        // moves each tick to the main thread, the same thread as the handler.
                        mSubscription=Observable.interval(connectTime, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // onOpen or onMessage has set the flag, so retrying stops.
                                        if (isConnection==true){
                                            if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
                                                mSubscription.unsubscribe();
                                            }
                                        }else {
                                            // openSocket is asynchronous. If it fails again,
                                            // onFailure replaces this timer with one using the
                                            // larger connectTime.
                                            openSocket();
                                            connectTime=connectTime+2000;
                                            // 重连超过15分钟后停止
                                            if (connectTime>=15*60000){
                                                if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
                                                    mSubscription.unsubscribe();
                                                }
                                            }
                                        }
                                    }
                                });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }
        public  void sendMessage(final String string){
            // The task sends nothing when the socket has not opened yet, because websocket is
            // still null then.
            if(!writeExecutor.isShutdown()){
                writeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (websocket!=null){
                            websocket.send(string);
                        }
                    }
                });
            }

        }
    }
    /**
     * Turns the ConnectionState code in arg1 back into the matching ConnectionListener method.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1==ConnectionState.Open.getState()){
                if(connectonListener!=null){
                    connectonListener.onConnectionCreate(websocket);
                }
            }else if(msg.arg1==ConnectionState.Success.getState()){
               if (connectonListener!=null){
                   connectonListener.onSocketResult(msg.obj.toString());
               }
            }
            else if (msg.arg1==ConnectionState.Error.getState()){
               if (connectonListener!=null){
                   // arg1 is the Error code 0 here, and msg.obj holds the failure message.
                   connectonListener.onConnectionState(msg.arg1,msg.obj+"");
               }
            }else {
                // Every remaining code, in practice Close (-1), ends up here.
                if (connectonListener!=null){
                    connectonListener.onConnectionClose();
                }
            }
        }
    }
}
