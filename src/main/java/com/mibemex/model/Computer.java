/*
 * Serializable pair of a computer id and name, whose toString renders the pair as JSON object
 * text.
 */
package com.mibemex.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class Computer implements Serializable {

    private String ComputerID;
    private String ComputerName;

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String computerID) {
        ComputerID = computerID;
    }

    public String getComputerName() {
        return ComputerName;
    }

    public void setComputerName(String computerName) {
        ComputerName = computerName;
    }

    /**
     * Goes through a HashMap and JSONObject, so the two keys come out in no guaranteed order.
     * Callers should parse the text rather than compare it with a fixed string.
     */
    @Override
    public String toString() {
        HashMap<String,Object> paraHash = new HashMap<String,Object>(4);
        paraHash.put("ComputerID",getComputerID());
        paraHash.put("ComputerName",getComputerName());
        return new JSONObject(paraHash).toString();
    }
}
