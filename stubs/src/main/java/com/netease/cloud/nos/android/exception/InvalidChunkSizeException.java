// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no Maven registry serves.
package com.netease.cloud.nos.android.exception;

/** An upload chunk size outside 4 KB .. 4 MB. */
public class InvalidChunkSizeException extends Exception {
}
