/*
 * LitePal model whose tspl text holds newline-separated printer commands that printStringPL
 * replays line by line.
 */
package com.example;

import org.litepal.crud.DataSupport;

public class TestBean extends DataSupport {

    private String tspl;

    public String getTspl() {
        return tspl;
    }

    public void setTspl(String tspl) {
        this.tspl = tspl;
    }
}
