package com.CalbeTra;

/**
 * Made by AmericanFamilyFactory; prints the name it was given.
 */
public class AmericanMother implements IMother {

    private String name;

    public AmericanMother(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
        System.out.println(name);
    }
}
