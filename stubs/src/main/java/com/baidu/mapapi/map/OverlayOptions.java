// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's description of something drawn over the map.
 */
public abstract class OverlayOptions {
}
