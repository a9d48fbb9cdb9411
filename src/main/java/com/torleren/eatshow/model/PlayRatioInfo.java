package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * How a finished live compares: the share of lives it beat.
 */
public class PlayRatioInfo implements Serializable {
    private String score;

    public String getScore() {
        return score;
    }
}
