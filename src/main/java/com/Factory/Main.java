/*
 * Builds each Father subclass directly, sets the same name on both, then calls paringName on each.
 */
package com.Factory;

public class Main {
    public static void main(String[] args) {
        Father americanFather = new AmericanFather();
        americanFather.setName("具体动作");
        americanFather.paringName();

        Father chineseFather = new ChineseFather();
        chineseFather.setName("具体动作");
        chineseFather.paringName();
    }
}
