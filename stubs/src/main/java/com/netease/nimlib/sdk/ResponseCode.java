// Stand-in for the NetEase IM SDK's response codes.
package com.netease.nimlib.sdk;

/** Result codes of IM requests. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUIDPASS = 302;
    int RES_ENONEXIST = 404;
    int RES_EPARAM = 414;
    int RES_EXCEPTION = 1000;
}
