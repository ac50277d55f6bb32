/*
 * Shows the players of the team passed in the launching intent under "EXTRA_TEAM". On creation the
 * progress view is shown first, then the list saved under "PLAYERS" is restored, or a
 * LoadPlayersTask is started with the team's id. The task fetches players on a background thread
 * only when AppConfig reports both a network and a connection. When it finishes it stores any
 * non-null result and calls refreshPlayers, which binds the list to a PlayerAdapter and hides the
 * progress view. onSaveInstanceState writes the list back, so a recreated screen can skip the
 * download, and onDestroy cancels a task that is still running.
 */
package br.com.cynerel.vocenacopa2.activities.teams;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

import app.adapter.PlayerAdapter;
import app.tournament.Player;
import app.tournament.Team;

import logging.Logger;

import config.AppConfig;

import repository.TeamDataService;

import util.ImageLoader;
import util.MessageUtils;

public class ListPlayersActivity extends AppCompatActivity {

    /**
     * The team read from the intent; its id selects which players are fetched, and it is handed to
     * every adapter built for the list.
     */
    private Team team;
    private ListView playersList;
    /**
     * Stays null until restored from saved state or set from a non-null download result.
     */
    private List<Player> players;
    /**
     * Besides allowing cancellation, a non-null task marks that a download has already started,
     * which is how refreshPlayers avoids starting a second one.
     */
    private LoadPlayersTask loadTask;
    private View contentView, progressView;
    private TeamDataService dataService;
    private AppConfig networkStatus;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(br.com.cynerel.vocenacopa2.R.layout.activity_list_players);
        team = (Team) getIntent().getSerializableExtra("EXTRA_TEAM");

        contentView = findViewById(R.id.list_players_view);
        progressView = findViewById(R.id.rlProgress);

        playersList = findViewById(R.id.list_players);
        // The spinner is shown before any data exists; only refreshPlayers hides it again.
        ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);
        networkStatus = new AppConfig(getApplicationContext());
        dataService = new TeamDataService(networkStatus, getApplicationContext());


        // A non-null bundle means the activity is being recreated. If the saved list comes back
        // null or empty, refreshPlayers still downloads, because loadTask is null in the new
        // instance.
        if (bundle != null) {
            players = (List<Player>) bundle.getSerializable("PLAYERS");
            refreshPlayers();
        } else {
            loadTask = (LoadPlayersTask) new LoadPlayersTask().execute(team.getId());
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // With cancel(true) the task's onPostExecute is not run, so refreshPlayers is not called
        // on a destroyed activity.
        if (loadTask != null && !loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The cast requires the list object to be Serializable. A null list is stored as null and
        // leads to a fresh download after recreation.
        bundle.putSerializable("PLAYERS", (Serializable) players);

    }


    public void refreshPlayers() {
        // Null or empty starts a download only when none has run yet; once one has brought no
        // players, the progress view is hidden instead.
        if (players != null && players.size() > 0) {
            playersList.setAdapter(new PlayerAdapter(this, getApplicationContext(), players, team));
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        } else if (loadTask == null) {
            // Nothing to show yet: download the team's players
            loadTask = (LoadPlayersTask) new LoadPlayersTask().execute(team.getId());
        } else {
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        }
    }


    class LoadPlayersTask extends AsyncTask<Integer, Void, List<Player>> {

        @Override
        protected List<Player> doInBackground(Integer... params) {
            Logger.log(1, "DOWNLOAD PLAYERS STARTED!");
            try {
                // When offline the task returns null without a message; the connection error is
                // shown only when the fetch throws.
                if (networkStatus.hasNetwork && networkStatus.isConnected) {
                    return dataService.getPlayers(params[0].intValue());
                }
            } catch (Exception e) {
                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                Logger.log(3, e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Player> items) {
            String message;
            // A null result leaves any earlier list in place, and since loadTask is set,
            // refreshPlayers then hides the progress view.
            if (items != null) {
                players = items;
                message = "DOWNLOAD PLAYERS FINISHED SUCCESSFULLY.. " + items.size();
            } else {
                message = "DOWNLOAD PLAYERS FINISHED.. ";
            }
            refreshPlayers();
            Logger.log(1,message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This also shows the spinner for a download started from refreshPlayers instead of
            // onCreate.
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);
        }
    }


}
