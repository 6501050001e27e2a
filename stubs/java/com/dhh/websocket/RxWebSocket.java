// This project's stand-in for the dhh RxWebSocket library (served by no registry): get(url)
// opens an OkHttp WebSocket for each subscriber and emits its events (opened, text and binary
// messages) on the main thread. A failed connection is retried after the configured interval,
// emitting a reconnect event first; disposing closes the socket; a close by the server completes.
package com.dhh.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class RxWebSocket {
    private static final String TAG = "RxWebSocket";
    private static volatile Config config = new Config.Builder().build();
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    public static void setConfig(Config config) {
        RxWebSocket.config = config;
    }

    /**
     * Each subscription here opens its own socket, unlike the dhh RxWebSocket library, which keeps
     * one shared connection per URL so that every subscriber to that URL gets the same socket.
     */
    public static Observable<WebSocketInfo> get(final String url) {
        final Config c = config;
        return Observable.defer(new Callable<ObservableSource<WebSocketInfo>>() {
            @Override
            public ObservableSource<WebSocketInfo> call() {
                final int[] attempts = {0};
                return Observable.create(new ObservableOnSubscribe<WebSocketInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
                        if (attempts[0]++ > 0) {
                            log(c, "重连 " + url);
                            emitter.onNext(new WebSocketInfo(null, null, null, false, true));
                        }
                        Request request = new Request.Builder().url(url).build();
                        final WebSocket webSocket = c.client.newWebSocket(request, new WebSocketListener() {
                            @Override
                            public void onOpen(WebSocket webSocket, Response response) {
                                log(c, "已连接 " + url);
                                emitter.onNext(new WebSocketInfo(webSocket, null, null, true, false));
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, String text) {
                                log(c, "收到 " + text);
                                emitter.onNext(new WebSocketInfo(webSocket, text, null, false, false));
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, ByteString bytes) {
                                log(c, "收到 " + bytes.size() + " 字节");
                                emitter.onNext(new WebSocketInfo(webSocket, null, bytes, false, false));
                            }

                            @Override
                            public void onClosing(WebSocket webSocket, int code, String reason) {
                                webSocket.close(code, reason);
                            }

                            @Override
                            public void onClosed(WebSocket webSocket, int code, String reason) {
                                log(c, "已关闭 " + code + " " + reason);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                                log(c, "连接失败 " + t);
                                emitter.tryOnError(t);
                            }
                        });
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() {
                                webSocket.close(1000, null);
                            }
                        });
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) {
                        return errors.flatMap(new Function<Throwable, ObservableSource<Long>>() {
                            @Override
                            public ObservableSource<Long> apply(Throwable error) {
                                return Observable.timer(c.reconnectInterval, c.reconnectIntervalTimeUnit);
                            }
                        });
                    }
                });
            }
        }).observeOn(MAIN);
    }

    private static void log(Config c, String message) {
        if (c.showLog) {
            Log.d(TAG, message);
        }
    }
}
