package com.mibemex.model;

/**
 * An operator as Search_Emplyee replies it: Code and Name.
 */
public class People {
    private String Code;
    private String Name;

    public People(String code, String name) {
        Code = code;
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
