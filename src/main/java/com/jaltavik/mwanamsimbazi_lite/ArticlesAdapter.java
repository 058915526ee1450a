/*
 * Turns each Articles item into a list row showing its title, time and thumbnail, reusing recycled
 * row views.
 */
package com.jaltavik.mwanamsimbazi_lite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ArticlesAdapter extends ArrayAdapter<Articles> {

    public ArticlesAdapter(Activity activity, ArrayList<Articles> articles) {
        // The layout id is handed to ArrayAdapter, but getView below inflates its rows itself.
        super(activity, R.layout.list_row, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled one; a reused row has all
            // three views set again below, so no stale text or image stays.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
        }
        Articles article = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(article.getTime());
        ((NetworkImageView) convertView.findViewById(R.id.thumbnail))
                .setImageUrl(article.getImageLink(), AppController.getInstance().getImageLoader());
        return convertView;
    }
}
