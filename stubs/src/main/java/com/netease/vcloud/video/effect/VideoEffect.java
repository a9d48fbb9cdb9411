// Stand-in for the NetEase video effect SDK (com.netease.vcloud.video.effect), which no Maven registry serves.
package com.netease.vcloud.video.effect;

/** A camera filter; there are no frames to filter, so choosing a type changes nothing. */
public class VideoEffect {

	public enum FilterType {
		none, nature, pixar, clean, brooklyn, healthy, tender, whiten
	}

	public void setFilterType(FilterType type) {
	}
}
