// Stand-in for the NetEase VOD upload SDK (com.netease.vcloudnosupload), which no Maven registry serves.
package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

/** Upload settings, checked as they are set; the stand-in sends each file in one request. */
public class AcceleratorConfig {

	private int connectionTimeout = 10000;
	private int soTimeout = 30000;

	private static long positive(long value, String name) throws InvalidParameterException {
		if (value <= 0) {
			throw new InvalidParameterException("invalid " + name + ": " + value);
		}
		return value;
	}

	/**
	 * The size is range-checked and then dropped: this stub keeps no chunk size and sends each
	 * file in one request, while the SDK uploads a file in chunks of this size.
	 */
	public void setChunkSize(int size) throws InvalidChunkSizeException {
		if (size < 4 * 1024 || size > 4 * 1024 * 1024) {
			throw new InvalidChunkSizeException();
		}
	}

	public void setChunkRetryCount(int count) throws InvalidParameterException {
		positive(count, "chunk retry count");
	}

	public void setConnectionTimeout(int ms) throws InvalidParameterException {
		connectionTimeout = (int) positive(ms, "connection timeout");
	}

	public void setSoTimeout(int ms) throws InvalidParameterException {
		soTimeout = (int) positive(ms, "read timeout");
	}

	public void setLbsConnectionTimeout(int ms) throws InvalidParameterException {
		positive(ms, "lbs connection timeout");
	}

	public void setLbsSoTimeout(int ms) throws InvalidParameterException {
		positive(ms, "lbs read timeout");
	}

	public void setRefreshInterval(long interval) throws InvalidParameterException {
		positive(interval, "refresh interval");
	}

	public void setMonitorInterval(long interval) throws InvalidParameterException {
		positive(interval, "monitor interval");
	}

	public void setMonitorThread(boolean enable) {
	}

	public void setQueryRetryCount(int count) throws InvalidParameterException {
		positive(count, "query retry count");
	}

	int getConnectionTimeout() {
		return connectionTimeout;
	}

	int getSoTimeout() {
		return soTimeout;
	}
}
