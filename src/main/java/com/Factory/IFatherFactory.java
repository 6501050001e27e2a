/*
 * Factory-method contract: each implementation decides which Father subclass to return.
 */
package com.Factory;

public interface IFatherFactory {

    Father createFather(String name);

}
