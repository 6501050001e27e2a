/*
 * Implements IFamilyFactory by building ChinaFather and ChinaMother objects from the given name.
 */
package com.CalbeTra;

public class ChinaFamilyFactory implements IFamilyFactory {
    @Override
    public IFather createFather(String name) {
        return new ChinaFather(name);
    }

    @Override
    public IMother createMother(String name) {
        return new ChinaMother(name);
    }
}
