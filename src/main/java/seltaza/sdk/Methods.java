/*
 * Shared mutable credentials; both stay null until assigned.
 */
package seltaza.sdk;

/**
 * 云打印开放平台应用的凭证，由 OkHttpPrint.init 设置
 */
public class Methods {

    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
}
