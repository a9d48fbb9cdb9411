package com.torleren.chibo.data;

/**
 * One coin spending record (gift or bullet comment).
 */
public class JinbiOrderInfo {
}
