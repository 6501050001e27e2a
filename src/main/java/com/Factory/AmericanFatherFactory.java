/*
 * Factory-method implementation producing AmericanFather with its no-argument constructor.
 */
package com.Factory;

public class AmericanFatherFactory implements IFatherFactory {
    @Override
    public Father createFather(String name) {
        return new AmericanFather();
    }
}
