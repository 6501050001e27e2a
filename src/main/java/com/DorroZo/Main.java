/*
 * Runs the simple-factory demo: makeMoney asks SimpleFactory for a Father by type, calls its three
 * doSomething steps in order, and returns it, or null when none was made.
 */
package com.DorroZo;

public class Main {

    public static Father makeMoney(String type, String name) {
        // Stays null if produce throws or returns null for an unknown type, so the steps below are
        // skipped.
        Father father = null;
        try {
            father = SimpleFactory.produce(type, name);
        } catch (Exception e) {
            System.out.println("exception happend when produce " + type + " obj~");
            new DPException(e).printStackTrace();
        }

        if (father != null) {
            father.doSomething01();
            father.doSomething02();
            father.doSomething03();
        }

        return father;
    }

    public static void main(String[] args) {
        Father cnFather = makeMoney("cn", "cn father");
        if (cnFather != null) {
            cnFather.printName();
        }

        Father usFather = makeMoney("us", "us father ");
        if (usFather != null) {
            usFather.printName();
        }

        // "fruit" matches no type, so produce returns null and nothing is printed.
        Father apple = makeMoney("fruit", "apple");
        if (apple != null) {
            apple.printName();
        }
    }
}
