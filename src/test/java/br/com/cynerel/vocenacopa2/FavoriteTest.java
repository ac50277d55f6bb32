/*
 * Runs the favourite-team screens end to end against the test server. The tests go through the
 * prompt shown when no team is stored, picking a team in SelectFavTeamActivity, passing the result
 * back, and showing a stored favourite together with its image. Each step checks dialogs, toasts,
 * view visibility and what FavoriteTeamStore and the "team_selection" preferences hold.
 */
package br.com.cynerel.vocenacopa2;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.tournament.Team;
import br.com.cynerel.vocenacopa2.activities.favorite.FavoriteActivity;
import br.com.cynerel.vocenacopa2.activities.favorite.SelectFavTeamActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import settings.FavoriteTeamStore;

public class FavoriteTest extends AppTestCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Clicks a button of the most recent dialog and runs the main looper so the click's effects,
     * such as starting an activity, happen before the next assertion.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * A hidden label yields null, so assertions check visibility and text together.
     */
    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * settle lets the team list download and fill before the item click.
     */
    private static SelectFavTeamActivity pickerWithDialog(Intent intent) {
        SelectFavTeamActivity picker = Robolectric.buildActivity(SelectFavTeamActivity.class, intent).setup().get();
        settle();
        ListView list = picker.findViewById(R.id.list_teams);
        // Clicks position 4, the fifth row; the assertions in pickedTeamIsStoredAndShown expect
        // this to be the team with id 5, England.
        list.performItemClick(null, 4, 4);
        return picker;
    }

    private static IntentForResult pickerRequest(FavoriteActivity fav) {
        IntentForResult req = shadowOf(fav).getNextStartedActivityForResult();
        // Fails the test unless the request that was started targets the picker.
        assertEquals(SelectFavTeamActivity.class.getName(), req.intent.getComponent().getClassName());
        return req;
    }

    @Test public void pickedTeamIsStoredAndShown() {
        FavoriteActivity fav = Robolectric.setupActivity(FavoriteActivity.class);
        // With no favourite stored, the image, the name and the trainer are all hidden.
        for (int id : new int[] {R.id.imgViewFavTeam, R.id.lblNameTeam, R.id.lblNameTrainer})
            assertEquals(View.GONE, fav.findViewById(id).getVisibility());
        // The no-team prompt appears as soon as the screen starts.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.notice_info_no_team), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        click(BUTTON_POSITIVE);
        IntentForResult req = pickerRequest(fav);

        // The picker is built from the very intent FavoriteActivity sent.
        SelectFavTeamActivity picker = pickerWithDialog(req.intent);
        assertEquals(ctx.getString(R.string.info_save_team_fav),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        click(BUTTON_POSITIVE);
        assertEquals(ctx.getString(R.string.notice_info_team_added), ShadowToast.getTextOfLatestToast());
        // Confirming saves the team, shows a toast and closes the picker with RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        // The picked team travels back as a Serializable extra under "TEAM_SELECTED".
        assertEquals(5, ((Team) data.getSerializableExtra("TEAM_SELECTED")).getId());

        // The result is handed to FavoriteActivity by hand, as if the picker had returned.
        shadowOf(fav).receiveResult(req.intent, Activity.RESULT_OK, data);
        assertEquals("England", text(fav, R.id.lblNameTeam));
        assertEquals("Gareth Southgate", text(fav, R.id.lblNameTrainer));
        assertEquals("England", new FavoriteTeamStore(ctx).getFavorite().getName());
        // The team's id also reaches the "team_selection" preferences; -1 would mean it was never
        // written.
        assertEquals(5, ctx.getSharedPreferences("team_selection", 0).getInt("team_id", -1));
    }

    @Test public void declinedDialogsCloseScreenOrOnlyTheDialog() {
        FavoriteActivity fav = Robolectric.setupActivity(FavoriteActivity.class);
        // Declining the first prompt closes the favourite screen without opening the picker.
        click(BUTTON_NEGATIVE);
        assertTrue(fav.isFinishing());
        assertNull(shadowOf(fav).getNextStartedActivityForResult());

        // Declining inside the picker closes only the dialog, and no team is stored.
        SelectFavTeamActivity picker = pickerWithDialog(new Intent(ctx, SelectFavTeamActivity.class));
        assertFalse(click(BUTTON_NEGATIVE).isShowing());
        assertFalse(picker.isFinishing());
        assertNull(new FavoriteTeamStore(ctx).getFavorite());
    }

    @Test public void storedFavoriteIsShownAndCanBeChanged() {
        // An unchecked save stores the team without a check stamp.
        new FavoriteTeamStore(ctx).save(false, new Team(5, "England", "Gareth Southgate", "eng.png"));
        FavoriteActivity fav = Robolectric.setupActivity(FavoriteActivity.class);
        // A stored favourite means no prompt is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("England", text(fav, R.id.lblNameTeam));
        assertEquals("Gareth Southgate", text(fav, R.id.lblNameTrainer));
        settle();
        // Exactly one request, so the image is fetched once from the server's images path.
        assertEquals(1, requested("images/eng.png"));
        assertNotNull(((android.widget.ImageView) fav.findViewById(R.id.imgViewFavTeam)).getDrawable());
        // The change button opens the picker again, with a request that pickerRequest checks.
        fav.findViewById(R.id.btnAddFav).performClick();
        pickerRequest(fav);
    }
}
