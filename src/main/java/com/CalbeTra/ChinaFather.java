package com.CalbeTra;

/**
 * Made by ChinaFamilyFactory; prints the name it was given.
 */
public class ChinaFather implements IFather {

    private String name;

    public ChinaFather(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
        System.out.println(name);
    }
}
