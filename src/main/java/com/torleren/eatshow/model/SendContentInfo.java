package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Content of a private message (SendMessageInfo.body).
 */
public class SendContentInfo implements Serializable {
}
