/*
 * Base for the repositories: each subclass names a path and parses the text that download returns.
 * The body is fetched over HTTP and stored in SharedPreferences under that path. Later calls with
 * fromCache true return the stored text without any network access.
 */
package repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import config.AppConfig;

/**
 * Downloads a path of the API and keeps the body in SharedPreferences under that path, so a later
 * call can read it back instead of downloading.
 */
abstract class ApiRepository {

    private static final String PREFS_NAME = "api_cache";
    /**
     * In milliseconds, applied to connecting and to reading separately, so a call can wait up to
     * 15 s for each.
     */
    private static final int TIMEOUT = 15000;

    protected final AppConfig config;
    protected final Context context;

    ApiRepository(AppConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    /**
     * With fromCache true the kept body is returned when there is one; otherwise baseUrl + path is
     * downloaded and kept. A status other than 200 throws IOException.
     */
    protected String download(String baseUrl, String path, boolean fromCache) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key is the path alone, not baseUrl, so one path fetched from two servers shares one
        // entry.
        String cached = prefs.getString(path, null);
        // With fromCache false a download always happens, and a failed download does not fall back
        // to the stored text.
        if (fromCache && cached != null) {
            return cached;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // getResponseCode sends the request; any status but 200, redirects included, ends in
            // IOException and nothing is stored.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + baseUrl + path);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is
                // appended whole.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            // The whole body is decoded as UTF-8 only after it has all arrived, so a character
            // split across two chunks is not broken.
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            // Only successful bodies replace the stored entry.
            prefs.edit().putString(path, text).apply();
            return text;
        } finally {
            // Runs on success and on exceptions alike, so no connection is left open.
            connection.disconnect();
        }
    }
}
