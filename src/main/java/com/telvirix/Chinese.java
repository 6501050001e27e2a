/*
 * Subclass of Person whose only constructor takes an Eatable argument.
 */
package com.telvirix;

public class Chinese extends Person {

    public Chinese(Eatable eatable)
    {
    }
}
