package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Envelope of every server answer: code 0 and the data, or an error code and message.
 */
public class RemoteReturnData<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
