package com.DorroZo;

/**
 * What SimpleFactory.produce returns; Main calls the three actions and then printName.
 */
public abstract class Father {

    public abstract void printName();

    public abstract void doSomething01();

    public abstract void doSomething02();

    public abstract void doSomething03();
}
