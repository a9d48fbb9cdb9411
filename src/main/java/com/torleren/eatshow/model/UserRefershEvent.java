package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 重新获取信息
 */

public class UserRefershEvent implements Serializable{

}
