/*
 * Static bridge to native streaming code: the methods are implemented in the native libraries
 * loaded when the class is first used, and the Java side holds only a once-only guard for init.
 * Native calls take raw frames or packets as byte arrays or ByteBuffers, together with explicit
 * lengths, sizes and timestamps.
 */
package com.telmebex.streamer;

import com.telmebex.util.DebugLogger;

import java.nio.ByteBuffer;

public class FfmpegNdk {
	/**
	 * Guarded by the class lock through initOnce and set only after init returns, so an init that
	 * throws leaves it false and the next initOnce tries again.
	 */
	private static boolean initialized = false;
	
	public static native void init(int videoIndex, int audioIndex);
	public static native int initH264Encoder(int fps, int bitrate, int width, int height, int keyframeFrequency);
	public static native int startStreaming(String url, int videoIndex);
	public static native int scaleAndRotateFrame(byte[] input, int inputWidth, int inputHeight, int inputUpanddown, 
			byte[] output, int outputWidth, int outputHeight, int orientation, int firstFrameOrientation, long timestamp);
	public static native int scaleAndRotateFrameOnly(byte[] input, int inputWidth, int inputHeight, int inputUpanddown, 
			byte[] output, int outputWidth, int outputHeight, int orientation, int firstFrameOrientation);
	public static native int getSPSandPPS(byte[] PPS);
	public static native void setVideoProbeData(ByteBuffer data, int data_length, int width, int height, int isH264, int gop);
	public static native void setAudioProbeData(ByteBuffer data, int data_length, int audio_object_type,
		    int sampling_index);
	public static native void enqueuePacket(ByteBuffer packet, int size, int packettype, int framesize, long pts);
	
	public static native void setVideoProbeDataRawBuffer(byte[] data, int data_length, int width, int height, int isH264, int gop);
	public static native void enqueuePacketRawBuffer(byte[] packet, int size, int packettype, int framesize, long pts);
	public static native boolean writeHeaders(int fps, int frame_size, int video_bitrate, int audio_bitrate);
	public static native double getSendRate();
	public static native void flushPacketQueue();
	public static native int[] getVideoBufferUse();
	public static native int[] getAudioBufferUse();
	public static native int getConnectStatus();
	public static native void releaseData();
	public static native void incFrameCounter();
	public static native int deque();
	public static native boolean haveDataPackets();
	public static native int updateVideoBitrate(int fps, int bitrate);
	
	static {
		DebugLogger.log("FFMPEG_NDK_JAVA", String.format("loading ffmpegndk library"));
		// All four loads share one try, so the first library that fails stops the rest from
		// loading; the error is only logged, and a later call to a native method whose library did
		// not load throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("ijkffmpeg");
			System.loadLibrary("openh264");
			System.loadLibrary("rtmpout");
			System.loadLibrary("ffmpegndk");
		}
		catch (Throwable e) {
			e.printStackTrace();
			DebugLogger.log("FFMPEG_NDK_JAVA", String.format("failed loading ffmpegndk: %s", e));
		}
	}
	
	// Calls init only on the first invocation
	public static synchronized void initOnce(int videoIndex, int audioIndex) {
		// Arguments passed to any call after the first successful one are ignored.
		if (!initialized) {
			init(videoIndex, audioIndex);
			initialized = true;
		}			
	}
}
