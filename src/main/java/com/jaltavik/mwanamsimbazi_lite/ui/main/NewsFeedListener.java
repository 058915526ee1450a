/*
 * Handles a news feed reply by turning each JSON object into an Articles item in the given list.
 * It then gives the ListView a new ArticlesAdapter over that list and attaches a click listener
 * that opens the chosen article. The click listener reads the fragment, list and article list back
 * from this object's fields.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.jaltavik.mwanamsimbazi_lite.Articles;
import com.jaltavik.mwanamsimbazi_lite.ArticlesAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsFeedListener implements Response.Listener<JSONArray> {
    final NewsFragment fragment;
    final ProgressBar progress;
    final ArrayList<Articles> parser;
    final ListView list;

    NewsFeedListener(NewsFragment fragment, ProgressBar progress, ArrayList<Articles> parser, ListView list) {
        this.fragment = fragment;
        this.progress = progress;
        this.parser = parser;
        this.list = list;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        // Hidden before any other check, so the spinner goes away even when the fragment has lost
        // its activity or parsing fails.
        progress.setVisibility(View.GONE);
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // Cleared so that a refresh replaces the old items instead of adding to them.
            parser.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // getString throws JSONException when a key is missing, which ends the loop and
                // skips setAdapter below.
                String id = obj.getString("id");
                String author = obj.getString("author");
                String title = obj.getString("title");
                String content = obj.getString("content");
                String section = obj.getString("section");
                String imageLink = obj.getString("imageLink");
                String time = obj.getString("time");
                String pubdate = obj.getString("pubdate");
                String comment = obj.getString("comment");
                String view = obj.getString("view");
                String share = obj.getString("share");

                parser.add(new Articles(id, author, title, content, section, imageLink, time, pubdate, comment, view, share));
            }
            list.setAdapter(new ArticlesAdapter(fragment.getActivity(), parser));
            //makes click on list item possible
            list.setOnItemClickListener(new NewsItemClickListener(this));

        } catch (JSONException e) {
        }
    }
}
