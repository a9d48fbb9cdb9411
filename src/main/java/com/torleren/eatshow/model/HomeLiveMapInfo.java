package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A live shown on the map.
 */
public class HomeLiveMapInfo implements Serializable {
}
