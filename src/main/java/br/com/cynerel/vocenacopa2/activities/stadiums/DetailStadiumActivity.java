/*
 * Shows one stadium passed in the launching intent under "EXTRA_STADIUM". The image is loaded from
 * the configured base URL joined with the stadium's image path. The name goes into a label, and
 * the description is rendered as HTML in a transparent WebView that ignores long presses.
 */
package br.com.cynerel.vocenacopa2.activities.stadiums;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConfig;
import app.tournament.Stadium;
import util.ImageLoader;

import br.com.cynerel.vocenacopa2.R;

public class DetailStadiumActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_stadium);

        // The extra must be present; the stadium's getters are called below without a null check.
        Stadium stadium = (Stadium) getIntent().getSerializableExtra("EXTRA_STADIUM");

        ImageView imageViewStadium = (ImageView) findViewById(R.id.imgViewStadium);
        TextView lblStadiumName = (TextView) findViewById(R.id.lblStadiumName);

        WebView webViewStadium = (WebView) findViewById(R.id.webViewStadium);
        // Fully transparent, so the layout behind shows through; the white font wrapped around the
        // description keeps the text readable on it.
        webViewStadium.setBackgroundColor(0x00000000);
        // Returning true consumes every long press on the page.
        webViewStadium.setOnLongClickListener(v -> true);
        webViewStadium.setLongClickable(false);
        webViewStadium.setHapticFeedbackEnabled(false);

        WebSettings settings = webViewStadium.getSettings();

        settings.setDefaultTextEncodingName("UTF-8");

        // getDimension returns device pixels, while the WebView takes CSS pixels, so the scaled
        // density is divided out again; the cast truncates, for example, 15.75 becomes 15.
        settings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.detail_stadium_description_text_size) / getResources().getDisplayMetrics().scaledDensity));
        settings.setLoadsImagesAutomatically(true);

        ImageLoader.load(this, AppConfig.getImageBaseUrl() + stadium.getImage(), imageViewStadium);
        lblStadiumName.setText(stadium.getName());
        // The description is inserted into the HTML unchanged, so any markup it contains is
        // rendered as markup.
        webViewStadium.loadDataWithBaseURL(null, "<font color='white'>" + stadium.getDescription() + "</font>", "text/html", "UTF-8", null);
    }
}
