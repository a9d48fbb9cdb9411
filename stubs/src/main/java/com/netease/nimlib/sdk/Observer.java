// Stand-in for the NetEase IM SDK's event observer.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives the events an IM service delivers. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
