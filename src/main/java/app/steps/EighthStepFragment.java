/*
 * Shows the matches of one knockout stage in a list, with a no-matches label used when there are
 * none. onCreateView inflates the layout and keeps the label and list. onActivityCreated then
 * reads the stage list shared through the static StepsActivity.stages, takes the first round of
 * the stage at ROUND_OF_16_STEP_INDEX, and hands its matches to a MatchAdapter.
 */
package app.steps;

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

import java.util.List;

import app.adapter.MatchAdapter;
import app.tournament.Match;
import app.tournament.Stage;

public class EighthStepFragment extends Fragment {

    private List<Stage> steps;

    private ListView stepList;

    private TextView noMatchesLabel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after onCreateView, so the label and list are bound. A null StepsActivity.stages leaves
     * the empty-state label showing.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        steps = StepsActivity.stages;
        if (steps != null) {
            // With the StepUtils values this is stages.get(1).getRounds().get(0), so a stage list
            // shorter than two entries or a stage with no rounds throws IndexOutOfBoundsException
            // here.
            List<Match> roundMatches = steps.get(StepUtils.ROUND_OF_16_STEP_INDEX).getRounds().get(StepUtils.FIRST_ITEM_INDEX).getMatches();
            // An empty round skips both the visibility swap and the adapter, so the views keep the
            // visibility the layout gave them.
            if (roundMatches.size() > 0) {
                noMatchesLabel.setVisibility(View.GONE);
                stepList.setVisibility(View.VISIBLE);
                stepList.setAdapter(new MatchAdapter(getActivity(), getContext(), roundMatches));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_step_eight, container, false);

        noMatchesLabel = v.findViewById(R.id.lblInfoNoMatches);
        stepList = v.findViewById(R.id.list_step_eight);

        return v;
    }
}
