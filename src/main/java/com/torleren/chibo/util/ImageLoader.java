package com.torleren.chibo.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL (or local path) into an ImageView with Glide.
 */
public class ImageLoader {

	public static void display(String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Glide.with(imageView.getContext()).load(url).into(imageView);
	}

	public static void displayImage(String url, ImageView imageView) {
		display(url, imageView);
	}

	public static void load(String url, ImageView imageView) {
		display(url, imageView);
	}

	public static void loadImage(String url, ImageView imageView) {
		display(url, imageView);
	}
}
