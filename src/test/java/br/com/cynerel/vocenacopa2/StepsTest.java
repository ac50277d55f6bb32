/*
 * Tests the match-stages screen: its six tabs, the group-stage round pager, knockout rows with
 * unknown teams, and which tab opens on which date. page selects a tab and returns the view of the
 * first fragment of the wanted type. rows turns each adapter row into team, team, time, stadium
 * and both scores, joined with "|". Because the starting group round depends on the date, roundOne
 * steps back until the screen refuses with a toast. That leaves round 1 shown and one toast
 * counted.
 */
package br.com.cynerel.vocenacopa2;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import app.steps.*;
import br.com.cynerel.vocenacopa2.activities.matches.StepsActivity;
import java.time.*;
import java.util.*;
import java.util.stream.IntStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import util.ImageLoader;

public class StepsTest extends AppTestCase {

    /**
     * Sets the column order of each joined row. An empty score shows as nothing between bars,
     * which gives the trailing "||" of unplayed matches.
     */
    private static final int[] ROW = {R.id.lblTeam1, R.id.lblTeam2, R.id.lblTimeMatch, R.id.lblStadiumMatch, R.id.txtResultTeam1, R.id.txtResultTeam2};

    private static ActivityController<StepsActivity> steps() {
        var c = Robolectric.buildActivity(StepsActivity.class).setup();
        settle();
        return c;
    }

