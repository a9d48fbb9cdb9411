package com.torleren.eatshow.shortvideo.model;

/**
 * Answer of getVodThumbUrl: code (200 = success) and whether the viewer follows the author
 * (is_idol) and has liked the video (is_admire), "0" meaning no.
 */
public class PlayShortFabulousModel {

    private int code;
    private String msg;
    private ResultsBean results;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String is_idol;
        private String is_admire;

        public String getIs_idol() {
            return is_idol;
        }

        public String getIs_admire() {
            return is_admire;
        }
    }
}
