/*
 * Shows the app's tabbed pager and, on every creation, raises a launch counter kept through
 * FSDataSource.
 */
package com.jaltavik.mwanamsimbazi_lite;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jaltavik.mwanamsimbazi_lite.ui.main.SectionsPagerAdapter;

import java.util.List;

import oblevo.FSDataSource;
import oblevo.Launch;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);

        //count this launch
        FSDataSource dataSource = new FSDataSource(this);
        // The count is read and written only between open and close.
        dataSource.open();
        List<Launch> launches = dataSource.readAll();
        // The first launch stores a count of 1, and later launches add one to the first record
        // read, so two launches leave one record holding 2.
        if (launches.isEmpty()) {
            dataSource.addCount(1);
        } else {
            Launch launch = launches.get(0);
            dataSource.updateCount(launch.getLaunch() + 1, launch.getId());
        }
        dataSource.close();
    }
}
