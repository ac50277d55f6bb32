/*
 * Fetches the stages with their matches, and one team's match schedule, from the API and parses
 * them.
 */
package repository;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import app.tournament.Match;
import app.tournament.MatchSchedule;
import app.tournament.Stage;
import config.AppConfig;
import util.ImageLoader;

/**
 * The stages with their matches, and the match dates of a team, from the API.
 */
public class GameRepository extends ApiRepository {

    public GameRepository(AppConfig config, Context context) {
        super(config, context);
    }

    /**
     * A null baseUrl means ImageLoader.BASE_URL.
     */
    public List<Stage> fetchGames(String baseUrl) throws IOException, JSONException, ParseException {
        // Lets callers use the default server without knowing its address.
        String url = baseUrl != null ? baseUrl : ImageLoader.BASE_URL;
        // Stages are never served from the stored copy, so every call hits the network.
        return Stage.parseStages(new JSONArray(download(url, "stages", false)));
    }

    public List<MatchSchedule> getMatches(int teamId) throws IOException, JSONException {
        // Example: teamId 5 requests "teams/5/matches", so each team gets its own stored entry,
        // refreshed on every call.
        return Match.parseSchedules(new JSONArray(download(ImageLoader.BASE_URL, "teams/" + teamId + "/matches", false)));
    }
}
