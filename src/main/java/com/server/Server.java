package com.server;

//Server.java
//接口
public interface Server {
    /**
     * Implemented by ApplicationServer and StaticProxyServer; Main calls it through both proxies.
     */
    public String response();
}
