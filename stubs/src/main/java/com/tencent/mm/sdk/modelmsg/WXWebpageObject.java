// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven registry serves.
package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's shared web page.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
