// Stand-in for the NetEase IM SDK's pending request.
package com.netease.nimlib.sdk;

/** A request whose outcome goes to the callback set on it. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
