/*
 * Shows the match fixtures list. onCreateView inflates the layout, queues a network request for a
 * JSON array and, on success, turns each object into a Fixtures row, wraps the rows in a
 * FixturesAdapter and attaches it to the ListView. A swipe-to-refresh listener sends the same
 * request again and rebuilds the adapter over the same list. The first load drives the progress
 * bar, and a refresh drives the swipe spinner instead. The row list, the ListView and the progress
 * bar are locals captured by every callback, so all loads share them.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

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
import com.jaltavik.mwanamsimbazi_lite.FixturesAdapter;
import com.jaltavik.mwanamsimbazi_lite.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixturesFragment extends Fragment {
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Key under which newInstance stores the tab index in the fragment's arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    ArrayList<Fixtures> fObj = null;
    private String url = "http://feeds.example/jangwani/json/simba_fixtures_update.php";

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FixturesFragment newInstance(int index) {
        // Building through this factory puts the index in the arguments Bundle, which the
        // framework keeps when it recreates the fragment, unlike a constructor parameter.
        FixturesFragment fragment = new FixturesFragment();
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
        // attachToRoot is false because the pager adds the returned view itself. The layout must
        // contain the swiperefresh, list and progress ids, or the calls below work on null.
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        mySwipeRefreshLayout = root.findViewById(R.id.swiperefresh);
        final ListView list = root.findViewById(R.id.list);
        final ProgressBar progress = root.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        try {
            // The one list shared by the first-load and refresh callbacks. Each load clears and
            // refills this object rather than replacing it.
            final ArrayList<Fixtures> parser = new ArrayList<>();

            JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,

                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            // Hidden before parsing, so the spinner also goes away when the parse
                            // below fails.
                            progress.setVisibility(View.GONE);
                            try {

                                // Cleared so a second response does not append rows after the
                                // earlier ones.
                                parser.clear();
                                // Every element needs all ten keys; getString throws JSONException
                                // on a missing key, which ends the loop. Example: three objects
                                // where the third lacks "match_hint" add two rows, then the empty
                                // catch runs, no adapter is set, and the list stays holding those
                                // two rows.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    String id = obj.getString("id");
                                    String matchday_date = obj.getString("matchday_date");
                                    String home_icon = obj.getString("home_icon");
                                    String away_icon = obj.getString("away_icon");
                                    String home_team = obj.getString("home_team");
                                    String away_team = obj.getString("away_team");
                                    String home_score = obj.getString("home_score");
                                    String away_score = obj.getString("away_score");
                                    String match_status = obj.getString("match_status");
                                    String match_hint = obj.getString("match_hint");

                                    parser.add(new Fixtures(id, matchday_date, home_icon, away_icon, home_team, away_team, home_score, away_score, match_status, match_hint));
                                }

                                try {
                                    // getActivity() returns null once the fragment is detached.
                                    // Any NullPointerException raised while building or attaching
                                    // the adapter is caught here, and the view keeps whatever
                                    // adapter it had.
                                    FixturesAdapter adapter = new FixturesAdapter(getActivity(), parser);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                } catch (NullPointerException e) {

                                }

                                // A click listener is installed, but its body does nothing, so
                                // taps on a fixture have no effect.
                                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    }
                                });


                            } catch (JSONException e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error message can be null; string concatenation then logs the
                            // text "null".
                            VolleyLog.d("YangaDamu", "Error: " + error.getMessage());
                            progress.setVisibility(View.GONE);
                        }
                    });
            // The first attempt waits 50000 ms. Retry count and backoff multiplier stay at
            // Volley's defaults, so each retry's timeout grows from this base.
            int socketTimeout = 50000; // 50 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);

            //swipe to refresh
            mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Each pull gesture builds and queues a fresh request. The first request object is
                // not reused.
                @Override
                public void onRefresh() {
                    Log.i("YangaDamu : ", "onRefresh called from SwipeRefreshLayout");
                    //Creating volley request obj

                    JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray jsonArray) {
                                    // The spinner is stopped before parsing, so it ends whether or
                                    // not parsing succeeds.
                                    mySwipeRefreshLayout.setRefreshing(false);

                                    // A copy taken before clearing, so a JSONException partway
                                    // through the loop can put the earlier rows back.
                                    ArrayList<Fixtures> previous = new ArrayList<>(parser);
                                    try {
                                        parser.clear();
                                        // The same ten keys are read as in the first load. Both
                                        // loops must change together if the feed's fields change.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = (JSONObject) jsonArray.get(i);
                                            String id = obj.getString("id");
                                            String matchday_date = obj.getString("matchday_date");
                                            String home_icon = obj.getString("home_icon");
                                            String away_icon = obj.getString("away_icon");
                                            String home_team = obj.getString("home_team");
                                            String away_team = obj.getString("away_team");
                                            String home_score = obj.getString("home_score");
                                            String away_score = obj.getString("away_score");
                                            String match_status = obj.getString("match_status");
                                            String match_hint = obj.getString("match_hint");

                                            parser.add(new Fixtures(id, matchday_date,home_icon,away_icon,home_team,away_team,home_score,away_score,match_status,match_hint));
                                        }

                                        try{
                                            // A new adapter is built on every successful refresh,
                                            // over the same shared list object.
                                            FixturesAdapter adapter = new FixturesAdapter(getActivity(), parser);
                                            list.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();

                                        } catch (NullPointerException e){

                                        }

                                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            }
                                        });




                                    } catch (JSONException e) {
                                        // Restores the snapshot, so after a failed parse the
                                        // shared list holds exactly the rows from before this
                                        // refresh.
                                        parser.clear();
                                        parser.addAll(previous);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("YangaDamu", "Error: " + error.getMessage());
                                    // On network failure only the spinner stops; the list and its
                                    // rows stay as they were.
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                    int socketTimeout = 50000; // 50 seconds
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjReq.setRetryPolicy(policy);
                    //Adding obj to request queue
                    jsonObjReq.setShouldCache(false);
                    // Queued under a different tag from the first load's request.
                    AppController.getInstance().addToRequestQueue(jsonObjReq, "json_arr_req_ref");
                }
            });

            //Adding obj to request queue
            jsonObjReq.setShouldCache(false);
            // Queued after the refresh listener is set, so a pull during the first load sends a
            // second, independent request. Whichever response is handled last decides the list
            // contents.
            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_arr_req");

        } catch (NullPointerException e) {

        }
        // Returned even when a NullPointerException was caught above, in which case the request
        // may never have been queued.
        return root;
    }

}
