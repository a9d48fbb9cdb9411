/*
 * Pairs a topic tag name and its join count, both as text, with the list of PopularityListInfo
 * entries for that topic.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门话题列表数据
 */

public class HotTopicListInfo implements Serializable{

    private String tag_name;
    private String join_count;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getJoin_count() {
        return join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public List<PopularityListInfo> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<PopularityListInfo> user_info) {
        this.user_info = user_info;
    }

    /**
     * Declared after its accessors. It is null until setUser_info runs and is kept by reference,
     * not copied.
     */
    private List<PopularityListInfo> user_info;
}
