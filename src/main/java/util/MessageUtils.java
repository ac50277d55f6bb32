/*
 * Toasts must be shown on the main thread; posting also delays the toast until the current
 * main-thread work has finished.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast; posted to the main looper, since background tasks call it too.
 */
public class MessageUtils {

    public static void showMessage(Context context, String message) {
        // The long duration applies to every message.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
