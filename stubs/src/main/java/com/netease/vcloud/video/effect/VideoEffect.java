// Stand-in for the NetEase video effect SDK (com.netease.vcloud.video.effect), which no Maven registry serves.
package com.netease.vcloud.video.effect;

/** A camera filter; the stand-in keeps the chosen type (there are no frames to filter). */
public class VideoEffect {

	public enum FilterType {
		none, nature, pixar, clean, brooklyn, healthy, tender, whiten
	}

	private FilterType filterType = FilterType.none;

	public void setFilterType(FilterType type) {
		filterType = type;
	}

	public FilterType getFilterType() {
		return filterType;
	}
}
