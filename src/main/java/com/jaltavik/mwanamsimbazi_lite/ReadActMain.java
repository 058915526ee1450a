/*
 * Shows one article in full, picked by index from the article list that the starting intent
 * carries.
 */
package com.jaltavik.mwanamsimbazi_lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ReadActMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // The list is rebuilt through Articles.CREATOR.
        ArrayList<Articles> parser = getIntent().getParcelableArrayListExtra("parser");
        // Without an item extra, the first article is shown; a missing list or an index past its
        // end throws here during onCreate.
        Articles article = parser.get(getIntent().getIntExtra("item", 0));

        ((TextView) findViewById(R.id.title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.author)).setText(article.getAuthor());
        ((TextView) findViewById(R.id.pubdate)).setText(article.getPubdate());
        ((NetworkImageView) findViewById(R.id.image))
                .setImageUrl(article.getImageLink(), AppController.getInstance().getImageLoader());
        ((TextView) findViewById(R.id.content)).setText(article.getContent());
    }
}
