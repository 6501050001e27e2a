/*
 * Prints the response of a static proxy and then of a dynamic proxy wrapping ApplicationServer,
 * with no separator between them.
 */
package com.server;

public class Main {

    public static void main(String[] args) {
        Server staticProxyServer = new StaticProxyServer();
        System.out.print(staticProxyServer.response());
        DynamicProxyServerHanler dynamicProxyServerHanler= new DynamicProxyServerHanler(new ApplicationServer());
        Server dynamicProxyServer =  (Server) dynamicProxyServerHanler.getProxyyServer();
        System.out.print(dynamicProxyServer.response());
    }

}
