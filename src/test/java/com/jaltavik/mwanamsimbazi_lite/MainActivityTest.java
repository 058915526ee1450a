/*
 * Runs each test against a local HTTP server that answers from the feeds map by the last path
 * segment, with a lock that can stall every reply. Each test fills the map before launching
 * MainActivity, then drains the main looper until the views reflect the replies. @Before starts
 * the server and points the proxy at it, and @After stops the app's request queue before the
 * server.
 */
package com.jaltavik.mwanamsimbazi_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltavik.mwanamsimbazi_lite.ui.main.FixturesFragment;
import com.jaltavik.mwanamsimbazi_lite.ui.main.NewsFragment;
import com.jaltavik.mwanamsimbazi_lite.ui.main.TableFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import oblevo.FSDataSource;
import oblevo.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the app does from MainActivity (tabs, refresh, article screen, launch counter), with the
 * feeds served by an in-test server through the proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Feed file names that the server matches against the last segment of each request path.
     */
    private static final String NEWS = "simba_news_update.php";
    private static final String FIXTURES = "simba_fixtures_update.php";
    private static final String TABLE = "standing_index_update.php";

    /**
     * Written by the test thread and read by server threads, hence a concurrent map; a name with
     * no entry is answered with 404.
     */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();
    /**
     * While a test holds this lock, every request handler blocks, so replies can be made to arrive
     * later, for example after the activity is destroyed.
     */
    private final ReentrantLock hold = new ReentrantLock();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void serveFeeds() throws Exception {
        // Port 0 asks for any free port; the chosen one is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Locking and at once unlocking waits until the test releases hold, without keeping
            // the lock.
            hold.lock();
            hold.unlock();
            String path = exchange.getRequestURI().getPath();
            // Only the text after the last slash is used, so any host or folder before it is
            // ignored; a path ending in "/" + NEWS maps to the NEWS entry.
            String body = feeds.get(path.substring(path.lastIndexOf('/') + 1));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body, which is used both for 404 and for
            // an empty feed.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // These standard JVM properties route the app's plain-HTTP requests through this server as
        // their proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Stops the queue's dispatcher threads before the server goes away.
        AppController.getInstance().getRequestQueue().stop();
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Builds a JSON array of count articles whose fields carry the item number, so news(2) has the
     * titles "Title 1" and "Title 2". Only the last object ends in ,"share":"0"}], which tests
     * strip to drop that key from the last item alone.
     */
    private static String news(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"author\":\"Author ").append(i)
                    .append("\",\"title\":\"Title ").append(i).append("\",\"content\":\"Content ").append(i)
                    .append("\",\"section\":\"s\",\"imageLink\":\"http://feeds.example/img/").append(i)
                    .append(".png\",\"time\":\"Time ").append(i).append("\",\"pubdate\":\"Date ").append(i)
                    .append("\",\"comment\":\"0\",\"view\":\"0\",\"share\":\"0\"}");
        }
        return json.append("]").toString();
    }

    /**
     * Builds one fixture object; score sets only home_score, and away_score is always "1".
     */
    private static String fixture(String home, String away, String score) {
        return "{\"id\":\"1\",\"matchday_date\":\"Sat 12\",\"home_icon\":\"h.png\",\"away_icon\":\"a.png\",\"home_team\":\""
                + home + "\",\"away_team\":\"" + away + "\",\"home_score\":\"" + score + "\",\"away_score\":\"1\","
                + "\"match_status\":\"FT\",\"match_hint\":\"Ligi Kuu\"}";
    }

    /**
     * Builds one table row with fixed numbers; point is always 66.
     */
    private static String standing(String team) {
        return "{\"team\":\"" + team + "\",\"played\":\"30\",\"won\":\"20\",\"lost\":\"4\",\"draw\":\"6\","
                + "\"gf\":\"50\",\"ga\":\"20\",\"gd\":\"30\",\"point\":\"66\"}";
    }

    /**
     * Sleeps and drains the main looper up to 500 times, about 5 s, since Volley hands its replies
     * to the main thread; fails if done is still false after that.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void launch() {
        // setup runs create, start and resume, so each call also counts one launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the view of the first fragment of that type, or null when none has been created.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private ListView list(Class<? extends Fragment> type) throws InterruptedException {
        ListView list = page(type).findViewById(R.id.list);
        // Stops waiting either when an adapter is set or when the progress view hides, which
        // covers feeds that fail and never set one.
        idleUntil(() -> list.getAdapter() != null || page(type).findViewById(R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    private String rowText(ListView list, int position, int id) {
        // Builds a fresh row view with no recycled view, so the text comes straight from the
        // adapter's item.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private SwipeRefreshLayout pullDown(Class<? extends Fragment> type) {
        SwipeRefreshLayout swipe = page(type).findViewById(R.id.swiperefresh);
        swipe.setRefreshing(true);
        // Calls the listener the fragment registered, read from SwipeRefreshLayout's private
        // mListener field, as a swipe gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    /**
     * Selects the table tab first: ViewPager keeps only neighbouring pages by default, so the
     * table page is created only once its tab is selected.
     */
    private TableLayout table() throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> page(TableFragment.class).findViewById(R.id.progress).getVisibility() == View.GONE);
        return page(TableFragment.class).findViewById(R.id.table);
    }

    private static int background(View row) {
        // Assumes the row background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void startShowsThreeTitledTabs() {
        launch();
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        // No feeds are set here, so every request answers 404; only the pager's titles are
        // checked.
        assertEquals(3, adapter.getCount());
        assertEquals("News", adapter.getPageTitle(0));
        assertEquals("Fixtures", adapter.getPageTitle(1));
        assertEquals("Table", adapter.getPageTitle(2));
    }

    @Test
    public void newsListsEachArticleAndHidesProgress() throws Exception {
        feeds.put(NEWS, news(2));
        launch();
        ListView list = list(NewsFragment.class);
        assertEquals(2, list.getCount());
        assertEquals("Title 2", rowText(list, 1, R.id.title));
        assertEquals("Time 2", rowText(list, 1, R.id.time));
        assertEquals(View.GONE, page(NewsFragment.class).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void tapOnArticleOpensItInReadActMain() throws Exception {
        feeds.put(NEWS, news(2));
        launch();
        ListView list = list(NewsFragment.class);
        // With ArrayAdapter the item id is the position, so this taps the second article.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back makes each Articles pass through
        // writeToParcel and CREATOR, so a mismatch in field order would show up as wrong text.
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(1, intent.getIntExtra("item", -1));
        ReadActMain read = Robolectric.buildActivity(ReadActMain.class, intent).setup().get();
        assertEquals("Title 2", ((TextView) read.findViewById(R.id.title)).getText().toString());
        assertEquals("Author 2", ((TextView) read.findViewById(R.id.author)).getText().toString());
        assertEquals("Content 2", ((TextView) read.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void pullingNewsDownShowsTheNewItems() throws Exception {
        feeds.put(NEWS, news(2));
        launch();
        ListView list = list(NewsFragment.class);
        feeds.put(NEWS, news(3));
        pullDown(NewsFragment.class);
        // Polling the ListView's count works whether the refresh changes the old adapter or sets a
        // new one.
        idleUntil(() -> list.getCount() == 3);
        assertEquals("Title 3", rowText(list, 2, R.id.title));
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ReadActMain read = Robolectric.buildActivity(ReadActMain.class, intent).setup().get();
        assertEquals("Title 3", ((TextView) read.findViewById(R.id.title)).getText().toString());
        // Five items where the last lacks share: parsing fails, refreshing still ends, and the
        // list keeps its three rows.
        feeds.put(NEWS, news(5).replace(",\"share\":\"0\"}]", "}]"));
        SwipeRefreshLayout swipe = pullDown(NewsFragment.class);
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void fixturesListEachMatchAndRefresh() throws Exception {
        feeds.put(FIXTURES, "[" + fixture("Simba", "Yanga", "2") + "," + fixture("Azam", "Coastal", "0") + "]");
        launch();
        ListView list = list(FixturesFragment.class);
        assertEquals(2, list.getCount());
        assertEquals("Azam", rowText(list, 1, R.id.home_team));
        assertEquals("Coastal", rowText(list, 1, R.id.away_team));
        assertEquals("0", rowText(list, 1, R.id.home_score));
        assertEquals("FT", rowText(list, 1, R.id.match_status));
        feeds.put(FIXTURES, "[" + fixture("KMC", "Simba", "3") + "]");
        pullDown(FixturesFragment.class);
        idleUntil(() -> list.getCount() == 1);
        assertEquals("KMC", rowText(list, 0, R.id.home_team));
        // The second fixture lacks match_hint, so this reply is expected to leave the previous
        // single row in place.
        feeds.put(FIXTURES, "[" + fixture("Simba", "Azam", "1") + "," + fixture("JKT", "KMC", "0").replace(",\"match_hint\":\"Ligi Kuu\"", "") + "]");
        SwipeRefreshLayout swipe = pullDown(FixturesFragment.class);
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals("KMC", rowText(list, 0, R.id.home_team));
    }

    @Test
    public void tableNumbersEachTeamWithItsColours() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Seventeen teams, with the third named differently so its row can be found by position.
        for (int i = 1; i <= 17; i++) {
            json.append(i > 1 ? "," : "").append(standing(i == 3 ? "Simba" : "Team " + i));
        }
        feeds.put(TABLE, json.append("]").toString());
        launch();
        TableLayout table = table();
        // One header row plus one row per team gives 1 + 17 = 18.
        assertEquals(18, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0);
        assertEquals("No", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("PL", ((TextView) header.getChildAt(9)).getText().toString());
        assertEquals(Color.BLACK, background(header));
        TableRow simba = (TableRow) table.getChildAt(3);
        // Column 0 is the position number, column 1 the team and column 2 its points.
        assertEquals("3", ((TextView) simba.getChildAt(0)).getText().toString());
        assertEquals("Simba", ((TextView) simba.getChildAt(1)).getText().toString());
        assertEquals("66", ((TextView) simba.getChildAt(2)).getText().toString());
        assertEquals(Color.rgb(204, 157, 157), background(simba));
        // Rows 1, 16 and 17 are checked for green, white and red; row 17 is the seventeenth team.
        assertEquals(Color.GREEN, background(table.getChildAt(1)));
        assertEquals(Color.WHITE, background(table.getChildAt(16)));
        assertEquals(Color.RED, background(table.getChildAt(17)));
    }

    @Test
    public void launchCounterCountsEachLaunch() {
        launch();
        launch();
        FSDataSource dataSource = new FSDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        List<Launch> launches = dataSource.readAll();
        // Two launches leave a single record counting 2, since later launches update rather than
        // add.
        assertEquals(1, launches.size());
        assertEquals(2, launches.get(0).getLaunch());
        // updateCount returns 1 here, one row changed, and the stored count then reads 7.
        assertEquals(1, dataSource.updateCount(7, launches.get(0).getId()));
        assertEquals(7, dataSource.readAll().get(0).getLaunch());
        dataSource.deleteCount(launches.get(0));
        assertTrue(dataSource.readAll().isEmpty());
        dataSource.close();
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        feeds.put(NEWS, news(1));
        feeds.put(FIXTURES, "[" + fixture("Simba", "Yanga", "2") + "]");
        feeds.put(TABLE, "[" + standing("Simba") + "]");
        // Held from before launch until after destroy, so every feed reply, including the refresh,
        // arrives once the activity is gone.
        hold.lock();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // After the last tab is selected, draining the looper creates the table page, so all three
        // feeds are requested.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> progress = List.of(page(NewsFragment.class).findViewById(R.id.progress),
                page(FixturesFragment.class).findViewById(R.id.progress), page(TableFragment.class).findViewById(R.id.progress));
        SwipeRefreshLayout swipe = pullDown(NewsFragment.class);
        controller.pause().stop().destroy();
        hold.unlock();
        // Passes if each spinner hides and refreshing ends without any crash from the late
        // replies.
        idleUntil(() -> !swipe.isRefreshing() && progress.stream().allMatch(view -> view.getVisibility() == View.GONE));
    }

    private void assertEveryTabEmptyWithProgressHidden() throws InterruptedException {
        for (Class<? extends Fragment> type : List.of(NewsFragment.class, FixturesFragment.class)) {
            // A failed feed leaves each list with no adapter at all rather than an empty one, and
            // leaves the table with no rows, not even a header.
            assertNull(list(type).getAdapter());
            assertEquals(View.GONE, page(type).findViewById(R.id.progress).getVisibility());
        }
        assertEquals(0, table().getChildCount());
    }

    @Test
    public void feedsThatAnswer404HideProgressAndShowNoRows() throws Exception {
        // With the feed map empty, each of the three requests answers 404.
        launch();
        assertEveryTabEmptyWithProgressHidden();
    }

    @Test
    public void itemsLackingAFieldHideProgressAndKeepRunning() throws Exception {
        // One item in each feed lacks a key, which discards the whole reply, so every tab shows
        // nothing.
        feeds.put(NEWS, news(2).replace(",\"share\":\"0\"}]", "}]"));
        feeds.put(FIXTURES, "[" + fixture("Simba", "Yanga", "2") + "," + fixture("Azam", "KMC", "1").replace(",\"match_hint\":\"Ligi Kuu\"", "") + "]");
        feeds.put(TABLE, "[" + standing("Simba") + "," + standing("Yanga").replace(",\"point\":\"66\"", "") + "]");
        launch();
        assertEveryTabEmptyWithProgressHidden();
    }
}
