/*
 * Sends each message to Log.e, at error level, only while isDebug is true.
 */
package xeus.pnn.timbre.ad.util;

import android.util.Log;

public class Logger {
    private static boolean isDebug = true;

    public static void outPut(String tag, String text) {
        if (isDebug){
            Log.e(tag, text);
        }
    }
}
