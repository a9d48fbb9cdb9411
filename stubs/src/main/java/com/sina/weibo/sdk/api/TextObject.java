// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text part of a shared message.
 */
public class TextObject {

	public String text;
}
