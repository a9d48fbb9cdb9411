// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no Maven registry serves.
package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request to the WeChat client.
 */
public abstract class BaseReq {
}
