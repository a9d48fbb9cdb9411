// Stand-in for the UMeng share SDK: a web page to share.
package com.umeng.socialize.media;

/**
 * Web page share content: link, title, thumbnail and description.
 */
public class UMWeb {

	public UMWeb(String url) {
	}

	public void setTitle(String title) {
	}

	public void setThumb(UMImage thumb) {
	}

	public void setDescription(String description) {
	}
}
