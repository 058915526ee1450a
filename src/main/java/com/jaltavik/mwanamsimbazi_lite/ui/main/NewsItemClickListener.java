/*
 * Opens ReadActMain for a tapped news row, passing the whole article list and the tapped index.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltavik.mwanamsimbazi_lite.ReadActMain;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFeedListener feedListener;

    NewsItemClickListener(NewsFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's item id is used as the index; ArrayAdapter's id equals the position, so the
        // second row gives 1.
        try {
            //Pass the ArrayList to ReadActMain together with the item being clicked
            int positions = (int) feedListener.list.getItemIdAtPosition(position);
            Intent intent = new Intent(feedListener.fragment.getActivity(), ReadActMain.class);
            // Every article travels in the intent, each written by Articles.writeToParcel.
            intent.putParcelableArrayListExtra("parser", feedListener.parser);
            intent.putExtra("item", positions);
            feedListener.fragment.startActivity(intent);

        } catch (IndexOutOfBoundsException e){
        }

    }
}
