// Stand-in for the NetEase video effect SDK (com.netease.vcloud.video.effect), which no Maven registry serves.
package com.netease.vcloud.video.effect;

/** Hands out the one shared camera filter. */
public class VideoEffectFactory {

	private static final VideoEffect effect = new VideoEffect();

	public static VideoEffect getVCloudEffect() {
		return effect;
	}
}
