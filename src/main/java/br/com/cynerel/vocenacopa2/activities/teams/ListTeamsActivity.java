/*
 * Shows every team in a list and opens ListPlayersActivity for a tapped team that has players. The
 * progress view is shown on creation, then the teams saved under "TEAMS" are restored, or a
 * LoadTeamsTask is started. The task asks TeamDataService for the teams, reading from its cache
 * when AppConfig reports no network or no connection. On completion it stores a non-null result
 * and calls refreshTeams, which binds a TeamAdapter and hides the progress view. The list is saved
 * with the instance state and any running task is cancelled in onDestroy.
 */
package br.com.cynerel.vocenacopa2.activities.teams;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

import app.adapter.TeamAdapter;

import app.tournament.Team;

import logging.Logger;

import config.AppConfig;

import repository.TeamDataService;

import util.ImageLoader;
import util.MessageUtils;

public class ListTeamsActivity extends AppCompatActivity {


    private ListView teamsList;
    /**
     * Same list that backs the adapter, so a clicked position indexes straight into it.
     */
    private List<Team> teams;
    /**
     * A non-null task tells refreshTeams that a download has already been started, so an empty
     * result is not fetched again.
     */
    private LoadTeamsTask loadTask;
    private View contentView, progressView;
    private TeamDataService dataService;
    private AppConfig networkStatus;


    /**
     * Only a team with at least one player opens the player screen; any other tap shows the "no
     * players" message. FLAG_ACTIVITY_NEW_TASK is set because the activity is started through the
     * application context, not through this activity.
     */
    private void onTeamClicked(AdapterView<?> parent, View view, int position, long id) {
        Team currentTeam = teams.get(position);
        if (currentTeam != null && currentTeam.getPlayersSize() > 0) {
            Intent intent = new Intent(getApplicationContext(), ListPlayersActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The key must match the one ListPlayersActivity reads, which casts the extra back to
            // Team.
            intent.putExtra("EXTRA_TEAM", currentTeam);
            startActivity(intent);
        } else {
            MessageUtils.showMessage(getApplicationContext(), getString(R.string.no_players));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_teams);

        contentView = findViewById(R.id.list_teams_view);
        progressView = findViewById(R.id.rlProgress);

        teamsList = findViewById(R.id.list_teams);
        // Forwards each tap to onTeamClicked with the same arguments.
        teamsList.setOnItemClickListener((adapterView, view, position, id) -> {
            onTeamClicked(adapterView, view, position, id);
        });

        // The spinner stays until refreshTeams hides it.
        ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);
        networkStatus = new AppConfig(getApplicationContext());
        dataService = new TeamDataService(networkStatus, getApplicationContext());


        // A restored null or empty list still triggers a download in refreshTeams, because
        // loadTask starts out null here.
        if (bundle != null) {
            teams = (List<Team>) bundle.getSerializable("TEAMS");
            refreshTeams();
        } else {
            loadTask = (LoadTeamsTask) new LoadTeamsTask().execute();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Cancelling with interruption also stops onPostExecute from running against the destroyed
        // activity.
        if (loadTask != null && !loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The cast requires the list object to be Serializable; a null list is saved as null.
        bundle.putSerializable("TEAMS", (Serializable) teams);

    }


    public void refreshTeams() {
        // A null or empty list starts a download only when none has run yet; once one has brought
        // no teams, the progress view is hidden instead.
        if (teams != null && teams.size() != 0) {
            teamsList.setAdapter(new TeamAdapter(this, getApplicationContext(), teams));
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        } else if (loadTask == null) {
            // Nothing to show yet: download the teams
            loadTask = (LoadTeamsTask) new LoadTeamsTask().execute();
        } else {
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        }
    }


    class LoadTeamsTask extends AsyncTask<Void, Void, List<Team>> {

        @Override
        protected List<Team> doInBackground(Void... params) {
            Logger.log(1, "DOWNLOAD TEAMS STARTED!");
            try {
                // The cache is used when either flag is false. For example, hasNetwork true with
                // isConnected false gives fromCache true.
                boolean fromCache = !(networkStatus.hasNetwork && networkStatus.isConnected);
                return dataService.getTeams(fromCache);
            } catch (Exception e) {
                // Only a thrown exception leads to a null result and this message.
                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                Logger.log(3, e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Team> items) {
            String message;
            // A null result keeps the previous list and lets refreshTeams hide the spinner.
            if (items != null) {
                teams = items;
                message = "DOWNLOAD TEAMS FINISHED SUCCESSFULLY.. " + items.size();
            } else {
                message = "DOWNLOAD TEAMS FINISHED.. ";
            }
            refreshTeams();
            Logger.log(1,message);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Also covers downloads started from refreshTeams after creation.
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);
        }
    }


}
