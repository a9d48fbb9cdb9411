// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no Maven registry serves.
package com.netease.cloud.nos.android.core;

/** Outcome of an upload, handed to the callback; the app reads nothing of it. */
public class CallRet {
}
