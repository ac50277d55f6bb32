/*
 * Holds the API base URL that the repositories and image URLs build on, switches a screen between
 * its content and its progress view, and loads remote images into views. load marks the view with
 * the URL before starting and checks that mark before setting the result, and clear removes the
 * mark, so a late download never lands on a reused view.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.Logger;

/**
 * The API's base URL, the loading state of a screen, and image downloads.
 */
public class ImageLoader {

    /**
     * Base URL of the API server, ending in "/"; the start points it at the stub server.
     */
    public static String BASE_URL = "http://localhost:8080/";
    public static String tournamentYear = "2022";

    /**
     * Shows the progress view and hides the content, or the reverse.
     */
    public static void showProgress(Context context, View content, View progress, boolean show) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        content.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Downloads the image off the main thread and sets it on the view on the UI thread, unless
     * the view has since been given another image (a recycled row).
     */
    public static void load(Activity activity, String url, ImageView view) {
        // Tagging comes before the download starts, so a later load or clear on the same view
        // takes precedence over this one.
        view.setTag(url);
        // The shared AsyncTask pool is also what AppTestCase.settle waits on.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may be touched only on the UI thread, hence the hop back.
                    activity.runOnUiThread(() -> {
                        // equals compares URL texts, so loading the same URL twice sets the image
                        // whichever download finishes.
                        if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
                    });
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // Any failure, including a bad URL, is logged as a warning; the view keeps
                // whatever it showed before.
                Logger.log(2, "IMAGE NOT LOADED: " + url);
            }
        });
    }

    /**
     * Shows no image on the view, and drops a download still on its way to it.
     */
    public static void clear(ImageView view) {
        // A null tag matches no URL, so a pending download is dropped when it finishes.
        view.setTag(null);
        view.setImageDrawable(null);
    }
}
