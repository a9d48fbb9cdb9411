package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 发现登录成功刷新数据
 */

public class FindRefershEvent implements Serializable{
}
