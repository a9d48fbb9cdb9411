package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A user who rewarded a live.
 */
public class RewardUserInfo implements Serializable {
}
