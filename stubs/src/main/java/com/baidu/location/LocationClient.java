// Stand-in for the Baidu location SDK (com.baidu.location), which no Maven registry serves. The fix
// is in the city of system property "stub.city" (default 北京, the city of the stand-in server's seeds).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client: start posts one fix to the main thread for the
 * registered listeners (so a listener registered right after start still gets it); stop drops a
 * fix not yet delivered.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation fix = new BDLocation(option.isNeedAddress() ? System.getProperty("stub.city", "北京") : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	/** Stops location updates: a fix not yet delivered is dropped. */
	public void stop() {
		handler.removeCallbacks(deliver);
	}
}
