/*
 * Shows the camera preview on a SurfaceView and ties a CameraCapture to it. bindCamera must come
 * first: it stores the capture and streamer, hands the capture the surface holder and opens the
 * camera, and only then registers this view for surface callbacks. After that, each surface
 * creation reopens the camera, each size change restarts the preview on the holder stored at
 * binding, and destruction releases the camera.
 */
package com.telmebex.streamer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telmebex.util.DebugLogger;
import com.telmebex.streamer.camera.CameraCapture;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private CameraCapture capture;
	private SurfaceHolder holder;
	
	private Streamer streamer;
	
	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void bindCamera(CameraCapture cam, Streamer streamer) {
		this.capture = cam;
		this.streamer = streamer;
		
		holder = getHolder();
		if (capture != null) {
			capture.setStreamer(this.streamer);
			capture.setSurfaceHolder(holder);
			capture.openCamera();
		}

		// Registered last, so no surface callback can reach this view before the capture and
		// holder fields are set.
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (capture != null) {
			capture.setSurfaceHolder(holder);
			capture.openCamera();
		}
	}
	
	@Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		DebugLogger.log("StreamDebug", "CameraPreview on destroy");
        try {
            capture.releaseCamera();
        }
        catch (Exception e) {}
    }

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		  if (this.holder.getSurface() == null){
			    // preview surface does not exist
			    return;
			  }

		  DebugLogger.log("CameraPreview", "actual width: " + getWidth() + ", actual height: " + getHeight());
		  DebugLogger.log("CameraPreview", "width: " + width + ", height: " + height);
		  
		  // start preview with new settings
		  try {
		    capture.startPreview(this.holder);
		  } catch (Exception e){
			  DebugLogger.log("CameraPreview", "Error starting camera preview: " + e.getMessage());
		  }

	}
	

}
