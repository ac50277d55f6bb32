/*
 * Fetches all teams, or one team's players, through the shared download.
 */
package repository;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import app.tournament.Player;
import app.tournament.Team;
import config.AppConfig;
import util.ImageLoader;

/**
 * Teams and the players of a team, from the API.
 */
public class TeamDataService extends ApiRepository {

    public TeamDataService(AppConfig config, Context context) {
        super(config, context);
    }

    public List<Team> getTeams(boolean fromCache) throws IOException, JSONException {
        // The only call here that may use the stored copy.
        return Team.parseTeams(new JSONArray(download(ImageLoader.BASE_URL, "teams", fromCache)));
    }

    public List<Player> getPlayers(int teamId) throws IOException, JSONException {
        // Example: teamId 5 requests "teams/5/players"; this is always downloaded fresh.
        return Player.parsePlayers(new JSONArray(download(ImageLoader.BASE_URL, "teams/" + teamId + "/players", false)));
    }
}
