/*
 * Real Server implementation that returns a fixed response string.
 */
package com.server;

//ApplicationServer.java
public class ApplicationServer implements Server {

    @Override
    public String response() {
        return "response from ApplicationServers";
    }

}
