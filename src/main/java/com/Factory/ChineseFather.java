/*
 * Father subclass built by ChineseFatherFactory and overriding paringName.
 */
package com.Factory;

public class ChineseFather extends Father {
    @Override
    public void paringName() {
    }
}
