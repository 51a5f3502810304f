/*
 * Builds the drawer screen from the shared activity_main layout, then uses its pager for a single
 * page: the tab strip is hidden and the adapter always reports one item, so getItem is only asked
 * for position 0. The language check sets the title and, for Arabic only, lays the whole window
 * out right to left.
 */
package com.group.nerva.uaehandball.Account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.group.nerva.uaehandball.BaseDrawerActivity;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.Matches.RankingFragment;
import com.group.nerva.uaehandball.R;

/**
 * The drawer's "contact us" screen: RankingFragment's page 1111, which, once the server's document
 * 1111 arrives, loads the contact page of the app's language (contactUsMobile_ar or _en).
 */
public class ContactUsActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpDrawer();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Only the short name "ar" takes the Arabic branch; any other language name gets the
        // English title and the default layout direction.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            setTitle("اتصل بنا");
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            setTitle("Contact us");
        }

        // The pager here holds one page, so the tab strip would have nothing to switch between.
        findViewById(R.id.tabs).setVisibility(View.GONE);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return RankingFragment.newInstance(1111);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

        // getSupportActionBar can return null, and the check skips the styling instead of
        // throwing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // parseColor reads the #RRGGBB string as an opaque colour for the bar's background.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FE0000")));
        }
    }
}
