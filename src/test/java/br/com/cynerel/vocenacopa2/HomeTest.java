/*
 * Tests the flow from splash to home, and how every screen behaves when each download fails. The
 * first test advances the main looper in two 500 ms steps to pin the splash delay between them,
 * then builds HomeActivity from the intent the splash started and clicks each option. The second
 * test swaps the shared server for one serving an empty folder and opens each screen in turn. It
 * looks only at the requests made since that screen opened.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import br.com.cynerel.vocenacopa2.activities.HomeActivity;
import br.com.cynerel.vocenacopa2.activities.SplashActivity;
import br.com.cynerel.vocenacopa2.activities.classification.ClassificationsActivity;
import br.com.cynerel.vocenacopa2.activities.favorite.FavoriteActivity;
import br.com.cynerel.vocenacopa2.activities.favorite.SelectFavTeamActivity;
import br.com.cynerel.vocenacopa2.activities.groups.ListGroupsActivity;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;
import br.com.cynerel.vocenacopa2.activities.stadiums.ListStadiumsActivity;
import br.com.cynerel.vocenacopa2.activities.teams.ListPlayersActivity;
import br.com.cynerel.vocenacopa2.activities.teams.ListTeamsActivity;
import app.tournament.Team;
import android.app.Activity;
import android.view.View;
import host.ApiServer;
import java.nio.file.Files;
import java.util.List;
import util.ImageLoader;
import br.com.cynerel.vocenacopa2.services.core.CheckMatchSyncService;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTestCase {

    @Test public void splashOpensHomeWithSixOptionsAfterOneSecond() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Half a second in, nothing may have started yet; the second half-second crosses the
        // one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Besides Home, the splash must also start CheckMatchSyncService.
        assertEquals(CheckMatchSyncService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ListView list = activity.findViewById(R.id.list_options);
        Class<?>[] screens = {ListTeamsActivity.class, ListStadiumsActivity.class, StepsActivity.class,
                ListGroupsActivity.class, ClassificationsActivity.class, FavoriteActivity.class};
        // The options must map one to one, in this order, to the six screens, and each row's label
        // must match the activity's own option list.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.lblOptionName);
            assertEquals(activity.getOptions().get(i).getLabel(), label.getText().toString());
            // performItemClick with a null view still runs the list's item listener for position
            // i, and each click must start the matching screen.
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The banner request is visible only through the "Ads" log tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("banner ad requested")));
    }

    @Test public void failedDownloadIsNotRestartedAndProgressEnds() throws Exception {
        // The old server is stopped before the new one starts. BASE_URL must then point at the new
        // port, or the app would keep calling the stopped server.
        server.stop();
        server = ApiServer.start(Files.createTempDirectory("empty").toFile()); // every path answers 404
        ImageLoader.BASE_URL = server.baseUrl();
        // ListPlayersActivity needs a team to load its players, so this one intent carries a team
        // for every screen.
        Intent players = new Intent().putExtra("EXTRA_TEAM", new Team(4, "Netherlands", "", "ned.png"));
        Class<?>[] screens = {ListTeamsActivity.class, ListPlayersActivity.class, ListStadiumsActivity.class,
                ListGroupsActivity.class, StepsActivity.class, SelectFavTeamActivity.class, ClassificationsActivity.class};
        for (Class<?> screen : screens) {
            // before marks where this screen's requests begin in the server's running log.
            int before = server.requests().size();
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, players).setup().get();
            settle();
            List<String> asked = server.requests().subList(before, server.requests().size());
            // Each screen must try at least once, and no path may appear twice: a failed download
            // must not be tried again.
            assertFalse(screen.getSimpleName(), asked.isEmpty());
            assertEquals(screen.getSimpleName() + " " + asked, asked.stream().distinct().count(), asked.size());
            // Once the failure is handled, the progress overlay must be hidden.
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.rlProgress).getVisibility());
        }
    }
}
