/*
 * Sets one of two families of level badge images on an ImageView from a level string: user levels
 * through showLevel and anchor levels through showAnchorLevel, each with thirty images. Both walk
 * an equals chain from "0" to "30" and leave the view untouched for any other value. The match is
 * on exact text, so only plain decimal strings without padding, signs or spaces are recognised,
 * and "05" does not match "5".
 */
package com.torleren.eatshow.utils;

import android.widget.ImageView;

import com.torleren.eatshow.R;

public class LevelUtils {


    /**
     * livesn is compared as text rather than parsed, so a null or non-numeric value needs no guard
     * and sets no image; a view reused in a list then keeps whatever badge it showed before, so
     * callers that recycle views may need to clear it first.
     */
    public static void showLevel(ImageView iv_level, String livesn) {

        // Calling equals on the literal keeps a null livesn from throwing. "0" and "1" both map to
        // level_1, so the lowest badge shown is the first level image.
        if ("0".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_1);
        } else if ("1".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_1);
        } else if ("2".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_2);
        } else if ("3".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_3);
        } else if ("4".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_4);
        } else if ("5".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_5);
        } else if ("6".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_6);
        } else if ("7".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_7);
        } else if ("8".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_8);
        } else if ("9".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_9);
        } else if ("10".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_10);
        } else if ("11".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_11);
        } else if ("12".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_12);
        } else if ("13".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_13);
        } else if ("14".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_14);
        } else if ("15".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_15);
        } else if ("16".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_16);
        } else if ("17".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_17);
        } else if ("18".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_18);
        } else if ("19".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_19);
        } else if ("20".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_20);
        } else if ("21".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_21);
        } else if ("22".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_22);
        } else if ("23".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_23);
        } else if ("24".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_24);
        } else if ("25".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_25);
        } else if ("26".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_26);
        } else if ("27".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_27);
        } else if ("28".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_28);
        } else if ("29".equals(livesn)) {
            iv_level.setImageResource(R.mipmap.level_29);
        } else if ("30".equals(livesn)) {
            // "30" is the highest value matched; "31" and above fall through with no change, so a
            // larger level range needs new branches as well as new images.
            iv_level.setImageResource(R.mipmap.level_30);
        }

    }



    /**
     * Same string-to-image mapping as showLevel but onto the anchor_level images, so the same
     * number shows different artwork depending on which method is called.
     */
    public static void showAnchorLevel(ImageView iv_anchor_level, String imglevel) {

        // "0" also maps to the first anchor image, and a null imglevel is tolerated the same way
        // as in showLevel.
        if ("0".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_1);
        } else if ("1".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_1);
        } else if ("2".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_2);
        } else if ("3".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_3);
        } else if ("4".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_4);
        } else if ("5".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_5);
        } else if ("6".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_6);
        } else if ("7".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_7);
        } else if ("8".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_8);
        } else if ("9".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_9);
        } else if ("10".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_10);
        } else if ("11".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_11);
        } else if ("12".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_12);
        } else if ("13".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_13);
        } else if ("14".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_14);
        } else if ("15".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_15);
        } else if ("16".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_16);
        } else if ("17".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_17);
        } else if ("18".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_18);
        } else if ("19".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_19);
        } else if ("20".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_20);
        } else if ("21".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_21);
        } else if ("22".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_22);
        } else if ("23".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_23);
        } else if ("24".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_24);
        } else if ("25".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_25);
        } else if ("26".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_26);
        } else if ("27".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_27);
        } else if ("28".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_28);
        } else if ("29".equals(imglevel)) {
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_29);
        } else if ("30".equals(imglevel)) {
            // Values above "30" or otherwise outside this chain leave the previous image on
            // iv_anchor_level.
            iv_anchor_level.setImageResource(R.mipmap.anchor_level_30);
        }
    }

}
