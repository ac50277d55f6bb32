/*
 * Shows the home menu as a list of six options and opens the screen chosen by tapping one. Each
 * option is a Ranking holding an id, a localized label and an icon. A tap is routed through
 * openOption, which maps the option's id to an activity class. The screen also loads a banner ad
 * and initializes the Mobile Ads SDK.
 */
package br.com.cynerel.vocenacopa2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.cynerel.vocenacopa2.R;
import br.com.cynerel.vocenacopa2.activities.classification.ClassificationsActivity;
import br.com.cynerel.vocenacopa2.activities.favorite.FavoriteActivity;
import br.com.cynerel.vocenacopa2.activities.groups.ListGroupsActivity;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;
import br.com.cynerel.vocenacopa2.activities.stadiums.ListStadiumsActivity;
import br.com.cynerel.vocenacopa2.activities.teams.ListTeamsActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import app.adapter.OptionAdapter;
import app.tournament.Ranking;

public class HomeActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Item-click callback; only the position is used, and it is passed on to openOption.
	 */
	private void onOptionClicked(AdapterView parent, View view, int position, long id) {
		openOption(position);
	}

	private void openOption(int position) {
		// getOptions builds a new list on each call, in the same order as the list given to the
		// adapter, so the tapped position finds the same option. For example, position 2 gives id
		// 3, which opens StepsActivity.
		final Ranking option = getOptions().get(position);
		final int code = option.getId();
		// The default covers id 1 and any id that has no case below.
		Class clazz = ListTeamsActivity.class;
		switch (code) {
			case 2:
				clazz = ListStadiumsActivity.class;
				break;
			case 3:
				clazz = StepsActivity.class;
				break;
			case 4:
				clazz = ListGroupsActivity.class;
				break;
			case 5:
				clazz = ClassificationsActivity.class;
				break;
			case 6:
				clazz = FavoriteActivity.class;
				break;
		}
		final Intent intent = new Intent(getApplicationContext(), clazz);
		// The intent is started from the application context rather than the activity, which
		// Android allows only with FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Ids run from 1 to 6 in display order, and openOption depends on them. Labels are read
	 * through getString, so they follow the current locale.
	 */
	public List<Ranking> getOptions() {
		final List<Ranking> options = new ArrayList<>();
		options.add(new Ranking(1, getString(R.string.option_teams), R.drawable.ic_teams));
		options.add(new Ranking(2, getString(R.string.option_stadiums), R.drawable.ic_stadium));
		options.add(new Ranking(3, getString(R.string.option_games), R.drawable.ic_matches));
		options.add(new Ranking(4, getString(R.string.option_groups), R.drawable.ic_groups));
		options.add(new Ranking(5, getString(R.string.option_classification), R.drawable.ic_classification));
		options.add(new Ranking(6, getString(R.string.option_favorite), R.drawable.ic_heart_team));

		return options;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		final ListView listView = findViewById(R.id.list_options);
		listView.setOnItemClickListener((parent, view, position, id) -> onOptionClicked(parent, view, position, id));
		listView.setAdapter(new OptionAdapter(this, getOptions()));

		//Home banner
		AdView bannerAd = findViewById(R.id.adView);
		// Requests a banner for the AdView declared in the activity_home layout.
		bannerAd.loadAd(new AdRequest.Builder().build());

		MobileAds.initialize(this);
	}
}
