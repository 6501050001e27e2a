/*
 * Father role returned by IFamilyFactory; callers only invoke printName on it.
 */
package com.CalbeTra;

public interface IFather {

    void printName();

}
