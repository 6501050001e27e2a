package com.CalbeTra;

/**
 * Made by ChinaFamilyFactory; prints the name it was given.
 */
public class ChinaMother implements IMother {

    private String name;

    public ChinaMother(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
        System.out.println(name);
    }
}
