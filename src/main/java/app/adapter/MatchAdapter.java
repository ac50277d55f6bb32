/*
 * Fills one list row per match with both teams, the day and time, the stadium and, once the match
 * has started, the score. A side with no team falls back to text from the match's substitution,
 * and every widget is rewritten on each call so a recycled row shows nothing from its previous
 * match.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cynerel.vocenacopa2.R;

import java.util.List;

import app.tournament.Match;
import app.steps.StepUtils;
import config.AppConfig;
import util.ImageLoader;

public class MatchAdapter extends ArrayAdapter<Match> {

    /**
     * Used only as the host for ImageLoader calls; context inflates rows and resolves the day
     * name.
     */
    private final Activity activity;
    private final Context context;

    public MatchAdapter(Activity activity, Context context, List<Match> matches) {
        super(context, 0, matches);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Match match = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        }

        ImageView imgTeam1 = (ImageView) convertView.findViewById(R.id.imgViewTeam1);
        ImageView imgTeam2 = (ImageView) convertView.findViewById(R.id.imgViewTeam2);

        TextView lblTeam1 = (TextView) convertView.findViewById(R.id.lblTeam1);
        TextView lblTeam2 = (TextView) convertView.findViewById(R.id.lblTeam2);
        TextView lblTimeMatch = (TextView) convertView.findViewById(R.id.lblTimeMatch);
        TextView lblStadiumMatch = (TextView) convertView.findViewById(R.id.lblStadiumMatch);

        EditText txtResultTeam1 = (EditText) convertView.findViewById(R.id.txtResultTeam1);
        EditText txtResultTeam2 = (EditText) convertView.findViewById(R.id.txtResultTeam2);

        String baseImgURL = AppConfig.getImageBaseUrl();

        String teamName;

        // With no home team, the substitution's home text (or nothing) is shown uppercased and the
        // image is cleared.
        if(match.getHome()!=null) {
            ImageLoader.load(activity,baseImgURL + match.getHome().getImage(), imgTeam1);
            // The team name goes through StepUtils.translateCountryName before display, unlike the
            // substitution fallback below, which is only uppercased.
            teamName = StepUtils.translateCountryName(match.getHome().getName());
            lblTeam1.setText(teamName);
        }else{
            // Clearing the image and blanking the label first matters for recycled rows: without
            // it a row with no home team and no substitution would still show the previous match's
            // flag and name.
            ImageLoader.clear(imgTeam1);
            lblTeam1.setText("");
            if(match.getSubstitution()!=null) {
                teamName = match.getSubstitution().getPlayerIn().toUpperCase();
                lblTeam1.setText(teamName);
            }
        }

        // Mirrors the home side, except the fallback label comes from getPlayerOut instead of
        // getPlayerIn.
        if(match.getAway()!=null) {
            ImageLoader.load(activity,baseImgURL + match.getAway().getImage(), imgTeam2);
            teamName = StepUtils.translateCountryName(match.getAway().getName());
            lblTeam2.setText(teamName);
        }else{
            ImageLoader.clear(imgTeam2);
            lblTeam2.setText("");
            if(match.getSubstitution()!=null) {
                teamName = match.getSubstitution().getPlayerOut().toUpperCase();
                lblTeam2.setText(teamName);
            }
        }

        // Produces the day name, a space, the date, a space-dash-space and the hour; the day name
        // comes from StepUtils.getDayName with this adapter's context, and getStadium below must
        // be non-null.
        lblTimeMatch.setText(StepUtils.getDayName(context,match.getDay()) +" "+match.getDate()+" - "+match.getHour());
        lblStadiumMatch.setText(match.getStadium().getName());

        // Scores appear only when getHasStarted is exactly the string "1"; any other value, such
        // as "0", leaves both boxes empty, and a null value throws here.
        txtResultTeam1.setText(match.getHasStarted().equals("1") ? match.getHomeScore() : "");
        txtResultTeam2.setText(match.getHasStarted().equals("1") ? match.getAwayScore() : "");

        // Return the completed view to render on screen
        return convertView;
    }
}
