// Part of the NetEase IM SDK stand-in: the in-memory services finish their work at once.
package com.netease.nimlib.sdk;

/**
 * A request already done: hands its result (or failure code) to the callback as soon as it is set.
 */
public class DoneFuture<T> implements InvocationFuture<T> {

    private final T result;
    private final int code;

    private DoneFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> DoneFuture<T> success(T result) {
        return new DoneFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> DoneFuture<T> failure(int code) {
        return new DoneFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
