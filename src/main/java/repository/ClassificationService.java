/*
 * Fetches classification tables and groups as JSON and hands them to the tournament parsers.
 */
package repository;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import app.tournament.Group;
import app.tournament.Standings;
import config.AppConfig;
import util.ImageLoader;

/**
 * Classification tables and groups, from the API.
 */
public class ClassificationService extends ApiRepository {

    public ClassificationService(AppConfig config, Context context) {
        super(config, context);
    }

    public List<Standings> fetchClassifications(String baseUrl) throws IOException, JSONException {
        // Always downloaded fresh, from a base URL the caller chooses; the stored entry is still
        // overwritten.
        return Standings.parseStandings(new JSONArray(download(baseUrl, "classification", false)));
    }

    public List<Group> fetchGroups(boolean fromCache) throws IOException, JSONException {
        // Groups always come from ImageLoader.BASE_URL and may be served from the stored copy.
        return Group.parseGroups(new JSONArray(download(ImageLoader.BASE_URL, "groups", fromCache)));
    }
}
