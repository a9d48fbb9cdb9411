/*
 * Wraps a single live_coin value, kept as a String such as the sample 12364, with a plain getter
 * and setter.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class MyCoinInfo implements Serializable{

    /**
     * live_coin : 12364
     */

    private String live_coin;

    public String getLive_coin() {
        return live_coin;
    }

    public void setLive_coin(String live_coin) {
        this.live_coin = live_coin;
    }
}
