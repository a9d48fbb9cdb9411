// Stand-in for the AMap search SDK's error codes.
package com.amap.api.services.core;

/** The search SDK's result codes. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1802;
}
