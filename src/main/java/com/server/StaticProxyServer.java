/*
 * Server that wraps ApplicationServer, creating it on the first response call and appending a
 * static-proxy note to its reply.
 */
package com.server;

//StaticProxyServer.java
public class StaticProxyServer implements Server {
    private ApplicationServer appServer;

    @Override
    public String response() {
        if(appServer==null){
            appServer=new ApplicationServer();
        }
        String whole=appServer.response()+"(by ProxyServer,static proxy.)";
        return whole;


    }
}
