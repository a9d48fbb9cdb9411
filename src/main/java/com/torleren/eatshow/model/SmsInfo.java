package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Answer to an SMS code request: the code sent and the token that goes with it.
 */
public class SmsInfo implements Serializable {
    private String verify_token;
    private String verify;

    public String getVerify_token() {
        return verify_token;
    }

    public String getVerify() {
        return verify;
    }
}
