/*
 * Lists teams so the user can pick a favorite. LoadTeamsTask fetches the teams in the background,
 * and showTeams binds them through TeamAdapter. The list survives recreation under the key
 * "TEAMS". Tapping a team asks for confirmation, and the dialog blocks other input until answered.
 * Yes saves the team in FavoriteTeamStore and returns it to the caller under "TEAM_SELECTED", then
 * finishes. The loading flow matches the standings screen. showTeams starts a task only when none
 * exists and otherwise hides the progress, so an empty result does not start an endless reload.
 */
package br.com.cynerel.vocenacopa2.activities.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

import app.adapter.TeamAdapter;
import app.tournament.Team;
import logging.Logger;
import config.AppConfig;
import settings.FavoriteTeamStore;
import notification.TeamSelectionStore;
import repository.TeamDataService;
import util.ImageLoader;
import util.MessageUtils;

public class SelectFavTeamActivity extends androidx.appcompat.app.AppCompatActivity {

    private ListView listView;
    private View contentView, progressView;
    private TeamDataService teamService;
    /**
     * Adapter positions index this list, so onTeamClicked reads the tapped team from it.
     */
    private List<Team> teams;
    /**
     * Besides allowing cancellation, a non-null value tells showTeams that a download was already
     * attempted.
     */
    private LoadTeamsTask loadTask;
    private AppConfig config = null;
    private FavoriteTeamStore favoriteStore;

    class LoadTeamsTask extends AsyncTask<Void, Void, List<Team>> {

        @Override
        protected List<Team> doInBackground(Void... parameters) {

            Logger.log(1, "DOWNLOAD TEAMS STARTED!");

            try {
                // Unlike the standings download, the service is always called. The flag is true
                // when there is no network or no connection.
                return teamService.getTeams(!config.hasNetwork || !config.isConnected);
            } catch (Exception ex) {
                // On failure this shows a no-connection message, logs at level 3 and returns null.
                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                Logger.log(3, ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);
        }

        @Override
        protected void onPostExecute(List<Team> result) {
            String message = "DOWNLOAD TEAMS FINISHED.. ";
            // A null result leaves teams unchanged. showTeams then hides the progress while the
            // list is still null or empty.
            if (result != null) {
                teams = result;
                message = "DOWNLOAD TEAMS FINISHED SUCCESSFULLY.. " + result.size();
            }
            showTeams();
            Logger.log(1, message);
        }
    }

    /**
     * Only closes the dialog; the list stays open for another choice.
     */
    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void saveFavoriteTeam(Team team, DialogInterface dialog, int which) {
        try {
            // The team is stored before the result is returned, so FavoriteTeamStore already holds
            // it when the caller reads the extra.
            favoriteStore.save(false, team);
            // The created object is discarded; only the constructor's own work matters here.
            new TeamSelectionStore(getApplicationContext(), null);
            Intent returnIntent = new Intent();
            // Team is put as a Serializable extra, which FavoriteActivity reads back under the
            // same key.
            returnIntent.putExtra("TEAM_SELECTED", team);
            setResult(RESULT_OK, returnIntent);
            MessageUtils.showMessage(getApplicationContext(), getString(R.string.notice_info_team_added));
            finish();
        } catch (Exception ex) {
            Logger.log(3, ex.getMessage());
        }
    }

    private void onTeamClicked(AdapterView parent, View view, int position, long id) {
        // The team is captured before the dialog opens, so the save uses the team that was tapped.
        final Team team = teams.get(position);

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.option_favorite));
        builder.setMessage(getString(R.string.info_save_team_fav));
        // Not cancelable, so the user must answer yes or no.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) ->
                saveFavoriteTeam(team, dialog, which));
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> cancelDialog(dialog, which));
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_teams);

        favoriteStore = new FavoriteTeamStore(getApplicationContext());

        contentView = findViewById(R.id.list_teams_view);
        progressView = findViewById(R.id.rlProgress);
        listView = findViewById(R.id.list_teams);
        listView.setOnItemClickListener((parent, view, position, id) -> onTeamClicked(parent, view, position, id));

        ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);

        config = new AppConfig(getApplicationContext());
        teamService = new TeamDataService(config, getApplicationContext());

        if (savedInstanceState != null) {
            // The restored list may be null. Because loadTask is still null in this new instance,
            // showTeams then starts a download.
            teams = (List<Team>) savedInstanceState.getSerializable("TEAMS");
            showTeams();
        } else {
            loadTask = new LoadTeamsTask();
            loadTask.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A cancelled task never reaches onPostExecute, so views of the destroyed activity are not
        // touched.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The list must be a Serializable implementation, or this cast throws. A null list is
        // saved as null.
        savedInstanceState.putSerializable("TEAMS", (Serializable) teams);
    }

    /**
     * A null or empty list starts a task only when none has run yet; once one has brought no
     * teams, the progress view is hidden instead.
     */
    public void showTeams() {
        // Only a non-empty list is bound. An empty or null one either starts the first download or
        // just hides the progress.
        if (teams != null && teams.size() != 0) {
            final TeamAdapter adapter = new TeamAdapter(this, getApplicationContext(), teams);
            listView.setAdapter(adapter);
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        } else if (loadTask == null) {
            loadTask = new LoadTeamsTask();
            loadTask.execute();
        } else {
            ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
        }
    }
}
