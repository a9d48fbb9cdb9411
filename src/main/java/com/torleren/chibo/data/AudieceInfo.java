package com.torleren.chibo.data;

/**
 * A viewer of a live room.
 */
public class AudieceInfo {
}
