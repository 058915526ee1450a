/*
 * Supplies the three tabs of a ViewPager. getItem maps position 0, 1 and 2 to the news, fixtures
 * and table fragments, each built through its newInstance factory with that position, and
 * getPageTitle reads the string resource at the same index of TAB_TITLES. getCount, the array
 * length and the branches in getItem must all agree on three pages.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaltavik.mwanamsimbazi_lite.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by page position. Position 3 or higher throws
     * ArrayIndexOutOfBoundsException in getPageTitle.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position outside 0 to 2.
        Fragment fragment = null;


        if (position == 0) {
            // News Frag
            fragment = NewsFragment.newInstance(position);

        }

        if (position == 1 ){
            //fixtures frag
            fragment = FixturesFragment.newInstance(position);

        }

        if (position == 2) {
            // table frag
            fragment = TableFragment.newInstance(position);

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolved through the context on every call, so titles come from the current resource
        // configuration.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return  3;
    }
}
