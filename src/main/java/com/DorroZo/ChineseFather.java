/*
 * A Father subtype whose printName writes the name stored at construction to standard output; its
 * three action methods are empty, so calling them does nothing.
 */
package com.DorroZo;

public class ChineseFather extends Father {

    private String name;

    /**
     * Holds the name passed by SimpleFactory.produce for type "cn".
     */
    public ChineseFather(String name) {
        this.name = name;
    }

    @Override
    public void printName() {
        System.out.println(name);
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
