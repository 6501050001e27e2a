package com.CalbeTra;

/**
 * Made by AmericanFamilyFactory; prints the name it was given.
 */
public class AmericanFather implements IFather {

    private String name;

    public AmericanFather(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
        System.out.println(name);
    }
}
