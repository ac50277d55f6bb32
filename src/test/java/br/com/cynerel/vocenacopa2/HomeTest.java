package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import br.com.cynerel.vocenacopa2.activities.HomeActivity;
import br.com.cynerel.vocenacopa2.activities.SplashActivity;
import br.com.cynerel.vocenacopa2.activities.classification.ClassificationsActivity;
import br.com.cynerel.vocenacopa2.activities.favorite.FavoriteActivity;
import br.com.cynerel.vocenacopa2.activities.groups.ListGroupsActivity;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;
import br.com.cynerel.vocenacopa2.activities.stadiums.ListStadiumsActivity;
import br.com.cynerel.vocenacopa2.activities.teams.ListTeamsActivity;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(CheckMatchSyncService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ListView list = activity.findViewById(R.id.list_options);
        Class<?>[] screens = {ListTeamsActivity.class, ListStadiumsActivity.class, StepsActivity.class,
                ListGroupsActivity.class, ClassificationsActivity.class, FavoriteActivity.class};
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.lblOptionName);
            assertEquals(activity.getOptions().get(i).getLabel(), label.getText().toString());
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("banner ad requested")));
    }
}
