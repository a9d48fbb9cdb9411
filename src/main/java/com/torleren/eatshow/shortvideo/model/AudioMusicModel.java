/*
 * Holds one local song's name, artist and path, set once in the constructor and then only read
 * back through the getters.
 */
package com.torleren.eatshow.shortvideo.model;

/**
 * A song on the phone: title, artist and file path.
 */
public class AudioMusicModel {

    private String musicName;
    private String musicAuthor;
    private String musicPath;

    /**
     * No argument is checked, so a null given here comes back as null from its getter.
     */
    public AudioMusicModel(String musicName, String musicAuthor, String musicPath) {
        this.musicName = musicName;
        this.musicAuthor = musicAuthor;
        this.musicPath = musicPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
