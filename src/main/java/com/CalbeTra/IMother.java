/*
 * Mother role returned by IFamilyFactory, exposing only printName to callers.
 */
package com.CalbeTra;

public interface IMother {

    void printName();

}
