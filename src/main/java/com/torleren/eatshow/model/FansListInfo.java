package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A user in a fans / follows / managers / history list, with whether the viewer follows them; a
 * manager row also names the room and its anchor (liver_no) and the manager's IM account (acc_id).
 */
public class FansListInfo implements Serializable {
    private String user_no;
    private String user_logo;
    private String nick_name;
    private String user_sign;
    private String is_idol;
    private String idol_user_no;
    private String create_time;
    private String acc_id;
    private String room_id;
    private String liver_no;

    public String getUser_no() {
        return user_no;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public String getIs_idol() {
        return is_idol;
    }

    public void setIs_idol(String is_idol) {
        this.is_idol = is_idol;
    }

    public String getIdol_user_no() {
        return idol_user_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAcc_id() {
        return acc_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getLiver_no() {
        return liver_no;
    }
}
