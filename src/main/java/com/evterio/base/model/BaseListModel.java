/*
 * Plain holder for a list reply: each field is read and written only through its own getter and
 * setter, with no checks or defaults beyond Java's.
 */
package com.evterio.base.model;

import java.util.ArrayList;

/**
 * The server's reply envelope when data is a list: {code, message, data: [...]}.
 */
public class BaseListModel<T> {

    private int code;

    private String message;

    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
