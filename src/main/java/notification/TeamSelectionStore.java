/*
 * Writes the push token and the current favourite team's id into the "team_selection" preferences.
 * All the work is done in the constructor.
 */
package notification;

import android.content.Context;
import android.content.SharedPreferences;

import app.tournament.Team;
import settings.FavoriteTeamStore;

/**
 * Keeps the push token in SharedPreferences together with the id of the stored favourite team.
 */
public class TeamSelectionStore {

    private static final String PREFS_NAME = "team_selection";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TEAM_ID = "team_id";

    /**
     * A null token keeps the stored one. With no favourite team the team id is removed.
     */
    public TeamSelectionStore(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (token != null) {
            editor.putString(KEY_TOKEN, token);
        }
        // The favourite is read when this object is built, so it must be built after
        // FavoriteTeamStore.save for the new team's id to be stored.
        Team favorite = new FavoriteTeamStore(context).getFavorite();
        if (favorite != null) {
            editor.putInt(KEY_TEAM_ID, favorite.getId());
        } else {
            editor.remove(KEY_TEAM_ID);
        }
        // apply writes asynchronously, but later reads in this process already see the new values.
        editor.apply();
    }
}
