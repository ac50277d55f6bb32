/*
 * Shows the tournament stages on six ViewPager pages, kept in step with six action-bar tabs, after
 * the stage list is fetched through GameRepository. onCreate wires the pager, loads a banner ad,
 * schedules MatchNotifier and shows the progress view. It then restores the list from the bundle
 * key "STEPS" or starts a GamesTask; both paths end in setupTabs. setupTabs adds the tabs only for
 * a non-empty list and opens the page that currentTabIndex picks from today's date. Swiping a page
 * selects the matching tab, and selecting a tab moves the pager, so the two share one position
 * index.
 */
package br.com.cynerel.vocenacopa2.activities.matches;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import config.AppConfig;
import common.MatchNotifier;
import repository.GameRepository;
import app.steps.EighthStepFragment;
import app.steps.FinalStepFragment;
import app.steps.GroupsStepFragment;
import app.steps.PlaceStepFragment;
import app.steps.QuarterStepFragment;
import app.steps.SemifinalStepFragment;
import app.tournament.Stage;
import util.MessageUtils;
import logging.Logger;
import util.ImageLoader;

import br.com.cynerel.vocenacopa2.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepsActivity extends AppCompatActivity implements ActionBar.TabListener {

    private AppConfig appConfig;
    private GameRepository gameRepository;

    private View stepsLayout;
    private View progressView;
    private ViewPager viewPager;
    private ActionBar actionBar;

    /**
     * Never set back to null in this class, so setupTabs treats a non-null value as proof that a
     * download has already started.
     */
    private GamesTask gamesTask;

    /**
     * Public and static, so it is shared by every instance and visible to other classes. onCreate
     * replaces it each time, and onPostExecute overwrites it even with null.
     */
    public static List<Stage> stages;

    /**
     * Each field holds the fragment most recently created for its page; both getItem and
     * onTabSelected assign them.
     */
    private GroupsStepFragment groupsStep;
    private EighthStepFragment eighthStep;
    private QuarterStepFragment quarterStep;
    private SemifinalStepFragment semifinalStep;
    private PlaceStepFragment placeStep;
    private FinalStepFragment finalStep;

    /**
     * Page positions. The order of the cases in getItem and the order of the addTab calls in
     * setupTabs must both match these values. They are compile-time constants so they can serve as
     * case labels.
     */
    private final int tabGroups = 0, tabEighth = 1, tabQuarter = 2, tabSemi = 3, tabPlace = 4, tabFinal = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);

        progressView = findViewById(R.id.rlProgress);
        stepsLayout = findViewById(R.id.stepsLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPagerSteps);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        StepsPagerAdapter adapter = new StepsPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
                // Reads the actionBar field when called; onCreate assigns that field further down.
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // Propaganda..
        AdView mAdView = (AdView) findViewById(R.id.adViewSteps);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this);

        // Runs on every creation, including recreation after a configuration change.
        MatchNotifier.schedule(getApplicationContext(), 2);

        appConfig = new AppConfig(getApplicationContext());
        gameRepository = new GameRepository(appConfig, getApplicationContext());

        ImageLoader.showProgress(getApplicationContext(), stepsLayout, progressView, true);

        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // This empty list lasts only until it is replaced by the restored value or by the task
        // result, and either may be null.
        stages = new ArrayList<>();
        if ( savedInstanceState != null ) {

            // Can be null; setupTabs then starts a download, because gamesTask is still null in
            // this new instance.
            stages = (List<Stage>)savedInstanceState.getSerializable("STEPS");
            setupTabs();
        }
        else {

            gamesTask = (GamesTask) new GamesTask().execute();
        }
    }

    @Override
    protected void onDestroy() {

        if ( this.gamesTask != null && !this.gamesTask.isCancelled()) {

            this.gamesTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saves the static list, which may be null. The cast requires the list object to implement
        // Serializable.
        outState.putSerializable("STEPS", (Serializable) stages);
    }

    class StepsPagerAdapter extends FragmentPagerAdapter {

        public StepsPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public int getCount() {

            // One page per tab constant, 0 through 5.
            return 6;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment step = null;

            // Any position outside 1 to 5 falls through to the groups page.
            switch ( position ){

                case tabEighth:
                    eighthStep = new EighthStepFragment();
                    step = eighthStep;
                    break;
                case tabQuarter:
                    quarterStep = new QuarterStepFragment();
                    step = quarterStep;
                    break;
                case tabSemi:
                    semifinalStep = new SemifinalStepFragment();
                    step = semifinalStep;
                    break;
                case tabPlace:
                    placeStep = new PlaceStepFragment();
                    step = placeStep;
                    break;
                case tabFinal:
                    finalStep = new FinalStepFragment();
                    step = finalStep;
                    break;
                case tabGroups:
                default:
                    groupsStep = new GroupsStepFragment();
                    step = groupsStep;
                    break;
            }

            return step;
        }
    }

    class GamesTask extends AsyncTask<Void, Void, List<Stage>> {

        @Override
        protected void onPreExecute() {

            // Does not show the progress view; onCreate has already shown it.
            super.onPreExecute();
        }

        @Override
        protected List<Stage> doInBackground(Void... params) {

            Logger.log(1, "DOWNLOAD GAMES STARTED!");
            List<Stage> result = null;

            try {

                // Returns null without fetching unless the config reports a connected network, and
                // setupTabs then hides the progress.
                if ( appConfig.hasNetwork && appConfig.isConnected ) {

                    result = gameRepository.fetchGames(null);
                }
            }
            catch (Exception ex) {

                MessageUtils.showMessage(getApplicationContext(), getString(R.string.error_no_connection));
                // Any exception leaves result null, so setupTabs later hides the progress without
                // adding tabs.
                Logger.log(3, ex.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(final List<Stage> result ) {

            // A null result replaces the current list here, whereas the group and stadium screens
            // keep their earlier list.
            stages = result;

            String msg = "DOWNLOAD GAMES FINISHED.. ";
            if ( stages != null ) {

                msg = "DOWNLOAD GAMES FINISHED SUCCESSFULLY.. " + String.valueOf(stages.size());
            }

            setupTabs();
            Logger.log(1, msg );
        }
    }

    private void setupTabs() {

        if ( stages != null && stages.size() > 0 ) {

            // addTab appends, so six tabs are added on each call that reaches this branch.
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_groups)).setTabListener(this));
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_eight)).setTabListener(this));
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_four)).setTabListener(this));
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_semi)).setTabListener(this));
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_3_place)).setTabListener(this));
            actionBar.addTab(actionBar.newTab().setText(this.getString(R.string.info_step_final)).setTabListener(this));

            ImageLoader.showProgress(getApplicationContext(), stepsLayout, progressView, false);

            // On 12 December of the tournament year this gives 3, so the semifinal page and tab
            // open first.
            int pos = currentTabIndex();

            // The pager and the tab are both set to the same index, so the screen opens with them
            // in agreement.
            viewPager.setCurrentItem(pos);
            actionBar.setSelectedNavigationItem(pos);
        }
        else if ( gamesTask == null ) {

            gamesTask = (GamesTask) new GamesTask().execute();
        }
        else {

            // The download brought no stages: stop the progress instead of downloading again.
            ImageLoader.showProgress(getApplicationContext(), stepsLayout, progressView, false);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {

        // Tab positions equal page positions, because the tabs are added in the same order as the
        // constants.
        viewPager.setCurrentItem(tab.getPosition());

        // The new object is only stored in its field. It is not handed to the pager, which keeps
        // showing the fragment that getItem returned.
        switch ( viewPager.getCurrentItem() ) {

            case tabEighth:
                eighthStep = new EighthStepFragment();
                break;
            case tabQuarter:
                quarterStep = new QuarterStepFragment();
                break;
            case tabSemi:
                semifinalStep = new SemifinalStepFragment();
                break;
            case tabPlace:
                placeStep = new PlaceStepFragment();
                break;
            case tabFinal:
                finalStep = new FinalStepFragment();
                break;
            case tabGroups:
            default:
                groupsStep = new GroupsStepFragment();
                break;
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }

    /**
     * Picks the page from today's date. Only in the year matching ImageLoader.tournamentYear, in
     * December: days 3–6 give 1, 7–10 give 2, 11–14 give 3, 15–17 give 4 and day 18 gives 5. Every
     * other date, including 19 December onward, gives 0. For example, 9 December gives 2.
     */
    @SuppressLint("SimpleDateFormat")
    public int currentTabIndex() {

        Date date = new Date();
        // SimpleDateFormat uses the default time zone, so month and day follow the device's clock
        // settings.
        int month = Integer.parseInt(new SimpleDateFormat("MM").format(date));
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        String actualYear = new SimpleDateFormat("yyyy").format(new Date());

        int tabIndex = tabGroups;

        // Checando o ano do torneio..
        if ( actualYear.equals(ImageLoader.tournamentYear) ) {

            // Any month but December, or 1–2 December, keeps the groups page.
            if ( month == 12 && day >= 3 ) {

                if ( day <=6 ) {

                    tabIndex = 1;
                }
                else if ( day <=10 ) {

                    tabIndex = 2;
                }
                else if ( day <=14 ) {

                    tabIndex = 3;
                }
                else if ( day <=17 ) {

                    tabIndex = 4;
                }
                else if ( day == 18 ) {

                    tabIndex = 5;
                }
            }
        }

        return tabIndex;
    }
}
