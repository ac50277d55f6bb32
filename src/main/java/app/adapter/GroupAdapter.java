/*
 * Fills one list row per tournament group: the group label plus a name and a remotely loaded image
 * for each of exactly four teams. The list widget calls getView for each visible position, passing
 * a recycled row when one exists, and the method rebinds every label and image from the Group at
 * that position.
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

import app.tournament.Group;
import config.AppConfig;
import util.ImageLoader;

public class GroupAdapter extends ArrayAdapter<Group> {

    /**
     * Handed to ImageLoader as the host for image loads, while context inflates rows and resolves
     * strings.
     */
    private final Activity activity;
    private final Context context;

    public GroupAdapter(Activity activity, Context context, List<Group> groups) {
        super(context, 0, groups);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Group group = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        }

        TextView lblGroupName = (TextView) convertView.findViewById(R.id.lblGroupName);
        ImageView imgFirstTeam = (ImageView) convertView.findViewById(R.id.imgViewTeam1);
        ImageView imgSecondTeam = (ImageView) convertView.findViewById(R.id.imgViewTeam2);
        ImageView imgThirdTeam = (ImageView) convertView.findViewById(R.id.imgViewTeam3);
        ImageView imgFourthTeam = (ImageView) convertView.findViewById(R.id.imgViewTeam4);
        TextView lblFirstTeam = (TextView) convertView.findViewById(R.id.lblTeam1);
        TextView lblSecondTeam = (TextView) convertView.findViewById(R.id.lblTeam2);
        TextView lblThirdTeam = (TextView) convertView.findViewById(R.id.lblTeam3);
        TextView lblFourthTeam = (TextView) convertView.findViewById(R.id.lblTeam4);

        String baseImgURL = AppConfig.getImageBaseUrl();

        // The group string resource is prefixed to the name with no separator added, so any
        // spacing must come from the resource.
        lblGroupName.setText(context.getString(R.string.group)+group.getName());

        // Each image URL is the configured base with the team's image value appended directly;
        // each of getFirst through getFourth must be non-null or the row throws.
        ImageLoader.load(activity,baseImgURL+group.getFirst().getImage(),imgFirstTeam);
        ImageLoader.load(activity,baseImgURL+group.getSecond().getImage(),imgSecondTeam);
        ImageLoader.load(activity,baseImgURL+group.getThird().getImage(),imgThirdTeam);
        ImageLoader.load(activity,baseImgURL+group.getFourth().getImage(),imgFourthTeam);

        // All four names are set on every call, so a recycled row never keeps a team name from the
        // group it showed before.
        lblFirstTeam.setText(group.getFirst().getName());
        lblSecondTeam.setText(group.getSecond().getName());
        lblThirdTeam.setText(group.getThird().getName());
        lblFourthTeam.setText(group.getFourth().getName());
        // Return the completed view to render on screen
        return convertView;
    }
}
