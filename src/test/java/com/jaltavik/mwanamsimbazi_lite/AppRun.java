/*
 * Walks every tab in order and waits for each page's progress view to go away. It then prints the
 * page title, followed by one line per list row or table row.
 */
package com.jaltavik.mwanamsimbazi_lite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: launches MainActivity as the manifest declares it
 * (AppController as the application), lets the feeds answer and prints what each tab shows.
 * Not a test: surefire runs it only when asked, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab);
            // Draining the main looper runs the page switch and any feed replies already handed to
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            // Pages are looked up by the tag form android:switcher:<pager id>:<position>.
            View page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
            // Polls for at most 1000 × 10 ms, about 10 s; if the progress view never hides, the
            // page is printed in whatever state it has reached.
            for (int i = 0; i < 1000 && page.findViewById(R.id.progress).getVisibility() != View.GONE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            ListView list = page.findViewById(R.id.list);
            ViewGroup table = page.findViewById(R.id.table);
            Adapter adapter = list == null ? null : list.getAdapter();
            // A page may have a list, a table or neither; a missing view or adapter prints nothing
            // for that part.
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                System.out.println(text(adapter.getView(row, null, list)));
            }
            for (int row = 0; table != null && row < table.getChildCount(); row++) {
                System.out.println(text(table.getChildAt(row)));
            }
        }
    }

    /**
     * Flattens a row into text. A TextView gives its text, a ViewGroup joins its children's text
     * with " | ", and any other view gives an empty string. Empty children add no separator, so
     * the children "A", an image and "B" give "A | B".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            line.append(line.length() > 0 && !child.isEmpty() ? " | " : "").append(child);
        }
        return line.toString();
    }
}
