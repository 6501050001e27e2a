package com.mibemex.model;

import java.io.Serializable;

/**
 * Goods class choice (one level) of a goods search (GoodsSearchParameter).
 */
public class GdsClass implements Serializable {
}
