package com.torleren.eatshow.shortvideo.model;

import java.io.Serializable;

/**
 * One comment on a short video: who wrote it (nick name, avatar), the text and when.
 */
public class VodCommentInfo implements Serializable {

    private String nick_name;
    private String user_logo;
    private String content;
    private String create_time;

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
