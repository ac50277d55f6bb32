/*
 * Stores the favourite team as one JSON string and reads it back through Team.parseTeam, with an
 * optional stamp of when matches were last checked. save writes the team and, when asked, the
 * stamp; getFavorite and getLastCheck read them. A broken stored value counts as no favourite
 * rather than an error.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.tournament.MatchSchedule;
import app.tournament.Team;
import logging.Logger;

/**
 * Keeps the favourite team in SharedPreferences, as the JSON Team.parseTeam reads, together with
 * the date and hour of the last match check.
 */
public class FavoriteTeamStore {

    private static final String PREFS_NAME = "favorite_team";
    private static final String KEY_TEAM = "team";
    private static final String KEY_CHECK_DATE = "last_check_date";
    private static final String KEY_CHECK_HOUR = "last_check_hour";

    /**
     * Opened once per instance; every instance shares the same "favorite_team" file.
     */
    private final SharedPreferences prefs;

    public FavoriteTeamStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored team, or null when none is stored.
     */
    public Team getFavorite() {
        String json = prefs.getString(KEY_TEAM, null);
        if (json == null) {
            return null;
        }
        try {
            return Team.parseTeam(new JSONObject(json));
        } catch (JSONException ex) {
            // The broken value stays stored, so each later call logs again and returns null until
            // save overwrites it.
            Logger.log(3, ex.getMessage());
            return null;
        }
    }

    /**
     * Stores the team and, when checked, stamps now as the last check.
     */
    public void save(boolean checked, Team team) {
        try {
            // The keys written here must be the ones Team.parseTeam reads, or a saved team cannot
            // be read back.
            JSONObject json = new JSONObject();
            json.put("id", team.getId());
            json.put("name", team.getName());
            json.put("trainer", team.getTrainer());
            json.put("image", team.getImage());
            // With no dates, the "matches_dates" key is left out entirely instead of being written
            // as an empty array.
            if (team.getMatchDates() != null) {
                JSONArray dates = new JSONArray();
                for (MatchSchedule match : team.getMatchDates()) {
                    // Each entry is an object holding "date" and "hour", for example
                    // {"date":"2022-11-21","hour":"16:00"}.
                    dates.put(new JSONObject().put("date", match.getDate()).put("hour", match.getHour()));
                }
                json.put("matches_dates", dates);
            }

            SharedPreferences.Editor editor = prefs.edit().putString(KEY_TEAM, json.toString());
            // An unchecked save leaves any earlier stamp in place.
            if (checked) {
                Date now = new Date();
                // Date and hour are taken from one Date, in the default time zone, so both
                // describe the same moment.
                editor.putString(KEY_CHECK_DATE, new SimpleDateFormat("yyyy-MM-dd").format(now));
                editor.putString(KEY_CHECK_HOUR, new SimpleDateFormat("HH:mm").format(now));
            }
            editor.apply();
        } catch (JSONException ex) {
            // When building the JSON fails, nothing is written and the earlier team stays.
            Logger.log(3, ex.getMessage());
        }
    }

    /**
     * The date ("yyyy-MM-dd") and hour ("HH:mm") of the last check; both null when never checked.
     */
    public MatchSchedule getLastCheck() {
        // Never returns null itself; an object with two null fields means no check has been
        // recorded.
        return new MatchSchedule(prefs.getString(KEY_CHECK_DATE, null), prefs.getString(KEY_CHECK_HOUR, null));
    }
}
