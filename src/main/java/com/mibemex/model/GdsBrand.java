package com.mibemex.model;

import java.io.Serializable;

/**
 * Brand choice of a goods search (GoodsSearchParameter).
 */
public class GdsBrand implements Serializable {
}
