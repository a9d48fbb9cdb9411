package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Answer to creating a chat room: the id of the live's room.
 */
public class CreateChatroomInfo implements Serializable {
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }
}
