package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 商家图片信息
 */

public class BusinessBannerInfo implements Serializable{
}
