/*
 * A screen for testing a WebSocket link to a host and port that the user types in. initDafault
 * installs a shared RxWebSocket configuration when the content is created. onStart wires the
 * connect button, which builds a ws URL, subscribes for the activity's lifecycle and stores the
 * socket once it opens. The send button, set up in initView, starts a two-second timer that sends
 * two text frames each tick over that socket, and onDestroy cancels that timer.
 */
package com.mibemex.tool;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.mibemex.model.RFIDModel;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.MsgUtil;
import com.dorlania.R;

import io.reactivex.annotations.NonNull;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocketActivity extends BaseNetActivity {

    @BindView(R.id.connecting)
    Button connecting;
    private WebSocket mWebSocket;
    private Subscription mSendSubscription;
    /**
     * Seeded with a fixed value, so the numbers sent follow the same sequence on every launch.
     */
    private final Random mRandom = new Random(1000);
    private String url;
    @BindView(R.id.conn_editlocation)
    EditText connEditlocation;
    @BindView(R.id.conn_edit)
    EditText conn_edit;
    @BindView(R.id.conn_btn_send)
    Button conn_btn_send;
    @BindView(R.id.conn_tv_content)
    public TextView connTvContent;

    private StringBuffer strMessage = new StringBuffer();
    @BindView(R.id.state_conn)
    public TextView state_conn;

    @BindView(R.id.conn_editlocationport)
    EditText conn_editlocationport;

    /**
     * Sets the layout and then installs the socket config, so the config exists before any connect
     * click.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket);
        initDafault();
    }

    public void showShaderView(View view) {
        findViewById(R.id.scroll_view).setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_socket;
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Each click opens a new subscription to the URL built at that moment.
        connecting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url = "ws://" + connEditlocation.getText() + ":" + conn_editlocationport.getText() + "/ajaxchattest";
                // bindToLifecycle ties the subscription to this activity, so it ends together with
                // the activity.
                RxWebSocket.get(url)
                        .compose(RxLifecycle.with(SocketActivity.this).bindToLifecycle())
                        .subscribe(new WebSocketSubscriber() {
                            @Override
                            public void onOpen(@NonNull WebSocket webSocket) {
                                // Stored so the send timer can write to this socket; sending does
                                // nothing until this runs.
                                mWebSocket = webSocket;
                                MsgUtil.alert("连接成功！");
                                Log.d("MainActivity", "onOpen1:");

                            }

                            // Incoming text is only logged, and binary frames below are ignored.
                            @Override
                            public void onMessage(@NonNull String text) {
                                Log.d("MainActivity", "返回数据:" + text);
                            }

                            @Override
                            public void onMessage(@NonNull ByteString bytes) {

                            }

                            @Override
                            protected void onReconnect() {
                                Log.d("MainActivity", "重连:");
                            }

                            @Override
                            protected void onClose() {
                                Log.d("MainActivity", "onClose:");
                            }

                        });

            }
        });

    }

    public void initDafault() {
        // All three timeouts are 3000 seconds, while the reconnect interval below is two seconds.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(3000, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3000, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3000, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        Config config = new Config.Builder()
                .setShowLog(true)
                .setClient(mOkHttpClient)
                .setReconnectInterval(2, TimeUnit.SECONDS)//设置自动重连
                .build();
        // Set on the class rather than on one connection, so the later RxWebSocket.get call from
        // the connect button uses it.
        RxWebSocket.setConfig(config);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainScan(RFIDModel model) {


    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.conn_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before onOpen has stored a socket do nothing.
                if (mWebSocket != null) {
                    // Cancels any running timer first, so repeated clicks keep only one sender.
                    if (mSendSubscription != null) {
                        mSendSubscription.unsubscribe();
                    }
                    // Emits every 2000 ms and is observed on the main thread, because the callback
                    // changes conn_edit.
                    mSendSubscription = Observable.interval(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    mWebSocket.send("hello word");
                                    // Only the second send's result is checked; true clears the
                                    // input field, and false, meaning OkHttp did not queue the
                                    // frame, shows an alert.
                                    boolean issuccess = mWebSocket.send(mRandom.nextDouble() + "");
                                    if (issuccess) {
                                        conn_edit.setText("");
                                    } else {

                                        MsgUtil.alert("发送失败！");
                                    }
                                }
                            });

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The timer is not bound to the lifecycle, so it is stopped here to end sending when the
        // screen is destroyed.
        if (mSendSubscription != null) {
            mSendSubscription.unsubscribe();
        }
        super.onDestroy();

    }
}
