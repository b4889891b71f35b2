/*
 * Gates logcat output and short toasts behind one compile-time flag, and tags every log line with
 * the same tag. With the flag false, all three methods return without doing anything.
 */
package com.bravevik.logging;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {
    private static final Boolean DEBUG_MODE = false;
    private static final String mTag = "MEDTALES_LOG";

    public static void d(String message) {
        if (DEBUG_MODE) {
            Log.d(mTag, message);
        }
    }

    public static void e(String message) {
        if (DEBUG_MODE) {
            Log.e(mTag, message);
        }
    }

    public static void t(Context context, String message) {
        if (DEBUG_MODE) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
