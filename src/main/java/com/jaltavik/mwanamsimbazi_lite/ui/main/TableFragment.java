package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.jaltavik.mwanamsimbazi_lite.AppController;
import com.jaltavik.mwanamsimbazi_lite.R;
import com.jaltavik.mwanamsimbazi_lite.Standing;
import com.jaltavik.mwanamsimbazi_lite.StandingHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab that draws the league table into a TableLayout row by row. It loads once when the view is
 * built and has no refresh.
 */
public class TableFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private StandingHolder sObj = null;
    private String url = "http://feeds.example/jangwani/json/standing_index_update.php";

    /**
     * Returns a new instance of this fragment for the given section
     * number
     */
    public static TableFragment newInstance(int index) {
        TableFragment fragment = new TableFragment();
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

        View root = inflater.inflate(R.layout.table, container, false);
        final TableLayout table = root.findViewById(R.id.table);
        // Filled by the single response. Nothing here ever clears it.
        final ArrayList<Standing> parser = new ArrayList<>();
        final ProgressBar progress = root.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        // Only a NullPointerException thrown while building or queueing the request is caught. The
        // view is returned either way.
        try {
            JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,

                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            // The spinner is hidden before the detach check, so it disappears even
                            // when the response is dropped.
                            progress.setVisibility(View.GONE);
                            // Every TableRow and TextView below needs the activity as its context,
                            // so a response arriving after detach is ignored.
                            if (getActivity() == null) {
                                return;
                            }
                            try {

                                // A missing key throws JSONException before the drawing loop
                                // starts, so neither the header nor any team row is drawn.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    String team = obj.getString("team");
                                    String played = obj.getString("played");
                                    String won = obj.getString("won");
                                    String lost = obj.getString("lost");
                                    String draw = obj.getString("draw");
                                    String gf = obj.getString("gf");
                                    String ga = obj.getString("ga");
                                    String gd = obj.getString("gd");
                                    String point = obj.getString("point");

                                    parser.add(new Standing(team, played, won, lost, draw, gf, ga, gd, point));
                                }
                                // The loop below runs parserSize + 1 times. j = 0 is the header
                                // and j = k draws entry k - 1; with 16 teams, j goes from 0 to 16.
                                int parserSize = parser.size();

                                //Loop through the standings, header row first, and push each row into the table
                                for (int j = 0; j <= parserSize; j++) {
                                    //put data into a tablerow
                                    TableRow tr = new TableRow(getActivity());

                                    TextView team = new TextView(getActivity());
                                    // This column shows the rank, not a field of Standing.
                                    TextView jersey = new TextView(getActivity());
                                    TextView point = new TextView(getActivity());
                                    TextView won = new TextView(getActivity());
                                    TextView lost = new TextView(getActivity());
                                    TextView draw = new TextView(getActivity());
                                    TextView gf = new TextView(getActivity());
                                    TextView ga = new TextView(getActivity());
                                    TextView gd = new TextView(getActivity());
                                    TextView played = new TextView(getActivity());

                                    // Header row: white text on black, with one label per column.
                                    if (j == 0) {

                                        jersey.setText("No");
                                        jersey.setPadding(10, 7, 10, 7);

                                        team.setText("Team");
                                        team.setPadding(10, 7, 10, 7);

                                        point.setText("PTS");
                                        point.setPadding(10, 7, 10, 7);

                                        won.setText("W");
                                        won.setPadding(10, 7, 10, 7);

                                        lost.setText("L");
                                        lost.setPadding(10, 7, 10, 7);

                                        draw.setText("D");
                                        draw.setPadding(10, 7, 10, 7);

                                        gf.setText("GF");
                                        gf.setPadding(10, 7, 10, 7);

                                        ga.setText("GA");
                                        ga.setPadding(10, 7, 10, 7);

                                        gd.setText("GD");
                                        gd.setPadding(10, 7, 10, 7);

                                        played.setText("PL");
                                        played.setPadding(10, 7, 10, 7);

                                        // Cell order here must match the data rows below, or the
                                        // headers will not line up.
                                        tr.addView(jersey);
                                        tr.addView(team);
                                        tr.addView(point);
                                        tr.addView(won);
                                        tr.addView(lost);
                                        tr.addView(draw);
                                        tr.addView(gf);
                                        tr.addView(ga);
                                        tr.addView(gd);
                                        tr.addView(played);

                                        jersey.setTextColor(Color.WHITE);
                                        team.setTextColor(Color.WHITE);
                                        point.setTextColor(Color.WHITE);
                                        won.setTextColor(Color.WHITE);
                                        lost.setTextColor(Color.WHITE);
                                        draw.setTextColor(Color.WHITE);
                                        gf.setTextColor(Color.WHITE);
                                        ga.setTextColor(Color.WHITE);
                                        gd.setTextColor(Color.WHITE);
                                        played.setTextColor(Color.WHITE);

                                        tr.setBackgroundColor(Color.BLACK);

                                    } else {
                                        // The offset of one accounts for the header row taking j =
                                        // 0.
                                        String teamName = parser.get(j - 1).getTeam();

                                        // Rank is the position in feed order, so the first entry
                                        // shows 1. It is not a value from the feed.
                                        jersey.setText(Integer.toString(j));
                                        jersey.setPadding(10, 7, 10, 7);

                                        team.setText(teamName);

                                        point.setText(parser.get(j - 1).getPoint());
                                        point.setPadding(10, 7, 10, 7);

                                        won.setText(parser.get(j - 1).getWon());
                                        won.setPadding(10, 7, 10, 7);

                                        lost.setText(parser.get(j - 1).getLost());
                                        lost.setPadding(10, 7, 10, 7);

                                        draw.setText(parser.get(j - 1).getDraw());
                                        draw.setPadding(10, 7, 10, 7);

                                        gf.setText(parser.get(j - 1).getGF());
                                        gf.setPadding(10, 7, 10, 7);

                                        ga.setText(parser.get(j - 1).getGA());
                                        ga.setPadding(10, 7, 10, 7);

                                        gd.setText(parser.get(j - 1).getGD());
                                        gd.setPadding(10, 7, 10, 7);

                                        played.setText(parser.get(j - 1).getPlayed());
                                        played.setPadding(10, 7, 10, 7);

                                        // Same cell order as the header row.
                                        tr.addView(jersey);
                                        tr.addView(team);
                                        tr.addView(point);
                                        tr.addView(won);
                                        tr.addView(lost);
                                        tr.addView(draw);
                                        tr.addView(gf);
                                        tr.addView(ga);
                                        tr.addView(gd);
                                        tr.addView(played);

                                        jersey.setTextColor(Color.BLACK);
                                        team.setTextColor(Color.BLACK);
                                        point.setTextColor(Color.BLACK);
                                        // In data rows, wins are shown in blue and losses in red.
                                        won.setTextColor(Color.BLUE);
                                        lost.setTextColor(Color.RED);
                                        draw.setTextColor(Color.BLACK);
                                        gf.setTextColor(Color.BLACK);
                                        ga.setTextColor(Color.BLACK);
                                        gd.setTextColor(Color.BLACK);
                                        played.setTextColor(Color.BLACK);

                                        // Background by rank: 1st is green, 2nd to 16th white, and
                                        // 17th onward red. For example, with 18 teams, ranks 17
                                        // and 18 are red.
                                        if (j == 1) {
                                            tr.setBackgroundColor(Color.GREEN);
                                        }

                                        if (j > 1 && j <= 4) {

                                            tr.setBackgroundColor(Color.WHITE);
                                        }

                                        if (j > 4 && j <= 16) {

                                            tr.setBackgroundColor(Color.WHITE);
                                        }

                                        if (j > 16) {
                                            // Losses switch to black on red rows so they stay
                                            // readable.
                                            lost.setTextColor(Color.BLACK);
                                            tr.setBackgroundColor(Color.RED);

                                        }

                                        // This check runs last, so a team named Simba, in any
                                        // letter case, gets this colour whatever its rank.
                                        if (teamName.equalsIgnoreCase("Simba")) {
                                            tr.setBackgroundColor(Color.rgb(204, 157, 157));
                                        }

                                    }
                                    // Rows are only ever appended to the table; nothing here
                                    // removes earlier rows.
                                    table.addView(tr);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("YangaDamu", "Error: " + error.getMessage());
                            progress.setVisibility(View.GONE);
                        }
                    });
            // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff.
            int socketTimeout = 50000; // 50 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);

            //Adding obj to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_arr_req");

        } catch (NullPointerException e) {

        }
        return root;
    }
}
