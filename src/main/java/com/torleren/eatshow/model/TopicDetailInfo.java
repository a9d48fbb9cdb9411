/*
 * Groups a list of LiveListInfo entries with the join_count and view_total strings for one topic.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;
import java.util.List;

public class TopicDetailInfo implements Serializable{
    private List<LiveListInfo> tag_data;
    private String join_count;
    private String view_total;

    public String getView_total() {
        return view_total;
    }

    public void setView_total(String view_total) {
        this.view_total = view_total;
    }

    public String getJoin_count() {
        return join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object. The list
     * is null until setTag_data is called.
     */
    public List<LiveListInfo> getTag_data() {
        return tag_data;
    }

    public void setTag_data(List<LiveListInfo> tag_data) {
        this.tag_data = tag_data;
    }
}
