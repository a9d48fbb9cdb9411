package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Answer to creating a live channel: the live's id, its channel id and the addresses to push the
 * stream to and to play it from.
 */
public class CreateChannelInfo implements Serializable {
    private String live_id;
    private String cid;
    private String push_url;
    private String rtmp_pull_url;

    public String getLive_id() {
        return live_id;
    }

    public String getCid() {
        return cid;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getRtmp_pull_url() {
        return rtmp_pull_url;
    }
}
