/*
 * Holds the update text, download url and an update flag, all as strings.
 */
package com.torleren.chibo.data;

public class UpdateInfo {
	
    private String content;

    //下载URL	String
    private String url;

    private String isNeedUpdata;

	
}
