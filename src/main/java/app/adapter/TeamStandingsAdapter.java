/*
 * Fills one list row per group standings table: a group label and four team rows, each with
 * position, name, points, games, wins, draws, losses, goals scored, goals conceded and goal
 * balance. The first through fourth entries of a Standings map to the view ids ending in 1 through
 * 4. Every cell is found and rewritten on each getView call, so a recycled row carries nothing
 * from the group it showed before.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cynerel.vocenacopa2.R;

import java.util.List;

import app.tournament.Standings;

public class TeamStandingsAdapter extends ArrayAdapter<Standings> {

    /**
     * These fields hold no state between calls: getView looks all ten views of team one up again
     * and overwrites them each time, so after a call they point at the views of the row bound
     * last.
     */
    private TextView textPositionTeam1;
    private TextView textTeam1;
    private TextView textPointsTeam1;
    private TextView textGamesTeam1;
    private TextView textWinsTeam1;
    private TextView textDrawsTeam1;
    private TextView textLossesTeam1;
    private TextView textGoalsMadeTeam1;
    private TextView textGoalsReceivedTeam1;
    private TextView textGoalBalanceTeam1;

    /**
     * Team two's views, reassigned in the same way from ids ending in Team2.
     */
    private TextView textPositionTeam2;
    private TextView textTeam2;
    private TextView textPointsTeam2;
    private TextView textGamesTeam2;
    private TextView textWinsTeam2;
    private TextView textDrawsTeam2;
    private TextView textLossesTeam2;
    private TextView textGoalsMadeTeam2;
    private TextView textGoalsReceivedTeam2;
    private TextView textGoalBalanceTeam2;

    /**
     * Team three's views, filled from getThird.
     */
    private TextView textPositionTeam3;
    private TextView textTeam3;
    private TextView textPointsTeam3;
    private TextView textGamesTeam3;
    private TextView textWinsTeam3;
    private TextView textDrawsTeam3;
    private TextView textLossesTeam3;
    private TextView textGoalsMadeTeam3;
    private TextView textGoalsReceivedTeam3;
    private TextView textGoalBalanceTeam3;

    /**
     * Team four's views, filled from getFourth.
     */
    private TextView textPositionTeam4;
    private TextView textTeam4;
    private TextView textPointsTeam4;
    private TextView textGamesTeam4;
    private TextView textWinsTeam4;
    private TextView textDrawsTeam4;
    private TextView textLossesTeam4;
    private TextView textGoalsMadeTeam4;
    private TextView textGoalsReceivedTeam4;
    private TextView textGoalBalanceTeam4;

    /**
     * The resource id of 0 given to the superclass is never used for inflation here, since getView
     * inflates item_classification itself.
     */
    public TeamStandingsAdapter(Context context, List<Standings> standings) {
        super(context, 0, standings);
    }

    /**
     * Rebinds the whole table for the Standings at position, reading each of its four entries in
     * order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Standings standings = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflates with attachToRoot false so the list itself attaches the row; getContext
            // returns the context passed to the constructor.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_classification, parent, false);
        }

        // The group label is looked up locally and not kept in a field, unlike the team cells.
        TextView lblGroupName = (TextView) convertView.findViewById(R.id.lblGroupName);

        // The group string resource is joined to the standings name with no separator, so any
        // spacing must come from the resource.
        lblGroupName.setText(getContext().getString(R.string.group) +standings.getName());

        // Each of the ten ids must exist in item_classification; a missing one makes findViewById
        // return null and the setText below throw.
        textPositionTeam1 = (TextView) convertView.findViewById(R.id.lblPositionTeam1);
        textTeam1 = (TextView) convertView.findViewById(R.id.lblTeam1);
        textPointsTeam1 = (TextView) convertView.findViewById(R.id.lblPointsTeam1);
        textGamesTeam1 = (TextView) convertView.findViewById(R.id.lblGamesTeam1);
        textWinsTeam1 = (TextView) convertView.findViewById(R.id.lblWinsTeam1);
        textDrawsTeam1 = (TextView) convertView.findViewById(R.id.lblDrawsTeam1);
        textLossesTeam1 = (TextView) convertView.findViewById(R.id.lblLossesTeam1);
        textGoalsMadeTeam1 = (TextView) convertView.findViewById(R.id.lblGoalsMadeTeam1);
        textGoalsReceivedTeam1 = (TextView) convertView.findViewById(R.id.lblGoalsReceivedTeam1);
        // The goal balance view has the id lblGoalsBalanceTeam1, with Goals plural, unlike the
        // field name.
        textGoalBalanceTeam1 = (TextView) convertView.findViewById(R.id.lblGoalsBalanceTeam1);

        // Values go straight from the first entry to setText with no formatting; getFirst must be
        // non-null or the row throws.
        textPositionTeam1.setText(standings.getFirst().getPosition());
        textTeam1.setText(standings.getFirst().getTeamName());
        textPointsTeam1.setText(standings.getFirst().getPoints());
        // Games, wins, draws and losses are each shown as returned; nothing here checks that wins,
        // draws and losses add up to games.
        textGamesTeam1.setText(standings.getFirst().getGames());
        textWinsTeam1.setText(standings.getFirst().getWins());
        textDrawsTeam1.setText(standings.getFirst().getDraws());
        textLossesTeam1.setText(standings.getFirst().getLosses());
        textGoalsMadeTeam1.setText(standings.getFirst().getGoalsMade());
        textGoalsReceivedTeam1.setText(standings.getFirst().getGoalsReceived());
        // Goal balance is shown as returned, with no sign added and no arithmetic done from goals
        // made and received.
        textGoalBalanceTeam1.setText(standings.getFirst().getGoalBalance());


        // Same lookup as team one against the ids ending in Team2.
        textPositionTeam2 = (TextView) convertView.findViewById(R.id.lblPositionTeam2);
        textTeam2 = (TextView) convertView.findViewById(R.id.lblTeam2);
        textPointsTeam2 = (TextView) convertView.findViewById(R.id.lblPointsTeam2);
        textGamesTeam2 = (TextView) convertView.findViewById(R.id.lblGamesTeam2);
        textWinsTeam2 = (TextView) convertView.findViewById(R.id.lblWinsTeam2);
        textDrawsTeam2 = (TextView) convertView.findViewById(R.id.lblDrawsTeam2);
        textLossesTeam2 = (TextView) convertView.findViewById(R.id.lblLossesTeam2);
        textGoalsMadeTeam2 = (TextView) convertView.findViewById(R.id.lblGoalsMadeTeam2);
        textGoalsReceivedTeam2 = (TextView) convertView.findViewById(R.id.lblGoalsReceivedTeam2);
        textGoalBalanceTeam2 = (TextView) convertView.findViewById(R.id.lblGoalsBalanceTeam2);

        // Second entry, bound the same way as the first.
        textPositionTeam2.setText(standings.getSecond().getPosition());
        textTeam2.setText(standings.getSecond().getTeamName());
        textPointsTeam2.setText(standings.getSecond().getPoints());
        textGamesTeam2.setText(standings.getSecond().getGames());
        textWinsTeam2.setText(standings.getSecond().getWins());
        textDrawsTeam2.setText(standings.getSecond().getDraws());
        textLossesTeam2.setText(standings.getSecond().getLosses());
        textGoalsMadeTeam2.setText(standings.getSecond().getGoalsMade());
        textGoalsReceivedTeam2.setText(standings.getSecond().getGoalsReceived());
        textGoalBalanceTeam2.setText(standings.getSecond().getGoalBalance());

        // Team three uses the ids ending in Team3.
        textPositionTeam3 = (TextView) convertView.findViewById(R.id.lblPositionTeam3);
        textTeam3 = (TextView) convertView.findViewById(R.id.lblTeam3);
        textPointsTeam3 = (TextView) convertView.findViewById(R.id.lblPointsTeam3);
        textGamesTeam3 = (TextView) convertView.findViewById(R.id.lblGamesTeam3);
        textWinsTeam3 = (TextView) convertView.findViewById(R.id.lblWinsTeam3);
        textDrawsTeam3 = (TextView) convertView.findViewById(R.id.lblDrawsTeam3);
        textLossesTeam3 = (TextView) convertView.findViewById(R.id.lblLossesTeam3);
        textGoalsMadeTeam3 = (TextView) convertView.findViewById(R.id.lblGoalsMadeTeam3);
        textGoalsReceivedTeam3 = (TextView) convertView.findViewById(R.id.lblGoalsReceivedTeam3);
        textGoalBalanceTeam3 = (TextView) convertView.findViewById(R.id.lblGoalsBalanceTeam3);

        // Binds the third entry; a null getThird throws here.
        textPositionTeam3.setText(standings.getThird().getPosition());
        textTeam3.setText(standings.getThird().getTeamName());
        textPointsTeam3.setText(standings.getThird().getPoints());
        textGamesTeam3.setText(standings.getThird().getGames());
        textWinsTeam3.setText(standings.getThird().getWins());
        textDrawsTeam3.setText(standings.getThird().getDraws());
        textLossesTeam3.setText(standings.getThird().getLosses());
        textGoalsMadeTeam3.setText(standings.getThird().getGoalsMade());
        textGoalsReceivedTeam3.setText(standings.getThird().getGoalsReceived());
        textGoalBalanceTeam3.setText(standings.getThird().getGoalBalance());

        // Team four uses the ids ending in Team4, the last of the four slots this method fills.
        textPositionTeam4 = (TextView) convertView.findViewById(R.id.lblPositionTeam4);
        textTeam4 = (TextView) convertView.findViewById(R.id.lblTeam4);
        textPointsTeam4 = (TextView) convertView.findViewById(R.id.lblPointsTeam4);
        textGamesTeam4 = (TextView) convertView.findViewById(R.id.lblGamesTeam4);
        textWinsTeam4 = (TextView) convertView.findViewById(R.id.lblWinsTeam4);
        textDrawsTeam4 = (TextView) convertView.findViewById(R.id.lblDrawsTeam4);
        textLossesTeam4 = (TextView) convertView.findViewById(R.id.lblLossesTeam4);
        textGoalsMadeTeam4 = (TextView) convertView.findViewById(R.id.lblGoalsMadeTeam4);
        textGoalsReceivedTeam4 = (TextView) convertView.findViewById(R.id.lblGoalsReceivedTeam4);
        textGoalBalanceTeam4 = (TextView) convertView.findViewById(R.id.lblGoalsBalanceTeam4);

        // Binds the fourth entry, completing the table; every cell of all four rows has now been
        // overwritten.
        textPositionTeam4.setText(standings.getFourth().getPosition());
        textTeam4.setText(standings.getFourth().getTeamName());
        textPointsTeam4.setText(standings.getFourth().getPoints());
        textGamesTeam4.setText(standings.getFourth().getGames());
        textWinsTeam4.setText(standings.getFourth().getWins());
        textDrawsTeam4.setText(standings.getFourth().getDraws());
        textLossesTeam4.setText(standings.getFourth().getLosses());
        textGoalsMadeTeam4.setText(standings.getFourth().getGoalsMade());
        textGoalsReceivedTeam4.setText(standings.getFourth().getGoalsReceived());
        textGoalBalanceTeam4.setText(standings.getFourth().getGoalBalance());

        // Return the completed view to render on screen
        return convertView;
    }

}
