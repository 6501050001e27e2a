/*
 * Declares stepping through BottomTabItem objects: next returns an item, hashNext returns a
 * boolean.
 */
package com.pelleto.iterator;

import com.pelleto.BottomTabItem;

public interface TabIterator {
    BottomTabItem next();
    boolean hashNext();
}
