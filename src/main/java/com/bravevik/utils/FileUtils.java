/*
 * Returns a file's size in megabytes as a double by dividing its byte length by 1024 twice;
 * 3,145,728 bytes gives 3.0, and a missing file reads as 0.
 */
package com.bravevik.utils;

import com.bravevik.logging.L;

import java.io.File;

public class FileUtils {
    public static double getFileSize(String pathOfImage) {

        File file = new File(pathOfImage);
        double bytes = file.length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        L.d("bytes: " + bytes);
        L.d("kilobytes: " + kilobytes);
        L.d("megabytes: " + megabytes);
        return megabytes;
    }
}
