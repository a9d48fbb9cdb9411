/*
 * Bundles an int message type, a SendContentInfo body and a recipient to_accid. type defaults to 0
 * and the other two to null until they are set.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class SendMessageInfo implements Serializable{
    private int type;
    private SendContentInfo body;
    private String to_accid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SendContentInfo getBody() {
        return body;
    }

    public void setBody(SendContentInfo body) {
        this.body = body;
    }

    public String getTo_accid() {
        return to_accid;
    }

    public void setTo_accid(String to_accid) {
        this.to_accid = to_accid;
    }
}
