package com.CalbeTra;

/**
 * Builds a matching American father and mother, passing each the name.
 */
public class AmericanFamilyFactory implements IFamilyFactory {
    @Override
    public IFather createFather(String name) {
        return new AmericanFather(name);
    }

    @Override
    public IMother createMother(String name) {
        return new AmericanMother(name);
    }
}
