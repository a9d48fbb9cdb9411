package com.torleren.eatshow.config;

/**
 * Keys shared between screens.
 */
public class Constant {

    /** Intent extra: the LiveListInfo of the live to watch. */
    public static String anchorInfo = "anchorInfo";
}
