/*
 * Plain mutable holder for an image path, an integer video size and a thumbnail path, with no
 * checks in any setter.
 */
package com.torleren.eatshow.shortvideo.model;

public class PicturesModel {
    private String    imagePath;
    private int videoSize ;

    private String videoThumbnails ;//视频缩略图

    public String getVideoThumbnails() {
        return videoThumbnails;
    }

    public void setVideoThumbnails(String videoThumbnails) {
        this.videoThumbnails = videoThumbnails;
    }

    /**
     * Prints only imagePath and videoSize, leaving out the thumbnail, and wraps the int size in
     * single quotes, e.g. videoSize='0' when it was never set.
     */
    @Override
    public String toString() {
        return "PicturesModel{" +
                "imagePath='" + imagePath + '\'' +
                ", videoSize='" + videoSize + '\'' +
                '}';
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {

        this.videoSize = videoSize;
    }

    public String getImagePath() {

        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
