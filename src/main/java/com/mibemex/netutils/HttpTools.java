/*
 * Hands out one shared OkHttpClient and one shared SOAP envelope, each built on first use with
 * double-checked locking on the class.
 */
package com.mibemex.netutils;

import okhttp3.OkHttpClient;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTools {
    private static volatile OkHttpClient singleton;

    private HttpTools(){}

    public static OkHttpClient getInstance(){
        if (singleton == null) {
            synchronized (HttpTools.class) {
                if (singleton == null) {
                    singleton = new OkHttpClient();

                }
            }
        }
        return singleton;
    }

    private static volatile SoapSerializationEnvelope soapsingleton;
    /**
     * Only the first call's version takes effect; later calls return that same envelope.
     */
    public static SoapSerializationEnvelope getInstanceSoap(int vsersion) {
        if (soapsingleton == null) {
            synchronized (HttpTools.class) {
                if (soapsingleton == null) {
                    soapsingleton = new SoapSerializationEnvelope(vsersion);

                }
            }
        }
        return soapsingleton;
    }
}
