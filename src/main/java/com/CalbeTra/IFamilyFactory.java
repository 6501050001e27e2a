/*
 * Abstract factory contract yielding a matching named father and mother.
 */
package com.CalbeTra;

public interface IFamilyFactory {

    IFather createFather(String name);

    IMother createMother(String name);
}
