/*
 * Lists stadiums in a ListView and opens DetailStadiumActivity when a row is tapped. The stadiums
 * are fetched through StadiumRepository. onCreate restores the list from the bundle key "STADIUMS"
 * or starts a StadiumsTask. The task keeps a non-null result in the shared stadiums field and
 * calls showStadiums, which shows the list, starts the first download or hides the progress. A
 * tapped row sends the stadium at that position as "EXTRA_STADIUM".
 */
package br.com.cynerel.vocenacopa2.activities.stadiums;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.StadiumAdapter;
import config.AppConfig;
import logging.Logger;
import repository.StadiumRepository;
import app.tournament.Stadium;
import util.ImageLoader;
import util.MessageUtils;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

public class ListStadiumsActivity extends AppCompatActivity {

    private AppConfig appConfig;
    private StadiumRepository stadiumRepository;

    private View stadiumsView;
    private View progressView;
    private ListView stadiumsList;

    /**
     * Never set back to null in this class, so showStadiums treats a non-null value as proof that
     * a download has already started.
     */
    private StadiumsTask stadiumsTask;
    /**
     * Written by the task's onPostExecute and read by showStadiums and onStadiumClick, all on the
     * main thread.
     */
    private List<Stadium> stadiums;

    /**
     * Rows exist only after showStadiums bound a non-empty list, and a later null result keeps
     * that list. So the position indexes the same list the adapter shows: position 0 is its first
     * stadium.
     */
    private void onStadiumClick(AdapterView parent, View view, int position, long id) {

        Intent intent = new Intent(getApplicationContext(), DetailStadiumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_STADIUM", stadiums.get(position));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_stadiums);

        stadiumsView = findViewById(R.id.list_stadiums_view);
        progressView = findViewById(R.id.rlProgress);

        stadiumsList = (ListView) findViewById(R.id.list_stadiums);
        // Forwards to onStadiumClick.
        stadiumsList.setOnItemClickListener((parent, view, position, id) -> onStadiumClick(parent, view, position, id));

        // Shown before any data exists; showStadiums later hides it on every path except the one
        // that starts a download.
        ImageLoader.showProgress(getApplicationContext(), stadiumsView, progressView, true);

        appConfig = new AppConfig(getApplicationContext());
        stadiumRepository = new StadiumRepository(appConfig, getApplicationContext());

        if (savedInstanceState != null) {

            // Can be null; showStadiums then starts a download, because stadiumsTask is still null
            // in this new instance.
            stadiums = (List<Stadium>)savedInstanceState.getSerializable("STADIUMS");
            showStadiums();
        }
        else {

            // Keeping the reference lets onDestroy cancel the download and tells showStadiums that
            // one has already run.
            stadiumsTask = (StadiumsTask) new StadiumsTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        if ( this.stadiumsTask != null && !this.stadiumsTask.isCancelled() ) {

            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so showStadiums
            // is not reached from a destroyed activity.
            this.stadiumsTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stores null when no download has succeeded yet; the cast requires the list object to
        // implement Serializable.
        outState.putSerializable("STADIUMS", (Serializable) stadiums);
    }
    public void showStadiums() {

        // A null or empty list starts a download only when none has run yet; once one has brought
        // nothing, the progress view is hidden instead.
        if ( stadiums != null && stadiums.size() != 0 ) {

            stadiumsList.setAdapter(new StadiumAdapter(this, getApplicationContext(), stadiums));
            ImageLoader.showProgress(getApplicationContext(), stadiumsView, progressView, false);
        }
        else if ( stadiumsTask == null ) {
            stadiumsTask = (StadiumsTask) new StadiumsTask().execute();
        }
        else {
            ImageLoader.showProgress(getApplicationContext(), stadiumsView, progressView, false);
        }
    }

    class StadiumsTask extends AsyncTask<Void, Void, List<Stadium>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Needed for downloads started from showStadiums, where the progress view may already
            // be hidden.
            ImageLoader.showProgress(getApplicationContext(), stadiumsView, progressView, true);
        }

        @Override
        protected List<Stadium> doInBackground(Void... params) {

            Logger.log(1, "DOWNLOAD STADIUMS STARTED!");
            List<Stadium> result = null;

            try {

                // Any exception leaves result null, which onPostExecute treats as "keep the
                // earlier list".
                result = stadiumRepository.fetchStadiums(true);
            }
            catch (Exception ex) {

                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                Logger.log(3, ex.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(final List<Stadium> result ) {

            String msg = "DOWNLOAD STADIUMS FINISHED.. ";
            // A null result keeps the earlier list, so showStadiums either shows it again or
            // hides the progress.
            if ( result != null ) {

                stadiums = result;
                // With 12 stadiums returned, the log reads "DOWNLOAD STADIUMS FINISHED
                // SUCCESSFULLY.. 12".
                msg = "DOWNLOAD STADIUMS FINISHED SUCCESSFULLY.. " + String.valueOf(stadiums.size());
            }

            showStadiums();
            Logger.log(1, msg );
        }
    }
}
