/*
 * Lets the user step through the three rounds of the group stage, choosing the starting round from
 * today's date. onCreateView binds the title, the list and two floating buttons. onActivityCreated
 * copies StepsActivity.stages into steps and calls determineRound. determineRound and both button
 * handlers change roundIndex and then call updateRoundTitle, which sets the title and calls
 * showRoundMatches to rebind the list to that round's matches.
 */
package app.steps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.cynerel.vocenacopa2.R;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.adapter.MatchAdapter;
import app.tournament.Match;
import app.tournament.Stage;
import util.MessageUtils;

public class GroupsStepFragment extends Fragment {

    private int roundIndex;
    private List<Stage> steps;

    private ListView stepList;

    private TextView titleLabel;

    /**
     * Reads month and day from the device clock in the default time zone, and the year is not
     * checked, so the same windows apply every year. Example: 30 November gives month 11 and day
     * 30, which fails the first test and passes day >= 29, selecting round index 2; 3 December
     * matches neither test and gives index 0.
     */
    @SuppressLint("SimpleDateFormat")
    private void determineRound() {
        Date date = new Date();

        int month = Integer.parseInt(new SimpleDateFormat("MM").format(date));
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(date));

        if (month == 11 && (day >= 25 && day <= 28)) {
            /*
                roundIndex = 0 -> ROUND 01
                roundIndex = 1 -> ROUND 02
                roundIndex = 2 -> ROUND 03
            */
            roundIndex = StepUtils.SECOND_ROUND_INDEX;
        } else if ((month == 11 && day >= 29) ||
                (month == 12 && day <= 2)) {
            roundIndex = StepUtils.THIRD_ROUND_INDEX;
        } else {
            roundIndex = StepUtils.FIRST_ITEM_INDEX;
        }
        updateRoundTitle();
    }

    /**
     * Lower bound on roundIndex: at the first round it only shows a notice, so the title and the
     * list stay unchanged.
     */
    private void previousRound(View v) {
        if (roundIndex == StepUtils.FIRST_ITEM_INDEX) {
            MessageUtils.showMessage(getContext(), getString(R.string.notice_info_action_wrong));
        } else {
            this.roundIndex = roundIndex - 1;
            updateRoundTitle();
        }
    }

    /**
     * Upper bound counterpart: at index 2 it only shows a notice, so roundIndex stays within 0 to
     * 2.
     */
    private void nextRound(View v) {
        if (roundIndex == StepUtils.THIRD_ROUND_INDEX) {
            MessageUtils.showMessage(getContext(), getString(R.string.notice_info_action_wrong));
        } else {
            this.roundIndex = roundIndex + 1;
            updateRoundTitle();
        }
    }

    private void updateRoundTitle() {
        // Any value other than 1 or 2 falls to default and shows the first-round title.
        switch (roundIndex) {
            default:
                titleLabel.setText(getString(R.string.info_round01));
                break;
            case 1:
                titleLabel.setText(getString(R.string.info_round02));
                break;
            case 2:
                titleLabel.setText(getString(R.string.info_round03));
                break;
        }
        showRoundMatches();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * While steps is null, because stages was missing when the fragment started, the buttons still
     * change the title but not the list. Otherwise each call replaces the adapter with a new one
     * for the current roundIndex.
     */
    public void showRoundMatches() {
        if (steps != null) {
            List<Match> roundMatches = steps.get(StepUtils.GROUPS_STEP_INDEX).getRounds().get(roundIndex).getMatches();
            stepList.setAdapter(new MatchAdapter(getActivity(), getContext(), roundMatches));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        List<Stage> stages = StepsActivity.stages;
        if (stages != null) {
            steps = stages;
            determineRound();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_step_groups, container, false);

        titleLabel = v.findViewById(R.id.lblTitleStepGroups);
        // Sets the first-round title up front, so the label has text even when stages is null and
        // determineRound never runs.
        titleLabel.setText(getString(R.string.info_round01));

        FloatingActionButton btnBack = v.findViewById(R.id.imgBtnBackStepGroups);
        btnBack.setOnClickListener((view) -> this.previousRound(view));

        FloatingActionButton btnNext = v.findViewById(R.id.imgBtnNextStepGroups);
        btnNext.setOnClickListener((view) -> this.nextRound(view));

        stepList = v.findViewById(R.id.list_step_groups);

        return v;
    }
}
