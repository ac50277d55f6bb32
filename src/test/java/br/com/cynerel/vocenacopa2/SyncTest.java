/*
 * Tests the background match check, its alarms and notifications, and the push messaging service.
 * Before each test, the shared server is replaced by one serving a temp folder. That folder holds
 * a match list for team 5, with one past and two future dates relative to today, plus the stages
 * data. startServiceAndCheck saves England as favorite, starts CheckMatchSyncService and advances
 * one minute. triggers collects alarm times into a set, so the checks do not depend on alarm
 * order.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.os.Looper;
import app.tournament.Team;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;
import br.com.cynerel.vocenacopa2.services.core.CheckMatchSyncService;
import br.com.cynerel.vocenacopa2.services.firebase.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import common.MatchNotifier;
import host.ApiServer;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import settings.FavoriteTeamStore;
import util.ImageLoader;

public class SyncTest extends AppTestCase {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final LocalDate today = LocalDate.now();
    /**
     * Dates are built from the real current date, so the future matches stay in the future
     * whenever the test runs.
     */
    private final String tomorrow = today.plusDays(1).toString(), nextWeek = today.plusDays(7).toString();
    private final FavoriteTeamStore store = new FavoriteTeamStore(ctx);
    private final AlarmManager alarmManager = ctx.getSystemService(AlarmManager.class);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);
    private final ShadowNotificationManager notifications = shadowOf(ctx.getSystemService(NotificationManager.class));

    @Before public void serveFutureMatches() throws Exception {
        Path dir = tmp.newFolder().toPath();
        Files.createDirectories(dir.resolve("teams/5"));
        // The first match is yesterday: it is saved with the others but must get no alarm.
        Files.writeString(dir.resolve("teams/5/matches.json"), "[{\"date\":\"" + today.minusDays(1) + "\",\"hour\":\"16:00\"},{\"date\":\""
                + tomorrow + "\",\"hour\":\"12:00\"},{\"date\":\"" + nextWeek + "\",\"hour\":\"19:00\"}]");
        // Stages are served too because the first test opens StepsActivity.
        Files.copy(Paths.get("stubs/data/stages.json"), dir.resolve("stages.json"));
        server.stop();
        server = ApiServer.start(dir.toFile());
        // The app must call the new port, since the old server has been stopped.
        ImageLoader.BASE_URL = server.baseUrl();
    }

    // Advancing the clock wakes the service's HandlerThread on its own thread: idle() its looper to wait for it.
    private static void advance(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        // The thread is found by name, so if the service named its thread differently the check
        // would never run in these tests.
        ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread().getName().equals("CheckMatchesThread"))
                .forEach(l -> shadowOf(l).idle());
        settle();
    }

    private void startServiceAndCheck() {
        store.save(false, new Team(5, "England", "Gareth Southgate", "eng.png"));
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(CheckMatchSyncService.class).create().startCommand(0, 1);
        advance(Duration.ofMinutes(1));
    }

    private Set<Long> triggers() {
        return alarms.getScheduledAlarms().stream().map(a -> a.triggerAtTime).collect(Collectors.toSet());
    }

    /**
     * Parses in the default time zone, so tomorrow with "12:00" gives local noon of that day in
     * milliseconds, matching what the alarms are expected to use.
     */
    private static long at(String date, String hour) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + hour).getTime();
    }

    @Test public void checkSavesDatesAndSetsAlarmPerFutureMatch() throws Exception {
        startServiceAndCheck();
        assertEquals(1, requested("teams/5/matches"));
        // All three dates are saved, the past one included, and the last check is stamped with
        // today.
        assertEquals(3, store.getFavorite().getMatchDates().size());
        assertEquals(today.toString(), store.getLastCheck().getDate());
        assertEquals(Set.of(at(tomorrow, "12:00"), at(nextWeek, "19:00")), triggers());

        // Firing the first alarm's saved intent through MatchNotifier by hand must post a
        // notification titled with the favorite team's name.
        new MatchNotifier().onReceive(ctx, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent());
        assertEquals("England", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        Robolectric.buildActivity(StepsActivity.class).create();  // opening it sets reminders 2 h before
        settle();
        // Opening StepsActivity adds a reminder two hours before each future match: 12:00 gives
        // 10:00 and 19:00 gives 17:00, next to the two existing alarms.
        assertEquals(Set.of(at(tomorrow, "12:00"), at(nextWeek, "19:00"), at(tomorrow, "10:00"), at(nextWeek, "17:00")), triggers());
    }

    @Test public void secondCheckSameDayDownloadsNothing() {
        startServiceAndCheck();
        // All alarms are cancelled first, so any alarm present afterwards could only come from the
        // second check.
        alarms.getScheduledAlarms().forEach(a -> alarmManager.cancel(a.operation));
        advance(Duration.ofHours(1));
        assertEquals(1, requested("teams/5/matches"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The log line ending in "status: 2" is the test's only evidence that the second check ran
        // and stopped.
        assertTrue(ShadowLog.getLogsForTag("VoceNaCopa").stream().anyMatch(l -> l.msg.equals("FINISHED CHECK.. status: 2")));
    }

    @Test public void pushShowsNotificationOnlyWithCodeAndNotificationPart() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // A message with the NOTIFY_CODE data key and a notification part posts a notification
        // whose id is that code, 7.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("NOTIFY_CODE", "7"), "Goal", "Brasil 1x0"));
        Notification n = notifications.getNotification(7);
        assertEquals("Goal", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Brasil 1x0", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without NOTIFY_CODE, or without title and body, nothing is posted, so the total stays at
        // one.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("OTHER", "1"), "Goal", "x"));
        service.onMessageReceived(new RemoteMessage("sender", Map.of("NOTIFY_CODE", "8"), null, null));
        assertEquals(1, notifications.getAllNotifications().size());

        // A new token is stored under "token" in the team_selection preferences.
        service.onNewToken("tok");
        assertEquals("tok", ctx.getSharedPreferences("team_selection", 0).getString("token", null));
    }
}
