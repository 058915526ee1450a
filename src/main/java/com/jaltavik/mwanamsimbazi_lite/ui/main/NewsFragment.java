/*
 * Shows the news article list. onCreateView inflates the layout and queues a JSON array request
 * whose success callback is a NewsFeedListener given this fragment, the progress bar, the shared
 * article list and the ListView. The swipe-to-refresh path handles its response inline: it parses
 * each object into Articles, sets a new ArticlesAdapter and makes a tap open ReadActMain with the
 * full list and the tapped item. The progress bar belongs to the first load and the swipe spinner
 * to refreshes.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.jaltavik.mwanamsimbazi_lite.AppController;
import com.jaltavik.mwanamsimbazi_lite.Articles;
import com.jaltavik.mwanamsimbazi_lite.ArticlesAdapter;
import com.jaltavik.mwanamsimbazi_lite.R;
import com.jaltavik.mwanamsimbazi_lite.ReadActMain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Key under which newInstance stores the tab index in the fragment's arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private String url = "http://feeds.example/jangwani/json/simba_news_update.php";

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static NewsFragment newInstance(int index) {
        // The factory keeps the index in the arguments Bundle, which survives the framework
        // recreating the fragment.
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        mySwipeRefreshLayout = root.findViewById(R.id.swiperefresh);
        final ListView list = root.findViewById(R.id.list);
        final ProgressBar progress = root.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);


        try {
            // The one list handed to NewsFeedListener for the first load and refilled in place by
            // the refresh callback, so both work on the same object.
            final ArrayList<Articles> parser = new ArrayList<>();


            //Creating volley request obj
            JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,
                    new NewsFeedListener(this, progress, parser, list),
                    new Response.ErrorListener() {
                        // A failed first load only hides the progress bar and logs; the list gets
                        // no adapter from this path.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("YangaDamu", "Error: " + error.getMessage());
                            progress.setVisibility(View.GONE);
                        }
                    });
            // The first attempt waits 50000 ms. Retries and backoff use Volley's defaults.
            int socketTimeout = 50000; // 50 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);

            //swipe to refresh
            mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Each pull gesture queues a new request. Unlike FixturesFragment, caching is left
                // at the request's default here.
                @Override
                public void onRefresh() {
                    Log.i("YangaDamu : ", "onRefresh called from SwipeRefreshLayout");
                    //Creating volley request obj

                    JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray jsonArray) {
                                    mySwipeRefreshLayout.setRefreshing(false);

                                    // Returning before the snapshot and clear leaves the list
                                    // untouched when the fragment is detached, and avoids building
                                    // an adapter or Intent with a null Activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // A copy taken before clearing, so a parse failure can restore
                                    // the earlier articles.
                                    ArrayList<Articles> previous = new ArrayList<>(parser);
                                    try {
                                        parser.clear();

                                        // Every element needs all eleven keys. A missing key
                                        // throws JSONException, which skips the adapter step and
                                        // restores the snapshot below.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = (JSONObject) jsonArray.get(i);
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

                                            Articles aObj = new Articles(id, author, title, content, section, imageLink, time, pubdate, comment, view, share);
                                            parser.add(aObj);
                                        }
                                        // A fresh adapter is attached on each successful refresh,
                                        // over the same shared list.
                                        list.setAdapter(new ArticlesAdapter(getActivity(), parser));
                                        //makes click on list item possible
                                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            // A tap sends the whole shared list plus one index to
                                            // ReadActMain; any IndexOutOfBoundsException raised
                                            // while doing so is ignored.
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                try {
                                                    //Pass the ArrayList to ReadActMain together with the item being clicked
                                                    int positions = (int) list.getItemIdAtPosition(position);
                                                    // The index sent as "item" is the adapter's item id
                                                    // narrowed to int, not the raw row position.
                                                    Intent intent = new Intent(getActivity(), ReadActMain.class);
                                                    // putParcelableArrayListExtra requires Articles to
                                                    // be Parcelable, and the whole list travels in the
                                                    // Intent.
                                                    intent.putParcelableArrayListExtra("parser", parser);
                                                    intent.putExtra("item", positions);
                                                    startActivity(intent);

                                                } catch (IndexOutOfBoundsException e) {
                                                }
                                            }
                                        });


                                    } catch (JSONException e) {
                                        // Restores the pre-refresh rows after a failed parse; no
                                        // adapter is rebuilt on this path.
                                        parser.clear();
                                        parser.addAll(previous);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("YangaDamu", "Error: " + error.getMessage());
                                    // On network failure only the spinner stops, and the current
                                    // list stays.
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                    int socketTimeout = 50000; // 50 seconds
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjReq.setRetryPolicy(policy);
                    //Adding obj to request queue
                    AppController.getInstance().addToRequestQueue(jsonObjReq, "json_arr_req_ref");
                }
            });

            //Adding obj to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_arr_req");

        } catch (NullPointerException e) {

        }
        // Returned even when a NullPointerException was caught above, so the view may exist with
        // no request queued.
        return root;
    }
}
