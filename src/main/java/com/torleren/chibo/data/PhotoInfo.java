/*
 * Serializable bean of one photo: its id and URL, the like and comment counts as strings, and a
 * boolean isZan flag.
 */
package com.torleren.chibo.data;

import java.io.Serializable;

/**
 * One photo of a user's album or of an activity, with its like and comment counts.
 */
@SuppressWarnings("serial")
public class PhotoInfo implements Serializable {

	private String imageId;
	private String photoURL;
	private String zanNum;
	private String commentNum;
	private boolean isZan;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public String getZanNum() {
		return zanNum;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * The flag and zanNum are stored separately, so changing one does not update the other; the
	 * string count has to be parsed and rewritten on its own, e.g. "7" to "8".
	 */
	public boolean getIsZan() {
		return isZan;
	}

	public void setIsZan(boolean isZan) {
		this.isZan = isZan;
	}
}
