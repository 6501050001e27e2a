// This project's stand-in for the dhh RxWebSocket Config (served by no registry): the OkHttp
// client to connect with, the wait before reconnecting after a failure, and whether to log.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Config {
    final OkHttpClient client;
    final long reconnectInterval;
    final TimeUnit reconnectIntervalTimeUnit;
    final boolean showLog;

    private Config(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.reconnectInterval = builder.reconnectInterval;
        this.reconnectIntervalTimeUnit = builder.reconnectIntervalTimeUnit;
        this.showLog = builder.showLog;
    }

    public static class Builder {
        private OkHttpClient client;
        private long reconnectInterval = 1;
        private TimeUnit reconnectIntervalTimeUnit = TimeUnit.SECONDS;
        private boolean showLog;

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setReconnectInterval(long reconnectInterval, TimeUnit unit) {
            this.reconnectInterval = reconnectInterval;
            this.reconnectIntervalTimeUnit = unit;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
