package com.torleren.chibo.util.xiangce;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked in the album screens, shared by them (at most 9).
 */
public class SelectedPhotos {

	public static List<PhotoImageInfo> photos = new ArrayList<PhotoImageInfo>();
}
