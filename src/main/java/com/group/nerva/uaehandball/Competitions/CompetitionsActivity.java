/*
 * Reuses the screen that CategotiesActivity builds in super.onCreate, then replaces its pager
 * adapter with one that always reports one page, holding the championship list.
 */
package com.group.nerva.uaehandball.Competitions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.R;

/**
 * The championships of the competition menu (Globals.mId) for the age category chosen in
 * CategoriesFragment (Globals.cId); a championship opens CompetitionDetailsActivity.
 */
public class CompetitionsActivity extends CategotiesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Globals.mId and Globals.cId are read each time the page fragment is built, so
                // the ids current at that moment are used.
                return ReportsActivity.newInstance(Globals.mId, Globals.cId);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }
}
