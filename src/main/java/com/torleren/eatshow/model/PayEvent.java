/*
 * Carries one pay type string, fixed by the constructor because no setter exists.
 */
package com.torleren.eatshow.model;

public class PayEvent {
    private String payType;

    public PayEvent(String payType){
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
