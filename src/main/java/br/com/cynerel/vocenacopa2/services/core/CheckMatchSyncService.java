/*
 * Runs in the background to refresh the favorite team's match dates and schedule match
 * notifications. onCreate builds a HandlerThread and a Handler on its looper. Each onStartCommand
 * drops any pending check and posts CheckRunnable one minute later, and the runnable starts a
 * CheckMatchTask and reposts itself every hour. The task skips when the stored last-check date
 * equals today's date, and otherwise fetches matches for the stored favorite team when online.
 * Only when dates come back does onPostExecute save the team and schedule notifications.
 */
package br.com.cynerel.vocenacopa2.services.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.tournament.MatchSchedule;
import app.tournament.Team;

import logging.Logger;

import config.AppConfig;
import settings.FavoriteTeamStore;
import common.MatchNotifier;

import repository.GameRepository;

public class CheckMatchSyncService extends Service {

    private GameRepository matchFetcher;
    private AppConfig networkStatus;
    private Handler checkHandler;
    private HandlerThread checkThread;
    private CheckRunnable checkRunnable;
    private Context context;
    /**
     * Set on the background thread in doInBackground and read in onPostExecute, so it carries the
     * fetched team between the two steps.
     */
    private Team currentTeam;

    private FavoriteTeamStore storage;
    /**
     * Codes returned by CheckMatchTask; only RESULT_UPDATED leads to saving and scheduling.
     */
    private final int RESULT_FAILURE = 0, RESULT_UPDATED = 1, RESULT_ALREADY_CHECKED = 2;

    /**
     * Compares today's date in the device's default time zone, formatted as year-month-day, with
     * the stored string. A match needs the stored date to use the same pattern.
     */
    public boolean isCheckedToday() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastChecked = storage.getLastCheck().getDate();
        return currentDate.equals(lastChecked);
    }

    private class CheckRunnable implements Runnable {
        @Override
        public void run() {
            // A new task is created for every run, since an AsyncTask instance can be executed
            // only once.
            new CheckMatchTask().execute();
            // Repeat the check every hour
            checkHandler.postDelayed(this, 3600000);
        }
    }

    private class CheckMatchTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            Logger.log(1, "CHECK STARTED SUCCESSFULLY..");
            try {
                if (isCheckedToday()) {
                    return RESULT_ALREADY_CHECKED;
                }
                currentTeam = storage.getFavorite();
                // When offline, or when no favorite team is stored, the task falls through to
                // RESULT_FAILURE.
                if (networkStatus.hasNetwork && networkStatus.isConnected) {
                    if (currentTeam != null) {
                        List<MatchSchedule> dates = matchFetcher.getMatches(currentTeam.getId());
                        // The dates are attached only to the in-memory team here; they are
                        // persisted in onPostExecute.
                        currentTeam.setMatchDates(dates);
                        return RESULT_UPDATED;
                    }
                }

            } catch (Exception e) {
                Logger.log(3, e.getMessage());
            }
            return RESULT_FAILURE;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // A null or empty date list also skips saving, so the stored favorite keeps its
            // earlier dates.
            if (status == RESULT_UPDATED &&
                    currentTeam != null &&
                    currentTeam.getMatchDates() != null &&
                    currentTeam.getMatchDates().size() > 0) {
                storage.save(false, currentTeam);
                MatchNotifier.scheduleNotifications(context, currentTeam, storage);
            }
            Logger.log(1, "FINISHED CHECK.. status: " + status);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        networkStatus = new AppConfig(context);
        matchFetcher = new GameRepository(networkStatus, context);
        storage = new FavoriteTeamStore(context);

        checkThread = new HandlerThread("CheckMatchesThread");
        checkThread.start();
        // Binding the handler to the background looper keeps the hourly runnable off the main
        // thread.
        checkHandler = new Handler(checkThread.getLooper());
        checkRunnable = new CheckRunnable();
    }

    @Override
    public void onDestroy() {
        // Pending runs are removed before the looper quits, so no further hourly check is queued.
        checkHandler.removeCallbacks(checkRunnable);
        checkThread.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps a single pending run. Two starts within a minute still give one
        // check, one minute after the second start.
        checkHandler.removeCallbacks(checkRunnable);
        checkHandler.postDelayed(checkRunnable, 60000);
        return START_STICKY;
    }


}
