// Stand-in for the NetEase IM SDK's abortable request.
package com.netease.nimlib.sdk;

/** A request that can be given up. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
