/*
 * Contract for a navigation bar: it supplies its layout id and applies its view.
 */
package com.milatra;

public interface INavigationBar {
    int bindLayoutId();

    void applyView();
}
