/*
 * Holds one sort choice: a key, a display name and an integer type that is 0 unless set, with
 * plain accessors only.
 */
package com.mibemex.model;

public class OrderByModel
{
    private String OrderKey;
    private String OrderName;
    private int OrderType = 0;

    public String getOrderKey()
    {
        return OrderKey;
    }

    public void setOrderKey(String orderKey)
    {
        OrderKey = orderKey;
    }

    public String getOrderName()
    {
        return OrderName;
    }

    public void setOrderName(String orderName)
    {
        OrderName = orderName;
    }

    public int getOrderType()
    {
        return OrderType;
    }

    public void setOrderType(int orderType)
    {
        OrderType = orderType;
    }
}
