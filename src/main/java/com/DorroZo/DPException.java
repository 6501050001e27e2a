/*
 * Checked exception built from a message or by wrapping a cause.
 */
package com.DorroZo;

public class DPException extends Exception {

    private static final long serialVersionUID = 8110345414312602844L;

    public DPException(String msg) {
        // Only the message form prints this marker line to standard output when constructed.
        super(msg);
        System.out.println("DPException~");

    }

    public DPException(Throwable throwable) {
        super(throwable);
    }
}
