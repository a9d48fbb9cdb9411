// Stand-in for the Tencent live/VOD player SDK (com.tencent.rtmp), which no Maven registry serves.
package com.tencent.rtmp;

/** Player settings; the stand-in player has none to apply. */
public class TXLivePlayConfig {
}
