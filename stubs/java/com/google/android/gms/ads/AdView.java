// Stand-in for Google Mobile Ads' banner view (the SDK is not served here): a plain view that
// logs the request and fetches no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the SDK's loadAd fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner ad requested (stand-in: no ads are fetched)");
    }
}
