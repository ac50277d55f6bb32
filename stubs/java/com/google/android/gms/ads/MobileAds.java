// Stand-in for Google Mobile Ads' SDK entry point (the SDK is not served here): logs only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    /**
     * Only logs; the SDK starts its ads runtime here.
     */
    public static void initialize(Context context) {
        Log.i("Ads", "ads initialized (stand-in)");
    }
}
