// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's geocoder. Every address resolves to the stand-in's fixed
 * position, read from system properties "stub.latitude" and "stub.longitude" (default 39.9042,
 * 116.4074); an empty address is not found. The result is posted to the main thread, as the
 * SDK answers asynchronously.
 */
public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; false when this geocoder was destroyed. */
	public boolean geocode(GeoCodeOption option) {
		if (destroyed) {
			return false;
		}
		final GeoCodeResult result = option.address == null || option.address.trim().isEmpty()
				? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(
						Double.parseDouble(System.getProperty("stub.latitude", "39.9042")),
						Double.parseDouble(System.getProperty("stub.longitude", "116.4074"))));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Releases the geocoder; results still pending are dropped. */
	public void destroy() {
		destroyed = true;
	}
}
