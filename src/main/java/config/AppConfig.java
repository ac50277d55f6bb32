/*
 * Takes a snapshot of the network state once, at construction, and builds the image URL from the
 * API base. hasNetwork is true whenever there is an active network, even when isConnected is
 * false.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import util.ImageLoader;

/**
 * Network state read once from ConnectivityManager when created, and the image base URL.
 */
public class AppConfig {

    public boolean hasNetwork;
    public boolean isConnected;

    public AppConfig(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        hasNetwork = info != null;
        isConnected = info != null && info.isConnected();
    }

    public static String getImageBaseUrl() {
        return ImageLoader.BASE_URL + "images/";
    }
}
