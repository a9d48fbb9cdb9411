package com.torleren.chibo.data;

/**
 * A seller (cuisine) type of a city.
 */
public class ShangjiaTypeInfo {
}
