// This project's stand-in for ksoap2's SoapFault (the library is served by no registry): the
// <Fault> element of a SOAP 1.1 reply. It is an IOException, so callers' IOException branches
// report it; SoapSerializationEnvelope.getResponse throws it.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
