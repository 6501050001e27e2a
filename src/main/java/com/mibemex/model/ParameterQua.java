/*
 * Groups four quantity doubles into one Serializable value, so they can be passed together between
 * components.
 */
package com.mibemex.model;

import java.io.Serializable;

// 外带量 和个数的关联
public class ParameterQua implements Serializable {

    private double Qua;
    private double MQua;
    private double ZQua;
    private double Ref;

    /**
     * Parameters follow the field order Qua, MQua, ZQua, Ref; all four are doubles, so two swapped
     * arguments still compile.
     */
    public ParameterQua(double qua ,double mQua ,double zQua ,double ref) {
        super();
        setQua(qua);
        setMQua(mQua);
        setZQua(zQua);
        setRef(ref);
    }

    /**
     * Leaves all four values at 0.0 until the setters are called.
     */
    public ParameterQua() {
    }

    public double getQua() {
        return Qua;
    }

    public void setQua(double qua) {
        Qua = qua;
    }

    public double getMQua() {
        return MQua;
    }

    public void setMQua(double mQua) {
        MQua = mQua;
    }

    public double getRef() {
        return Ref;
    }

    public void setRef(double ref) {
        Ref = ref;
    }

    public double getZQua() {
        return ZQua;
    }

    public void setZQua(double zQua) {
        ZQua = zQua;
    }

}
