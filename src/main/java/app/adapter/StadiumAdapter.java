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

import app.tournament.Stadium;
import config.AppConfig;
import util.ImageLoader;

/**
 * Shows one stadium per row: image, name, location and capacity.
 */
public class StadiumAdapter extends ArrayAdapter<Stadium> {

    private final Activity activity;
    private final Context context;

    public StadiumAdapter(Activity activity, Context context, List<Stadium> stadiums) {
        super(context, 0, stadiums);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Stadium stadium = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stadium, parent, false);
        }

        ImageView imgStadium = (ImageView) convertView.findViewById(R.id.imgViewStadium);
        TextView lblStadiumName = (TextView) convertView.findViewById(R.id.lblStadiumName);
        TextView lblStadiumLocal = (TextView) convertView.findViewById(R.id.lblStadiumLocal);
        TextView lblStadiumCapacity = (TextView) convertView.findViewById(R.id.lblStadiumCapacity);

        String baseImgURL = AppConfig.getImageBaseUrl();

        // getImage must not be null since equals is called on it; an empty string skips the image
        // load and clears the image a recycled row may still show.
        if(!stadium.getImage().equals("")) {
            ImageLoader.load(activity,baseImgURL + stadium.getImage(), imgStadium);
        }else{
            ImageLoader.clear(imgStadium);
        }
        lblStadiumName.setText(stadium.getName());

        // getCity must not be null; an empty city hides the location line, otherwise it reads
        // "City - Country".
        if(stadium.getCity().equals("")){
            lblStadiumLocal.setVisibility(View.GONE);
        }else{
            lblStadiumLocal.setVisibility(View.VISIBLE);
            lblStadiumLocal.setText(stadium.getCity() + " - "+stadium.getCountry());
        }

        // Capacity is appended directly after the resource string, so any separator must be in the
        // resource.
        lblStadiumCapacity.setText(context.getString(R.string.capacity) +stadium.getCapacity());

        // Return the completed view to render on screen
        return convertView;
    }
}
