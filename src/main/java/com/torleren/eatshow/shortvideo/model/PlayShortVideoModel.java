/*
 * Holds the reply that playShortVideo returns: an integer code, a message and a nested ResultsBean
 * with the video fields. Every field is private with a plain getter and setter, and toString nests
 * the ResultsBean's own toString.
 */
package com.torleren.eatshow.shortvideo.model;

public class PlayShortVideoModel {

    private int code;//返回码
    private String msg;//消息提示
    private ResultsBean results;//数据结果

    /**
     * If results was never set, the concatenation prints results=null rather than throwing.
     */
    @Override
    public String toString() {
        return "PlayShortVideoModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", results=" + results +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Static nested class, so its instances need no outer PlayShortVideoModel. All five values,
     * including view_count, are kept as strings, so a caller that wants a number must parse it.
     */
    public static class ResultsBean {

        private String orig_url;//视频url
        private String view_count;
        private String vod_id;//vod_id
        private String is_idol;
        private String live_cover;//视频缩略图

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        /**
         * Lists four of the five fields; is_idol is not printed, so it never shows in output built
         * from this string.
         */
        @Override
        public String toString() {
            return "ResultsBean{" +
                    "orig_url='" + orig_url + '\'' +
                    ", view_count='" + view_count + '\'' +
                    ", vod_id='" + vod_id + '\'' +
                    ", live_cover='" + live_cover + '\'' +
                    '}';
        }

        public String getIs_idol() {
            return is_idol;
        }

        public void setIs_idol(String is_idol) {
            this.is_idol = is_idol;
        }

        public String getVod_id() {
            return vod_id;
        }

        public void setVod_id(String vod_id) {
            this.vod_id = vod_id;
        }

        public String getOrig_url() {
            return orig_url;
        }

        public void setOrig_url(String orig_url) {
            this.orig_url = orig_url;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }
    }
}
