/*
 * Fills one list row per Fixtures item with the match date, both team names, icons and scores,
 * status and hint. Rows are recycled, and the icons load through the shared Volley image loader.
 */
package com.jaltavik.mwanamsimbazi_lite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jaltavik.mwanamsimbazi_lite.ui.main.Fixtures;

import java.util.ArrayList;

public class FixturesAdapter extends ArrayAdapter<Fixtures> {

    public FixturesAdapter(Activity activity, ArrayList<Fixtures> fixtures) {
        super(activity, R.layout.fixtures_row, fixtures);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, so all nine views are written again for each
            // position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fixtures_row, parent, false);
        }
        Fixtures match = getItem(position);
        // Fetched once per row and shared by both icons; it is the same loader and cache that
        // every screen uses, and setting a new URL on a recycled icon view replaces the previous
        // match's image request.
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        ((TextView) convertView.findViewById(R.id.matchday_date)).setText(match.getMatchday_date());
        ((TextView) convertView.findViewById(R.id.home_team)).setText(match.getHome_team());
        ((NetworkImageView) convertView.findViewById(R.id.home_icon)).setImageUrl(match.getHome_icon(), imageLoader);
        ((TextView) convertView.findViewById(R.id.home_score)).setText(match.getHome_score());
        ((TextView) convertView.findViewById(R.id.away_score)).setText(match.getAway_score());
        ((NetworkImageView) convertView.findViewById(R.id.away_icon)).setImageUrl(match.getAway_icon(), imageLoader);
        ((TextView) convertView.findViewById(R.id.away_team)).setText(match.getAway_team());
        ((TextView) convertView.findViewById(R.id.match_status)).setText(match.getMatch_status());
        ((TextView) convertView.findViewById(R.id.match_hint)).setText(match.getMatch_hint());
        return convertView;
    }
}
