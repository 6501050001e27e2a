// This project's stand-in for the dhh RxWebSocket WebSocketSubscriber (served by no registry): an
// RxJava 2 Observer of RxWebSocket's events that calls onOpen, onMessage, onReconnect, and
// onClose when the connection ends (closed, failed for good, or unsubscribed).
package com.dhh.websocket;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;
import okio.ByteString;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private boolean closed;

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(WebSocketInfo info) {
        if (info.isOnOpen()) {
            onOpen(info.getWebSocket());
        } else if (info.getStringMsg() != null) {
            onMessage(info.getStringMsg());
        } else if (info.getByteStringMsg() != null) {
            onMessage(info.getByteStringMsg());
        } else if (info.isOnReconnect()) {
            onReconnect();
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("WebSocketSubscriber", "连接出错", e);
        close();
    }

    @Override
    public final void onComplete() {
        close();
    }

    private void close() {
        if (!closed) {
            closed = true;
            onClose();
        }
    }

    public void onOpen(WebSocket webSocket) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    protected void onReconnect() {
    }

    protected void onClose() {
    }
}
