/*
 * Declares one key-value test that implementations answer with a boolean.
 */
package com.mibemex.netutils;

public interface BaseFilter {
    boolean isMatch(String key,String value);
}
