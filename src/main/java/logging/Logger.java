/*
 * Sends messages to Android's log under one tag, choosing the priority from a numeric level.
 */
package logging;

import android.util.Log;

/**
 * Writes the app's messages to the Android log: level 1 info, 2 warning, 3 error.
 */
public class Logger {

    private static final String TAG = "VoceNaCopa";

    public static void log(int level, String message) {
        switch (level) {
            case 2:
                // String.valueOf makes a null message print as "null".
                Log.w(TAG, String.valueOf(message));
                break;
            case 3:
                Log.e(TAG, String.valueOf(message));
                break;
            // Any other level, such as 0, 1 or 4, is logged as info.
            default:
                Log.i(TAG, String.valueOf(message));
                break;
        }
    }
}
