// This project's stand-in for ksoap2's SoapPrimitive (the library is served by no registry): a
// reply element that holds only text, such as the <MethodResult> string of a .NET web method.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
