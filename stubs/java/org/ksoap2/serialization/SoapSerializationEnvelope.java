// This project's stand-in for ksoap2's SoapSerializationEnvelope (the library is served by no
// registry). It writes bodyOut (a SoapObject: method element and its parameters) as a SOAP
// envelope and reads a reply envelope back into bodyIn: a SoapObject for the reply element
// (e.g. <MethodResponse>), whose child elements are its properties (SoapPrimitive for a text
// element, SoapObject for an element with children, null for i:nil), or a SoapFault.
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Vector;

public class SoapSerializationEnvelope {
    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";
    static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /** 100, 110 (SOAP 1.1) or 120 (SOAP 1.2). */
    public int version;
    public Object bodyIn;
    public Object bodyOut;
    /** Write parameters in the method's namespace, as ASP.NET services expect. */
    public boolean dotNet;
    /** Kept as set by the caller; the request itself is always written as UTF-8. */
    public String encodingStyle;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public String getEnvelopeNamespace() {
        return version >= 120 ? ENV12 : ENV11;
    }

    /**
     * The reply element's single child (the method's result), all children as a Vector when there
     * are several, null when there is none. A fault reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject in = (SoapObject) bodyIn;
        if (in.getPropertyCount() == 0) {
            return null;
        }
        if (in.getPropertyCount() == 1) {
            return in.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < in.getPropertyCount(); i++) {
            all.add(in.getProperty(i));
        }
        return all;
    }

    /** The request envelope for bodyOut, as UTF-8 bytes. */
    public byte[] createRequestData() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(getEnvelopeNamespace())
                .append("\"><v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject out = (SoapObject) bodyOut;
            if (dotNet) {
                sb.append('<').append(out.getName()).append(" xmlns=\"").append(escape(out.getNamespace())).append("\">");
                writeProperties(sb, out);
                sb.append("</").append(out.getName()).append('>');
            } else {
                sb.append("<n0:").append(out.getName()).append(" xmlns:n0=\"").append(escape(out.getNamespace())).append("\">");
                writeProperties(sb, out);
                sb.append("</n0:").append(out.getName()).append('>');
            }
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    private static void writeProperties(StringBuilder sb, SoapObject obj) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            String name = obj.getPropertyName(i);
            Object value = obj.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                sb.append('<').append(name).append('>');
                writeProperties(sb, (SoapObject) value);
                sb.append("</").append(name).append('>');
            } else {
                sb.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads a reply envelope and sets bodyIn from the first element inside its Body. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        bodyIn = null;
        int type;
        boolean inBody = false;
        while ((type = p.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = "Body".equals(p.getName());
                continue;
            }
            if ("Fault".equals(p.getName())) {
                bodyIn = readFault(p);
            } else {
                bodyIn = readElement(p, true);
            }
            return;
        }
        if (!inBody) {
            throw new XmlPullParserException("SOAP 回复中没有 Body 元素");
        }
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String code = null;
        String text = null;
        int depth = p.getDepth();
        while (!(p.next() == XmlPullParser.END_TAG && p.getDepth() == depth)) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // SOAP 1.1 uses faultcode/faultstring, SOAP 1.2 Code/Value and Reason/Text.
            String n = p.getName();
            if ("faultcode".equals(n) || "Value".equals(n) && code == null) {
                code = p.nextText();
            } else if ("faultstring".equals(n) || "Text".equals(n) && text == null) {
                text = p.nextText();
            }
        }
        return new SoapFault(code, text);
    }

    /** Reads the element at the parser's START_TAG up to and including its END_TAG. */
    private static Object readElement(XmlPullParser p, boolean asObject) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject obj = new SoapObject(ns, name);
        for (int i = 0; i < p.getAttributeCount(); i++) {
            obj.addAttribute(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        int type;
        while ((type = p.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = p.getName();
                obj.addProperty(childName, readElement(p, false));
            } else if (type == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("SOAP 回复意外结束");
            }
        }
        if (asObject || hasChildren) {
            return obj;
        }
        return nil ? null : new SoapPrimitive(text.toString());
    }
}
