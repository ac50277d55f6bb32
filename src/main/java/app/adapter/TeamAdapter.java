/*
 * Fills one list row per national team with its image, its name and its trainer.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cynerel.vocenacopa2.R;

import java.util.List;

import app.tournament.Team;
import config.AppConfig;
import util.ImageLoader;

public class TeamAdapter extends ArrayAdapter<Team> {

    /**
     * Passed to ImageLoader as the load host; context is used to inflate each row.
     */
    private final Activity activity;
    private final Context context;

    public TeamAdapter(Activity activity, Context context, List<Team> nationalTeams) {
        super(context, 0, nationalTeams);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Team team = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team, parent, false);
        }

        ImageView imgNationalTeam = (ImageView) convertView.findViewById(R.id.imgViewNationalTeam);
        TextView lblNationalTeam = (TextView) convertView.findViewById(R.id.lblNationalTeam);
        TextView lblNationalTeamCouch = (TextView) convertView.findViewById(R.id.lblNationalTeamCouch);

        String baseImgURL = AppConfig.getImageBaseUrl();

        // The URL is the configured base with getImage appended directly, read again on each call;
        // every call rebinds the image and both labels, so recycled rows show only the current
        // team.
        ImageLoader.load(activity,baseImgURL+team.getImage(),imgNationalTeam);
        lblNationalTeam.setText(team.getName());
        // The trainer's name fills the label whose id ends in Couch.
        lblNationalTeamCouch.setText(team.getTrainer());
        // Return the completed view to render on screen
        return convertView;
    }
}
