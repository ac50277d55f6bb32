/*
 * Shows the tournament groups in a ListView. The groups are fetched in the background through
 * ClassificationService and bound with GroupAdapter. onCreate shows the progress view, then
 * restores the list from the saved bundle under "GROUPS" or starts a GroupsTask. The task stores a
 * non-null result in the shared groups field on the main thread and calls showGroups, which shows
 * the list, starts the first download or hides the progress. onSaveInstanceState writes that field
 * back under the same key, and onDestroy cancels a task that is still running.
 */
package br.com.cynerel.vocenacopa2.activities.groups;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.GroupAdapter;
import config.AppConfig;
import logging.Logger;
import repository.ClassificationService;
import app.tournament.Group;
import util.ImageLoader;
import util.MessageUtils;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

public class ListGroupsActivity extends AppCompatActivity {

    private AppConfig appConfig;
    private ClassificationService classificationService;

    private View listGroupsView;
    private View progressView;
    private ListView groupsList;

    /**
     * Never set back to null in this class, so showGroups treats a non-null value as proof that a
     * download has already started.
     */
    private GroupsTask groupsTask;
    /**
     * Written by the task's onPostExecute and read by showGroups, both on the main thread. The
     * cast in onSaveInstanceState requires the list object to implement Serializable.
     */
    private List<Group> groups;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_groups);

        listGroupsView = findViewById(R.id.list_groups_view);
        progressView = findViewById(R.id.rlProgress);

        groupsList = (ListView) findViewById(R.id.list_groups);

        // Shown before any data exists; showGroups later hides it on every path except the one
        // that starts a download.
        ImageLoader.showProgress(getApplicationContext(), listGroupsView, progressView, true);

        appConfig = new AppConfig(getApplicationContext());
        classificationService = new ClassificationService(appConfig, getApplicationContext());

        if (savedInstanceState != null) {

            // Can be null if no list had been saved; showGroups then starts a download, because
            // groupsTask is still null in this new instance.
            groups = (List<Group>)savedInstanceState.getSerializable("GROUPS");
            showGroups();
        }
        else {

            // Keeping the reference lets onDestroy cancel the download and tells showGroups that
            // one has already run.
            groupsTask = (GroupsTask) new GroupsTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        if ( this.groupsTask != null && !this.groupsTask.isCancelled() ) {

            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so showGroups is
            // not reached from a destroyed activity.
            this.groupsTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stores null when no download has succeeded yet; onCreate then downloads again after
        // recreation.
        outState.putSerializable("GROUPS", (Serializable) groups);
    }

    public void showGroups() {

        // A null or empty list is never shown. It starts a download only when none has run yet;
        // once one has brought nothing, the progress view is hidden instead.
        if ( groups != null && groups.size() != 0 ) {

            groupsList.setAdapter(new GroupAdapter(this, getApplicationContext(), groups));
            ImageLoader.showProgress(getApplicationContext(), listGroupsView, progressView, false);
        }
        else if ( groupsTask == null ) {

            groupsTask = (GroupsTask) new GroupsTask().execute();
        }
        else {

            ImageLoader.showProgress(getApplicationContext(), listGroupsView, progressView, false);
        }
    }

    class GroupsTask extends AsyncTask<Void, Void, List<Group>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Needed for downloads started from showGroups, where the progress view may already be
            // hidden.
            ImageLoader.showProgress(getApplicationContext(), listGroupsView, progressView, true);
        }

        @Override
        protected List<Group> doInBackground(Void... params) {

            Logger.log(1, "DOWNLOAD GROUPS STARTED!");
            List<Group> result = null;

            try {

                // Any exception leaves result null, which onPostExecute treats as "keep the
                // earlier list".
                result = classificationService.fetchGroups(true);
            }
            catch (Exception ex) {

                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                Logger.log(3, ex.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(final List<Group> result ) {

            String msg = "DOWNLOAD GROUPS FINISHED.. ";
            // A null result keeps the earlier list, so showGroups either shows it again or
            // hides the progress.
            if ( result != null ) {

                groups = result;
                // With 8 groups returned, the log reads "DOWNLOAD GROUPS FINISHED SUCCESSFULLY..
                // 8".
                msg = "DOWNLOAD GROUPS FINISHED SUCCESSFULLY.. " + String.valueOf(groups.size());
            }

            showGroups();
            Logger.log(1, msg );
        }
    }
}
