/*
 * Four network-quality levels; declaration order gives SMOOTH ordinal 0 through BAD ordinal 3.
 */
package com.torleren.eatshow.eatlive.constant;

public enum NetStateType {
    SMOOTH,
    COMMON,
    POOR,
    BAD;
}
