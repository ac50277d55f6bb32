/*
 * Tests the stadium list and detail screens against the sample stadiums.json, which the assertions
 * read directly so that expected values follow the data. The list test clears the response cache
 * before recreating, so a single stadiums request shows the rows were restored rather than fetched
 * again. It then clicks the first row and builds the detail screen from the intent that click
 * produced. The second test checks that a recycled row resets its location label and its image.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.tournament.Stadium;
import br.com.cynerel.vocenacopa2.activities.stadiums.DetailStadiumActivity;
import br.com.cynerel.vocenacopa2.activities.stadiums.ListStadiumsActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "xxhdpi")
public class StadiumsTest extends AppTestCase {

    /**
     * Renders a fresh row with a null convertView and returns the view with the given id, so each
     * call is independent of recycling.
     */
    static TextView label(ListView list, int row, int id) {
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    @Test public void stadiumsListOpensDetailAndSurvivesRecreation() throws Exception {
        var c = Robolectric.buildActivity(ListStadiumsActivity.class).setup();
        settle();
        c.get().getSharedPreferences("api_cache", 0).edit().clear().commit(); // so a re-fetch would be a download
        c.recreate();
        settle();
        ListView list = c.get().findViewById(R.id.list_stadiums);
        assertEquals(1, requested("stadiums"));
        JSONArray expected = new JSONArray(Files.readString(Path.of("stubs/data/stadiums.json")));
        assertEquals(expected.length(), list.getAdapter().getCount());
        for (int i = 0; i < expected.length(); i++) {
            JSONObject s = expected.getJSONObject(i);
            assertEquals(s.getString("name"), label(list, i, R.id.lblStadiumName).getText().toString());
            // The capacity label is the capacity string resource with the number appended directly
            // after it.
            assertEquals(c.get().getString(R.string.capacity) + s.getString("capacity"), label(list, i, R.id.lblStadiumCapacity).getText().toString());
            // Rows with an empty city are skipped here; the second test checks that their location
            // label is hidden.
            if (!s.getString("city").isEmpty())
                assertEquals(s.getString("city") + " - " + s.getString("country"), label(list, i, R.id.lblStadiumLocal).getText().toString());
        }
        // Position 0, id 1: the detail intent must carry the first stadium of the data as a
        // serialized EXTRA_STADIUM.
        list.performItemClick(null, 0, 1);
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DetailStadiumActivity.class.getName(), intent.getComponent().getClassName());
        Stadium stadium = (Stadium) intent.getSerializableExtra("EXTRA_STADIUM");
        assertEquals(expected.getJSONObject(0).getString("name"), stadium.getName());

        DetailStadiumActivity detail = Robolectric.buildActivity(DetailStadiumActivity.class, intent).setup().get();
        settle();
        assertEquals(stadium.getName(), ((TextView) detail.findViewById(R.id.lblStadiumName)).getText().toString());
        WebView web = detail.findViewById(R.id.webViewStadium);
        // The description reaches the WebView as data given to loadDataWithBaseURL, so the check
        // searches the last data loaded.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(expected.getJSONObject(0).getString("description")));
        assertEquals(16, web.getSettings().getDefaultFontSize()); // 16sp in CSS pixels, on xxhdpi too
    }

    @Test public void emptyCityHidesLocationAndEmptyImageLoadsNothingAlsoOnRecycledRows() {
        ListView list = Robolectric.setupActivity(ListStadiumsActivity.class).findViewById(R.id.list_stadiums);
        settle();
        // Rendering rows 0 to 2 starts their image loads, and settle() lets them run before the
        // request counts are read.
        for (int i = 0; i < 3; i++) label(list, i, R.id.lblStadiumName);
        settle();
        assertEquals(View.GONE, label(list, 1, R.id.lblStadiumLocal).getVisibility());
        assertEquals(View.VISIBLE, label(list, 0, R.id.lblStadiumLocal).getVisibility());
        assertTrue(requested("images/albayt.png") > 0 && requested("images/khalifa.png") > 0);
        // A row with an empty image must request nothing, not even the bare folder path.
        assertEquals(0, requested("images/"));

        View row = list.getAdapter().getView(1, null, list); // no city, an image
        settle();
        assertNotNull(((ImageView) row.findViewById(R.id.imgViewStadium)).getDrawable());
        // Reusing row 1's view for row 2 must bring the location label back and clear the image
        // that row 1 had loaded.
        list.getAdapter().getView(2, row, list); // a city, no image
        settle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lblStadiumLocal).getVisibility());
        assertNull(((ImageView) row.findViewById(R.id.imgViewStadium)).getDrawable());
    }
}
