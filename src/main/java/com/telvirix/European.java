/*
 * Subclass of Person whose only constructor takes an Eatable argument.
 */
package com.telvirix;

public class European extends Person {
    public European(Eatable eatable)
    {
    }
}
