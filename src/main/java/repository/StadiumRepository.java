/*
 * Fetches the stadium list through the shared download and its stored copy.
 */
package repository;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import app.tournament.Stadium;
import config.AppConfig;
import util.ImageLoader;

/**
 * Stadiums, from the API.
 */
public class StadiumRepository extends ApiRepository {

    public StadiumRepository(AppConfig config, Context context) {
        super(config, context);
    }

    public List<Stadium> fetchStadiums(boolean fromCache) throws IOException, JSONException {
        // A stored list is served when fromCache is true; parsing throws on the first stadium
        // missing any key.
        return Stadium.parseStadiums(new JSONArray(download(ImageLoader.BASE_URL, "stadiums", fromCache)));
    }
}
