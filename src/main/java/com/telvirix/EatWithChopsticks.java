/*
 * Implements Eatable, and its eat method has an empty body.
 */
package com.telvirix;

public class EatWithChopsticks implements Eatable {
    @Override
    public void eat() {

    }
}
