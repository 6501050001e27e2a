/*
 * Maps type "cn" or "us" to a Father subclass; any other value, null included, yields null.
 */
package com.DorroZo;

public class SimpleFactory {

    public static Father produce(String type, String name) {

        if ("cn".equals(type)) {
            return new ChineseFather(name);
        }

        if ("us".equals(type)) {
            return new AmericanFather(name);
        }

        return null;
    }
}
