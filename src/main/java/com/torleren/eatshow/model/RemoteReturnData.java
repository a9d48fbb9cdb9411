package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Envelope of every server answer: code 0 and the data, or an error code and message; nextPage is
 * the page after this one of a paged list (0 = no more).
 */
public class RemoteReturnData<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    private int nextPage;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getNextPage() {
        return nextPage;
    }
}
