/*
 * Holds a song-list reply as read-only data: no field has a setter or constructor, so whatever
 * fills them writes the fields directly. Callers check the code before reading the results.
 */
package com.torleren.eatshow.shortvideo.model;

import java.util.List;

/**
 * Answer of vodSoundList: code (200 = success), message and the songs.
 */
public class MusicModel {

    private int code;
    private String msg;
    private List<ResultsBean> results;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Can be null when the reply carried no song list; no empty list is substituted.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    /** One song: its name and address. */
    public static class ResultsBean {
        private String sound_name;
        private String sound_url;

        public String getSound_name() {
            return sound_name;
        }

        public String getSound_url() {
            return sound_url;
        }

        @Override
        public String toString() {
            // Name and address joined by one space: name "Rain" with url "a.mp3" gives "Rain
            // a.mp3", and a missing field prints as null.
            return sound_name + " " + sound_url;
        }
    }
}
