/*
 * Holds the string name of the app's one custom permission.
 */
package com.torleren.eatshow;

public final class Manifest {

    public static final class permission {

        public static final String RECEIVE_MSG = "com.torleren.eatshow.permission.RECEIVE_MSG";
    }
}
