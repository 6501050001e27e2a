/*
 * Single-method interface: implementers supply eat, which takes no arguments and returns nothing.
 */
package com.telvirix;

public interface Eatable {
    public void eat();
}
