package com.torleren.eatshow.shortvideo.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String cacheMusicPath = Environment.getExternalStorageDirectory() + File.separator + "eatshow/music";


    /**
     * Built once when the class loads, from the storage path at that moment.
     */
    private static File file = new File(cacheMusicPath);


    // Returns true when the music cache directory does not exist yet
    public static boolean isMusicPathExists() {
        return !file.exists();
    }

    public static void createFile() {

        file.mkdirs();
    }


}
