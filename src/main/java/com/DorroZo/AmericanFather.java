/*
 * Father subtype that SimpleFactory returns for type "us", keeping the constructor's name in a
 * private field.
 */
package com.DorroZo;

public class AmericanFather extends Father {

    private String name;

    public AmericanFather(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
    }

    @Override
    public void doSomething01() {
    }

    @Override
    public void doSomething02() {
    }

    @Override
    public void doSomething03() {
    }
}
