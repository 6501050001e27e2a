/*
 * Bare holder with public fields and no accessors. The state field starts at 0.
 */
package com.mibemex.model;

public class CusorModel {
    public String qua;
    public int state;
    public String exCount;

}
