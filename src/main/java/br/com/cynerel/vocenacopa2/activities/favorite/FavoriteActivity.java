/*
 * Shows the stored favorite team's name, trainer and logo. When there is no favorite, it hides
 * those views and asks whether to pick one. Yes, or the add button, opens SelectFavTeamActivity
 * for a result. A Team returned under "TEAM_SELECTED" is then shown. No closes this screen.
 */
package br.com.cynerel.vocenacopa2.activities.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cynerel.vocenacopa2.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.tournament.Team;
import config.AppConfig;
import settings.FavoriteTeamStore;
import util.ImageLoader;

public class FavoriteActivity extends androidx.appcompat.app.AppCompatActivity {

    private TextView teamNameView;
    private TextView trainerNameView;
    private ImageView teamLogo;

    private void onSelectTeamConfirmed(DialogInterface dialog, int which) {
        openTeamSelection();
    }

    private void onSelectTeamCancelled(DialogInterface dialog, int which) {
        // Declining to pick a team closes the whole screen, not only the dialog.
        finish();
    }

    private void onAddTeamClicked(View view) {
        openTeamSelection();
    }

    private void openTeamSelection() {
        Intent listTeamsActivity = new Intent(getApplicationContext(), SelectFavTeamActivity.class);
        // Request code 1 is not checked in onActivityResult; only the presence of the team extra
        // is.
        startActivityForResult(listTeamsActivity, 1);
    }

    private void setTeamViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        teamLogo.setVisibility(visibility);
        teamNameView.setVisibility(visibility);
        trainerNameView.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Leaving the selection screen without choosing returns no team extra, so the screen keeps
        // its current state.
        if (data != null && data.hasExtra("TEAM_SELECTED")) {
            final Team team = (Team) data.getSerializableExtra("TEAM_SELECTED");

            if (team != null) {
                showTeam(team);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // The store is read only once, here. Later changes arrive through onActivityResult.
        FavoriteTeamStore favoriteStore = new FavoriteTeamStore(getApplicationContext());

        FloatingActionButton btnAdd = findViewById(R.id.btnAddFav);
        btnAdd.setOnClickListener(view -> onAddTeamClicked(view));

        teamNameView = findViewById(R.id.lblNameTeam);
        trainerNameView = findViewById(R.id.lblNameTrainer);
        teamLogo = findViewById(R.id.imgViewFavTeam);

        // A null favorite hides the team views and opens the prompt dialog.
        showTeam(favoriteStore.getFavorite());
    }

    public void showTeam(Team team) {
        if (team != null) {
            setTeamViewsVisible(true);
            teamNameView.setText(team.getName());
            trainerNameView.setText(team.getTrainer());
            // The logo URL is the configured image base URL followed by the team's image path.
            ImageLoader.load(this, AppConfig.getImageBaseUrl() + team.getImage(), teamLogo);
        } else {
            setTeamViewsVisible(false);

            // The dialog keeps the default cancelable setting. Dismissing it without a choice
            // leaves the team views hidden and the add button as the way to pick a team.
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.option_favorite));
            builder.setMessage(getString(R.string.notice_info_no_team));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onSelectTeamConfirmed(dialog, which));
            builder.setNegativeButton(getString(R.string.no2), (dialog, which) -> onSelectTeamCancelled(dialog, which));
            builder.create().show();
        }
    }
}
