/*
 * Robolectric tests for the groups and classification screens and for the groups and standings
 * feed parsers. rows renders every adapter row of a list and joins the named TextViews' texts with
 * "|", so each screen test compares whole screens as string arrays before and after recreate().
 * Each screen test then checks the request count to show that the recreated activity did not
 * download again. The last test parses hand-built JSON directly, without going through the server.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.tournament.Group;
import app.tournament.Standings;
import br.com.cynerel.vocenacopa2.activities.classification.ClassificationsActivity;
import br.com.cynerel.vocenacopa2.activities.groups.ListGroupsActivity;
import java.util.Collections;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GroupsTest extends AppTestCase {

    /**
     * Ids are passed as resource names and resolved with getIdentifier, so a name the row layout
     * lacks finds no view and the getText call fails. A null convertView makes the adapter build a
     * fresh row for each position, so no recycled view can carry text over from another row.
     */
    private static String[] rows(Activity a, int list, String... ids) {
        ListView l = a.findViewById(list);
        String[] r = new String[l.getAdapter().getCount()];
        for (int i = 0; i < r.length; i++) {
            View v = l.getAdapter().getView(i, null, l);
            StringBuilder s = new StringBuilder();
            for (String id : ids) {
                TextView t = v.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
                // The separator goes only between values because the first append sees an empty
                // builder: ids {lblGroupName, lblTeam1} give "Group A|Qatar", not "|Group
                // A|Qatar".
                s.append(s.length() > 0 ? "|" : "").append(t.getText());
            }
            r[i] = s.toString();
        }
        return r;
    }

    @Test public void groupsScreenListsEachGroupWithItsTeamsAndFlagsAndKeepsThemOnRecreate() {
        ActivityController<ListGroupsActivity> c = Robolectric.buildActivity(ListGroupsActivity.class).setup();
        settle();
        String[] ids = {"lblGroupName", "lblTeam1", "lblTeam2", "lblTeam3", "lblTeam4"};
        // Each expected row is the group name followed by its four teams, in the order lblTeam1 to
        // lblTeam4 show them.
        String[] groups = {"Group A|Qatar|Ecuador|Senegal|Netherlands", "Group B|England|Iran|United States|Wales"};
        assertArrayEquals(groups, rows(c.get(), R.id.list_groups, ids));
        settle();
        // The second settle() lets the flag image loads run, and each of the eight team codes must
        // then have been fetched at least once.
        for (String flag : "qat ecu sen ned eng irn usa wal".split(" ")) assertTrue(flag, requested("images/" + flag + ".png") > 0);
        c.get().getSharedPreferences("api_cache", 0).edit().clear().commit(); // no kept copy: only the saved state can refill
        c.recreate();
        assertArrayEquals(groups, rows(c.get(), R.id.list_groups, ids));
        settle();
        // One groups request across creation and recreation, with api_cache emptied in between,
        // shows that the rows came back from saved instance state.
        assertEquals(1, requested("groups"));
    }

    @Test public void classificationScreenShowsEveryTableRowAndKeepsItOnRecreate() {
        ActivityController<ClassificationsActivity> c = Robolectric.buildActivity(ClassificationsActivity.class).setup();
        settle();
        // There are 41 ids: the group name, then 10 columns for each of the four team rows.
        String[] ids = new String[41];
        ids[0] = "lblGroupName";
        String[] cols = {"Position", "", "Points", "Games", "Wins", "Draws", "Losses", "GoalsMade", "GoalsReceived", "GoalsBalance"};
        // k / 10 picks the team row and k % 10 picks the column. For example, k = 12 gives
        // "lblPointsTeam2", and the empty column name at index 1 gives "lblTeam2", which is the
        // team name label.
        for (int k = 0; k < 40; k++) ids[k + 1] = "lbl" + cols[k % 10] + "Team" + (k / 10 + 1);
        // Teams are listed in position order. For example, Ecuador has position 1, 4 points, 2
        // games, 1 win, 1 draw, 0 losses, 3 goals made, 1 received and a balance of 2.
        String[] tables = {
                "Group A|1|Ecuador|4|2|1|1|0|3|1|2|2|Netherlands|4|2|1|1|0|3|1|2|3|Senegal|3|2|1|0|1|3|3|0|4|Qatar|0|2|0|0|2|1|5|-4",
                "Group B|1|England|4|2|1|1|0|6|2|4|2|Iran|3|2|1|0|1|4|6|-2|3|United States|2|2|0|2|0|1|1|0|4|Wales|1|2|0|1|1|1|3|-2"};
        assertArrayEquals(tables, rows(c.get(), R.id.list_classification, ids));
        c.recreate();
        assertArrayEquals(tables, rows(c.get(), R.id.list_classification, ids));
        settle();
        // A single classification request after recreate() shows that the table was kept and not
        // downloaded again.
        assertEquals(1, requested("classification"));
    }

    /**
     * Groups and tables are built from repeated copies of one team or one row, so only the count
     * differs. Four entries parse to one item, but adding one three-entry group or table makes the
     * whole array throw instead of dropping the short entry.
     */
    @Test public void groupOrTableWithThreeTeamsRejectsTheWholeFeed() throws Exception {
        String team = "{\"team\":{\"id\":1,\"name\":\"Q\",\"trainer\":\"T\",\"image\":\"q.png\"}}";
        String row = "{\"id\":1,\"name\":\"Q\",\"position\":\"1\",\"total_points\":\"0\",\"total_games\":\"0\",\"total_wins\":\"0\","
                + "\"total_draws\":\"0\",\"total_losses\":\"0\",\"total_goals_made\":\"0\",\"total_goals_received\":\"0\",\"total_goals_balance\":\"0\"}";
        String group = "{\"id\":\"1\",\"name\":\"A\",\"group_teams\":[%s]}", table = "{\"id\":1,\"name\":\"A\",\"classification\":[%s]}";
        String g4 = String.format(group, String.join(",", Collections.nCopies(4, team)));
        String g3 = String.format(group, String.join(",", Collections.nCopies(3, team)));
        String t4 = String.format(table, String.join(",", Collections.nCopies(4, row)));
        String t3 = String.format(table, String.join(",", Collections.nCopies(3, row)));
        assertEquals(1, Group.parseGroups(new JSONArray("[" + g4 + "]")).size());
        assertEquals(1, Standings.parseStandings(new JSONArray("[" + t4 + "]")).size());
        assertThrows(Exception.class, () -> Group.parseGroups(new JSONArray("[" + g4 + "," + g3 + "]")));
        assertThrows(Exception.class, () -> Standings.parseStandings(new JSONArray("[" + t4 + "," + t3 + "]")));
    }
}
