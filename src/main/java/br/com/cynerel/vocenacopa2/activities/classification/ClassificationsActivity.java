/*
 * Downloads team standings in the background and shows them in a ListView through
 * TeamStandingsAdapter. onCreate shows a progress view. It then either restores the list saved
 * under "CLASSIFICATION" or starts LoadClassificationsTask. The task stores a non-null result and
 * calls showClassifications. That method binds the adapter, starts a task if none has run yet, or
 * hides the progress. loadTask doubles as the record that a download was already tried, which is
 * what stops the load from repeating without end.
 */
package br.com.cynerel.vocenacopa2.activities.classification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import br.com.cynerel.vocenacopa2.R;

import java.io.Serializable;
import java.util.List;

import app.adapter.TeamStandingsAdapter;
import app.tournament.Standings;
import logging.Logger;
import config.AppConfig;
import repository.ClassificationService;
import util.ImageLoader;
import util.MessageUtils;

public class ClassificationsActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Its network flags are read on the background thread to decide whether to fetch.
	 */
	private AppConfig config = null;
	private ClassificationService classificationService;
	private ListView listView;
	private View contentView, progressView;

	private LoadClassificationsTask loadTask;

	private List<Standings> classifications;

	/**
	 * The download runs in doInBackground. onPreExecute and onPostExecute run on the UI thread.
	 */
	class LoadClassificationsTask extends AsyncTask<Void, Void, List<Standings>> {

		@Override
		protected List<Standings> doInBackground(Void... parameters) {

			Logger.log(1, "DOWNLOAD CLASSIFICATION STARTED!");
			List<Standings> items = null;

			try {
				// Without both a network and a connection, nothing is fetched and null is
				// returned, which is treated the same as a failure.
				if (config.hasNetwork && config.isConnected) {
					items = classificationService.fetchClassifications(ImageLoader.BASE_URL);
				}

				return items;
			} catch (Exception ex) {
				// Any exception shows a no-connection message and logs at level 3. The method then
				// falls through to return null.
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
		protected void onPostExecute(List<Standings> result) {
			String message = "DOWNLOAD CLASSIFICATION FINISHED.. ";
			// A null result leaves classifications unchanged. showClassifications then hides the
			// progress while the list is still null or empty.
			if (result != null) {
				classifications = result;
				message = "DOWNLOAD GROUPS CLASSIFICATION SUCCESSFULLY.. " + result.size();
			}
			showClassifications();
			Logger.log(1, message);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifications);

		contentView = findViewById(R.id.list_classification_view);
		progressView = findViewById(R.id.rlProgress);
		listView = findViewById(R.id.list_classification);

		// The progress view stays up until a list is shown or a download brings nothing.
		ImageLoader.showProgress(getApplicationContext(), contentView, progressView, true);

		config = new AppConfig(getApplicationContext());
		classificationService = new ClassificationService(config, getApplicationContext());
		if (savedInstanceState != null) {
			// The restored value is null if nothing was saved. This instance has no loadTask yet,
			// so showClassifications then starts a download.
			classifications = (List<Standings>) savedInstanceState.getSerializable("CLASSIFICATION");
			showClassifications();
		} else {
			loadTask = new LoadClassificationsTask();
			loadTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background work. A cancelled AsyncTask skips onPostExecute,
		// so the destroyed views are not touched.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The list must be a Serializable implementation, or this cast throws. A null list is
		// stored as null.
		savedInstanceState.putSerializable("CLASSIFICATION", (Serializable) classifications);
	}

	/**
	 * A null or empty list starts a task only when none has run yet; once one has brought
	 * nothing, the progress view is hidden instead.
	 */
	public void showClassifications() {
		// A non-empty list replaces the adapter and reveals the content.
		if (classifications != null && classifications.size() > 0) {
			final TeamStandingsAdapter adapter = new TeamStandingsAdapter(getApplicationContext(), classifications);
			listView.setAdapter(adapter);
			ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
		} else if (loadTask == null) {
			loadTask = new LoadClassificationsTask();
			loadTask.execute();
		} else {
			ImageLoader.showProgress(getApplicationContext(), contentView, progressView, false);
		}
	}
}
