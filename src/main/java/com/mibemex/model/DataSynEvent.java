package com.mibemex.model;

/**
 * EventBus event carrying the number of unread collaborative messages. One shared instance is
 * reused for every post.
 */
public class DataSynEvent {
    private static final DataSynEvent SINGLETON = new DataSynEvent();

    private int count;

    public static DataSynEvent getSingleton() {
        return SINGLETON;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
