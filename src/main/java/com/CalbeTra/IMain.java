/*
 * Demonstrates swapping family factories: the same create-and-print calls run against an American
 * factory, then a Chinese one, through the interface alone.
 */
package com.CalbeTra;

public class IMain {

    public static void main(String[] args) {
        IFamilyFactory familyFactory = new AmericanFamilyFactory();
        familyFactory.createFather("美国爸爸").printName();
        familyFactory.createMother("美国妈妈").printName();

        IFamilyFactory chinaFamilyFactory = new ChinaFamilyFactory();
        chinaFamilyFactory.createFather("中国爸爸").printName();
        chinaFamilyFactory.createMother("中国妈妈").printName();
    }

}
