/*
 * Turns a team's match dates and hours into one wake-up alarm per future match, each carrying the
 * team name, date, hour and a code. When an alarm fires, onReceive builds a notification from
 * those extras and posts it through showNotification, which push messages use too. schedule reads
 * the team from FavoriteTeamStore. scheduleNotifications takes it from the caller and records the
 * check afterwards.
 */
package common;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.tournament.MatchSchedule;
import app.tournament.Team;
import br.com.cynerel.vocenacopa2.R;
import logging.Logger;
import notification.PushNotificationData;
import settings.FavoriteTeamStore;

/**
 * Sets an alarm for each future match of a team and, as the receiver of those alarms, shows the
 * match notification. Push messages are shown through it too.
 */
public class MatchNotifier extends BroadcastReceiver {

    /**
     * The same id is used to create the channel and to build each notification, so they must stay
     * equal.
     */
    private static final String CHANNEL_ID = "matches";
    private static final String EXTRA_TEAM = "EXTRA_TEAM_NAME";
    private static final String EXTRA_DATE = "EXTRA_MATCH_DATE";
    private static final String EXTRA_HOUR = "EXTRA_MATCH_HOUR";
    /**
     * The code travels with the alarm and becomes the notification id, so a repeated alarm for one
     * match replaces its old notification rather than adding another.
     */
    private static final String EXTRA_CODE = "EXTRA_NOTIFY_CODE";

    /**
     * An alarm hoursBefore hours before each match of the stored favourite team, when that time is
     * still to come.
     */
    public static void schedule(Context context, int hoursBefore) {
        // Nothing is stored, so nothing is scheduled; no error is raised.
        Team team = new FavoriteTeamStore(context).getFavorite();
        if (team != null) {
            setAlarms(context, team, hoursBefore);
        }
    }

    /**
     * An alarm at each future kick-off of the team; the team is then saved as checked.
     */
    public static void scheduleNotifications(Context context, Team team, FavoriteTeamStore store) {
        // hoursBefore 0 makes each alarm fire at kick-off itself.
        setAlarms(context, team, 0);
        // The team is saved with the current time as last check, even when it had no dates and no
        // alarm was set.
        store.save(true, team);
    }

    private static void setAlarms(Context context, Team team, int hoursBefore) {
        if (team.getMatchDates() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Parsed in the device's default time zone, so the feed's times are taken as local
        // wall-clock times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();

        for (MatchSchedule match : team.getMatchDates()) {
            try {
                // Example: "2022-11-21" and "16:00" with hoursBefore 2 give 14:00 that day; the L
                // makes the product long, so large hour counts cannot overflow int.
                long time = format.parse(match.getDate() + " " + match.getHour()).getTime() - hoursBefore * 3600000L;
                // Times already past get no alarm, so calling this again late in the tournament
                // sets only what remains.
                if (time > now) {
                    // The code differs per date, hour and hoursBefore, so the reminder and the
                    // kick-off alarm of one match don't replace each other.
                    int code = (match.getDate() + " " + match.getHour() + " " + hoursBefore).hashCode();
                    Intent intent = new Intent(context, MatchNotifier.class);
                    intent.putExtra(EXTRA_TEAM, team.getName());
                    intent.putExtra(EXTRA_DATE, match.getDate());
                    intent.putExtra(EXTRA_HOUR, match.getHour());
                    intent.putExtra(EXTRA_CODE, code);
                    // The same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                    // scheduling a match twice replaces its alarm. FLAG_IMMUTABLE is required from
                    // Android 12.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // RTC_WAKEUP uses wall-clock time and wakes the device; on newer Android
                    // versions set may deliver the alarm somewhat late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                }
            } catch (ParseException ex) {
                // Only the unparseable entry is skipped; the loop still schedules the rest.
                Logger.log(2, "MATCH DATE SKIPPED: " + match.getDate() + " " + match.getHour());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The body reads as date, dash, hour, for example "2022-11-21 - 16:00".
        String body = intent.getStringExtra(EXTRA_DATE) + " - " + intent.getStringExtra(EXTRA_HOUR);
        // An intent without a code gets 0 as the notification id.
        showNotification(context, new PushNotificationData(intent.getIntExtra(EXTRA_CODE, 0), intent.getStringExtra(EXTRA_TEAM), body));
    }

    /**
     * Posts the notification on the "matches" channel, with the data's code as its id.
     */
    public static void showNotification(Context context, PushNotificationData data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8; creating an existing channel again changes
            // nothing, so this is safe to run on every notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_matches)
                .setContentTitle(data.getTitle())
                .setContentText(data.getBody())
                .setAutoCancel(true);
        // Posting with an id already on screen replaces that notification.
        manager.notify(data.getCode(), builder.build());
    }
}