    /**
     * findFirst().get() throws if no fragment of the wanted type is attached once the tab change
     * has settled.
     */
    private static View page(StepsActivity a, int tab, Class<? extends Fragment> type) {
        a.getSupportActionBar().setSelectedNavigationItem(tab);
        settle();
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * Each row is rendered through the adapter with a null convertView, so rows are independent of
     * one another.
     */
    private static String[] rows(View page, int list) {
        ListView l = page.findViewById(list);
        return IntStream.range(0, l.getCount()).mapToObj(i -> l.getAdapter().getView(i, null, l)).map(v -> String.join("|",
                IntStream.of(ROW).mapToObj(id -> text(v, id)).toArray(String[]::new))).toArray(String[]::new);
    }

    private static View roundOne(View g) { // determineRound may start on round 2 or 3
        // At most three back clicks are needed: from round 3, two clicks reach round 1 and the
        // third shows the toast. The loop stops as soon as any toast has been shown, so a toast
        // shown earlier in the same test would end it at once.
        for (int i = 0; i < 3 && ShadowToast.shownToastCount() == 0; i++) { g.findViewById(R.id.imgBtnBackStepGroups).performClick(); settle(); }
        return g;
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test public void showsSixStageTabsAndRoundOneAndKeepsThemOnRecreate() {
        var c = steps();
        int[] tabs = {R.string.info_step_groups, R.string.info_step_eight, R.string.info_step_four,
                R.string.info_step_semi, R.string.info_step_3_place, R.string.info_step_final};
        // Tab texts must follow the order of the tabs array.
        assertEquals(6, c.get().getSupportActionBar().getTabCount());
        for (int i = 0; i < 6; i++) assertEquals(c.get().getString(tabs[i]), c.get().getSupportActionBar().getTabAt(i).getText());
        // The played matches of round 1 carry their scores, for example England 6, Iran 2.
        assertArrayEquals(new String[] {
                "Qatar|Ecuador|Sunday 11/20/2022 - 19:00|Al Bayt Stadium|0|2",
                "Senegal|Netherlands|Monday 11/21/2022 - 19:00|Al Thumama Stadium|0|2",
                "England|Iran|Monday 11/21/2022 - 16:00|Khalifa International Stadium|6|2",
                "United States|Wales|Monday 11/21/2022 - 22:00|Al Thumama Stadium|1|1"},
                rows(roundOne(page(c.get(), 0, GroupsStepFragment.class)), R.id.list_step_groups));
        // After recreate() the tabs come back, and stages has still been requested only once.
        c.recreate();
        assertEquals(6, c.get().getSupportActionBar().getTabCount());
        settle();
        assertEquals(1, requested("stages"));
    }

    @Test public void groupRoundsStopAtRoundOneAndRoundThree() {
        View g = roundOne(page(steps().get(), 0, GroupsStepFragment.class)), next = g.findViewById(R.id.imgBtnNextStepGroups);
        // roundOne has already shown one refusal toast, so the title reads Round 1. Two next
        // clicks then reach Round 3, and a third is refused, which makes two toasts in total.
        assertEquals(g.getContext().getString(R.string.notice_info_action_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("Round 1", text(g, R.id.lblTitleStepGroups));
        next.performClick();
        next.performClick();
        settle();
        assertEquals("Round 3", text(g, R.id.lblTitleStepGroups));
        next.performClick();
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        // Round 3 matches have no results yet, so both score fields are empty.
        assertArrayEquals(new String[] {
                "Ecuador|Senegal|Tuesday 11/29/2022 - 18:00|Khalifa International Stadium||",
                "Netherlands|Qatar|Tuesday 11/29/2022 - 18:00|Al Bayt Stadium||",
                "Wales|England|Tuesday 11/29/2022 - 22:00|Al Thumama Stadium||",
                "Iran|United States|Tuesday 11/29/2022 - 22:00|Al Thumama Stadium||"}, rows(g, R.id.list_step_groups));
    }

    @Test public void unknownTeamsShowSubstitutionAndEmptyStageKeepsNotice() {
        var a = steps().get();
        View eighth = page(a, 1, EighthStepFragment.class);
        // The eighth tab has matches, so its no-matches notice is hidden. A slot whose team is not
        // yet known shows a label such as "WINNER GROUP B" in place of a name.
        assertEquals(View.GONE, eighth.findViewById(R.id.lblInfoNoMatches).getVisibility());
        assertArrayEquals(new String[] {
                "Netherlands|United States|Saturday 12/03/2022 - 18:00|Khalifa International Stadium||",
                "WINNER GROUP B|RUNNER-UP GROUP A|Sunday 12/04/2022 - 22:00|Al Bayt Stadium||"}, rows(eighth, R.id.list_step_eight));
        ListView l = eighth.findViewById(R.id.list_step_eight);
        View row = l.getAdapter().getView(0, null, l);
        settle();
        // Row 1's teams are unknown, so reusing row 0's view must clear both team images rather
        // than keep row 0's flags.
        l.getAdapter().getView(1, row, l); // the row that showed both teams' images
        settle();
        assertNull(((ImageView) row.findViewById(R.id.imgViewTeam1)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.imgViewTeam2)).getDrawable());
        // The semifinal tab, index 3, has no matches, so its notice stays visible.
        assertEquals(View.VISIBLE, page(a, 3, SemifinalStepFragment.class).findViewById(R.id.lblInfoNoMatches).getVisibility());
    }

    @Test public void currentTabFollowsDecemberDaysOfTheTournamentYearOnly() {
        // The activity is built but not created, so currentTabIndex is called directly without any
        // views.
        var a = Robolectric.buildActivity(StepsActivity.class).get();
        int y = Integer.parseInt(ImageLoader.tournamentYear);
        // A one-element array lets the mock's lambda read a value that the loop changes.
        long[] now = {0};
        // Every Date constructed inside the try answers getTime() with now[0], which sets the
        // activity's notion of now for each case.
        try (var m = mockConstruction(Date.class, (d, ctx) -> when(d.getTime()).thenAnswer(i -> now[0]))) {
            // Each case reads years-after-tournament:day-of-December:expected-tab, at noon. For
            // example, "0:7:2" expects tab 2, while day 19 and "1:12:0" (the next year) both give
            // tab 0.
            for (String k : "0:2:0 0:3:1 0:6:1 0:7:2 0:10:2 0:11:3 0:14:3 0:15:4 0:17:4 0:18:5 0:19:0 1:12:0".split(" ")) {
                int[] c = Arrays.stream(k.split(":")).mapToInt(Integer::parseInt).toArray();
                // Local noon in the system zone, converted to epoch milliseconds as Date.getTime()
                // would return them.
                now[0] = LocalDateTime.of(y + c[0], 12, c[1], 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                assertEquals(k, c[2], a.currentTabIndex());
            }
        }
    }
}
