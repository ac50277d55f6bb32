/*
 * Fills one list row per player of a single national team, with a photo, the player's name with a
 * team name, and the position. The team given to the constructor supplies the fallback image when
 * a player has none of its own.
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

import app.tournament.Player;
import app.tournament.Team;
import config.AppConfig;
import util.ImageLoader;

public class PlayerAdapter extends ArrayAdapter<Player> {

    private final Activity activity;
    private final Context context;
    /**
     * Only read for its image, used when the player has neither an absolute URL nor an image of
     * its own.
     */
    private final Team nationalTeam;

    public PlayerAdapter(Activity activity, Context context, List<Player> players, Team team) {
        super(context, 0, players);
        this.activity = activity;
        this.context = context;
        this.nationalTeam = team;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Player player = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_player, parent, false);
        }

        ImageView imgNationalTeam = (ImageView) convertView.findViewById(R.id.imgViewNationalTeam);
        TextView lblPlayerName = (TextView) convertView.findViewById(R.id.lblPlayerName);
        TextView lblPlayerPosition = (TextView) convertView.findViewById(R.id.lblPlayerPosition);
        TextView lblPlayerInfo = (TextView) convertView.findViewById(R.id.lblPlayerInfo);

        String imagePath;

        // Prefer the absolute image URL, then the player's image, then the team's image
        if(player.getImageFromUrl()!=null && !player.getImageFromUrl().equals("null")){
            // This value is loaded as-is, without the configured base prepended.
            imagePath = player.getImageFromUrl();
        }else {
            if(player.getImage()!=null &&!player.getImage().equals("null")){
                imagePath = AppConfig.getImageBaseUrl() + player.getImage();
            }else{
                imagePath = AppConfig.getImageBaseUrl() + nationalTeam.getImage();
            }
        }

        ImageLoader.load(activity,imagePath, imgNationalTeam);

        // Joins the player name, a space, and the team player name in parentheses.
        lblPlayerName.setText(player.getName() + " ("+player.getTeamPlayerName()+")");
        lblPlayerPosition.setText(player.getPosition());
        // Return the completed view to render on screen
        return convertView;
    }
}
