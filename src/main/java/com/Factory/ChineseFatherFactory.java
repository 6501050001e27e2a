/*
 * Factory-method implementation producing ChineseFather with its no-argument constructor.
 */
package com.Factory;

public class ChineseFatherFactory implements IFatherFactory{
    @Override
    public Father createFather(String name) {
        return new ChineseFather();
    }
}
