package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cynerel.vocenacopa2.R;

import java.util.List;

import app.tournament.Ranking;

/**
 * Shows each Ranking as an image plus its label.
 */
public class OptionAdapter extends ArrayAdapter<Ranking> {

    public OptionAdapter(Context context, List<Ranking> options) {
        // Resource id 0 is passed because getView inflates item_option itself.
        super(context, 0, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        Ranking ranking = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_option, parent, false);
        }

        ImageView imgOption = (ImageView) convertView.findViewById(R.id.imgViewOption);
        TextView lblOptionName = (TextView) convertView.findViewById(R.id.lblOptionName);

        // getIcon must name an existing drawable.
        imgOption.setImageResource(ranking.getIcon());

        lblOptionName.setText(ranking.getLabel());


        // Return the completed view to render on screen
        return convertView;
    }
}
