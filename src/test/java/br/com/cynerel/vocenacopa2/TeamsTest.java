/*
 * Tests the team list, the player list it opens, the offline fallback, and how a player's image is
 * chosen. json reads the same sample files the server serves, so expected rows follow the data,
 * and text renders one fresh row and reads one label. teamsList opens the list screen and settles
 * up to three times until the list has an adapter, because the list is given one only once its
 * data arrives.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;
import app.adapter.PlayerAdapter;
import app.tournament.Player;
import app.tournament.Team;
import br.com.cynerel.vocenacopa2.activities.teams.ListPlayersActivity;
import br.com.cynerel.vocenacopa2.activities.teams.ListTeamsActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TeamsTest extends AppTestCase {

    static JSONArray json(String path) throws Exception {
        return new JSONArray(Files.readString(Path.of("stubs/data", path + ".json")));
    }

    static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static ListView teamsList() {
        ListView list = Robolectric.setupActivity(ListTeamsActivity.class).findViewById(R.id.list_teams);
        // The loop is bounded at three tries: a screen that never fills returns a list without an
        // adapter, and the caller fails on getAdapter() instead of waiting forever.
        for (int i = 0; i < 3 && list.getAdapter() == null; i++) settle();
        return list;
    }

    @Test public void teamsListOpensPlayersAndBothSurviveRecreation() throws Exception {
        var teams = Robolectric.buildActivity(ListTeamsActivity.class).setup();
        settle();
        teams.recreate();
        settle();
        ListView list = teams.get().findViewById(R.id.list_teams);
        JSONArray expected = json("teams");
        // Rows must match the data in count and in order, with name and then trainer.
        assertEquals(expected.length(), list.getAdapter().getCount());
        for (int i = 0; i < expected.length(); i++) {
            assertEquals(expected.getJSONObject(i).getString("name"), text(list, i, R.id.lblNationalTeam));
            assertEquals(expected.getJSONObject(i).getString("trainer"), text(list, i, R.id.lblNationalTeamCouch));
        }
        // There must be one teams request across creation and recreation.
        assertEquals(1, requested("teams"));
        // Position 3, id 4: the started intent must carry the team with id 4.
        list.performItemClick(null, 3, 4);
        Intent intent = shadowOf(teams.get()).getNextStartedActivity();
        assertEquals(ListPlayersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, ((Team) intent.getSerializableExtra("EXTRA_TEAM")).getId());

        var players = Robolectric.buildActivity(ListPlayersActivity.class, intent).setup();
        settle();
        players.recreate();
        settle();
        ListView rows = players.get().findViewById(R.id.list_players);
        expected = json("teams/4/players");
        assertEquals(expected.length(), rows.getAdapter().getCount());
        for (int i = 0; i < expected.length(); i++) {
            JSONObject p = expected.getJSONObject(i);
            // The name label is the player's name followed by team_player_name in parentheses.
            assertEquals(p.getString("name") + " (" + p.getString("team_player_name") + ")", text(rows, i, R.id.lblPlayerName));
            assertEquals(p.getString("position"), text(rows, i, R.id.lblPlayerPosition));
        }
        assertEquals(1, requested("teams/4/players"));
    }

    @Test public void teamWithoutPlayersShowsMessageInstead() {
        ListView list = teamsList();
        // Row 0 is a team without players, so clicking it starts nothing and shows the no_players
        // toast.
        list.performItemClick(null, 0, 1);
        settle();
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
        assertEquals(list.getContext().getString(R.string.no_players), ShadowToast.getTextOfLatestToast());
    }

    @Test public void offlineTeamsComeFromLastDownload() {
        // The first call makes a download that gets stored. Then the network info is removed and
        // the server stopped, so the second list must come from that stored copy: eight teams,
        // with Netherlands at row 3.
        teamsList();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
        ListView list = teamsList();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Netherlands", text(list, 3, R.id.lblNationalTeam));
    }

    @Test public void playerImageFallsBackFromUrlToPlayerToTeamImage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A has a full URL as well as its own image name. B has only an image name, with the
        // literal string "null" as URL. C has "null" for both.
        List<Player> players = List.of(new Player(1, "A", "", "A", "sen.png", server.baseUrl() + "images/usa.png", null),
                new Player(2, "B", "", "B", "ned_gakpo.png", "null", null), new Player(3, "C", "", "C", "null", "null", null));
        PlayerAdapter adapter = new PlayerAdapter(activity, activity, players, new Team(4, "Netherlands", "", "ned.png"));
        // getView with a null convertView and a null parent starts each row's image load.
        for (int i = 0; i < 3; i++) adapter.getView(i, null, null);
        settle();
        // The expected result: A's URL wins, so usa.png is fetched rather than sen.png; B falls
        // back to ned_gakpo.png; C falls back to the team's ned.png. The list is sorted because
        // the loads may finish in any order.
        assertEquals(List.of("images/ned.png", "images/ned_gakpo.png", "images/usa.png"),
                server.requests().stream().filter(p -> p.startsWith("images/")).sorted().collect(Collectors.toList()));
    }
}
