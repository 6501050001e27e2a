package com.telvirix;

/**
 * Base of Chinese and European; the eating style is passed to their constructors.
 */
public abstract class Person {
}
