// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared message: a text and a web page.
 */
public class WeiboMultiMessage {

	public TextObject textObject;
	public WebpageObject mediaObject;
}
