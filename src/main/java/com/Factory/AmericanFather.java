/*
 * Father subclass built by AmericanFatherFactory and overriding paringName.
 */
package com.Factory;

public class AmericanFather extends Father {
    @Override
    public void paringName() {
    }
}
