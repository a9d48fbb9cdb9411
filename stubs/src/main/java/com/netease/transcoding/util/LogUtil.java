// Stand-in for the NetEase short-video SDK (com.netease.transcoding), which no Maven registry serves.
package com.netease.transcoding.util;

/** The SDK's log settings. */
public class LogUtil {

	public enum LogLevel {
		DEBUG, INFO, WARN, ERROR
	}
}
