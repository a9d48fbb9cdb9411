package com.torleren.chibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmebex.streamer.CameraPreview;
import com.telmebex.streamer.Streamer;
import com.telmebex.streamer.StreamerRegistry;
import com.telmebex.streamer.StreamerService;
import com.telmebex.streamer.camera.CameraCapture;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.SellerInfoRequest;
import com.torleren.eatshow.R;

/**
 * Pre-live screen. Opened from a seller's page with extra BUSINESSID it names the seller the live
 * is for; an approved anchor opens it without one. It shows the camera and starts and stops the
 * push through StreamerService (actions 0 and 1 for the streamer registered here), showing the
 * state the streamer reports.
 */
public class YuZhiBoActivity extends BaseActivity {

	private static final int STREAMER_INDEX = 0;

	private TextView sellerText;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuzhibo);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sellerText = (TextView) findViewById(R.id.yuzhibo_seller);
		String businessId = getIntent().getStringExtra("BUSINESSID");
		if (businessId != null) {
			SellerInfoRequest request = new SellerInfoRequest(businessId);
			request.setListener(new ApiCallback(this) {
				@Override
				public void onSuccess(int requestId, int code, Object data) {
					if (data != null) {
						sellerText.setText(((SellerInfo) data).getBusinessName());
					}
				}
			});
			getEatShowApp().getRequestQueue().add(request);
		}

		stateText = (TextView) findViewById(R.id.yuzhibo_state);
		Streamer streamer = new Streamer();
		streamer.setStateListener(new Streamer.StateListener() {
			@Override
			public void onStateChanged(Streamer streamer, final int state) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stateText.setText(state == Streamer.STATE_STREAMING ? R.string.yuzhibo_streaming
								: state == Streamer.STATE_PAUSED ? R.string.yuzhibo_paused : R.string.yuzhibo_stopped);
					}
				});
			}
		});
		StreamerRegistry.getInstance().put(STREAMER_INDEX, streamer);
		((CameraPreview) findViewById(R.id.yuzhibo_preview)).bindCamera(new CameraCapture(), streamer);
		findViewById(R.id.yuzhibo_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendStreamerAction(0);
			}
		});
		findViewById(R.id.yuzhibo_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendStreamerAction(1);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen ends the push and takes its streamer, whose listener holds this
		// screen, out of the registry.
		Streamer streamer = StreamerRegistry.getInstance().get(STREAMER_INDEX);
		streamer.setStateListener(null);
		streamer.stop();
		StreamerRegistry.getInstance().put(STREAMER_INDEX, null);
	}

	/** Has StreamerService run the action (0 start, 1 stop) on this screen's streamer. */
	private void sendStreamerAction(int action) {
		Intent intent = new Intent(this, StreamerService.class);
		intent.putExtra("action", action);
		intent.putExtra("streamerindex", STREAMER_INDEX);
		startService(intent);
	}
}
