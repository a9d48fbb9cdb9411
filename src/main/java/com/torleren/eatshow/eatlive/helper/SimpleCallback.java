/*
 * Single-method callback that reports a success flag together with a result of type T.
 */
package com.torleren.eatshow.eatlive.helper;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
