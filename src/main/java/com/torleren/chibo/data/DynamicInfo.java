package com.torleren.chibo.data;

/**
 * An entry of a live room's activity feed.
 */
public class DynamicInfo {
}
