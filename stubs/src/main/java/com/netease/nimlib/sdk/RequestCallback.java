// Stand-in for the NetEase IM SDK's request callback.
package com.netease.nimlib.sdk;

/** Outcome of an IM request: success with a result, a failure code, or an exception. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
