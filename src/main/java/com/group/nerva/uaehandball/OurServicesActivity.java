/*
 * Shows a services screen of swipeable pages with a visible tab strip, titled in Arabic or English
 * according to the current app language. onCreate picks the title array for that language, and
 * that array sets the page count. MyPagerAdapter then builds each of the first six pages as a
 * PageFragment whose numeric id depends on both the position and the language.
 */
package com.group.nerva.uaehandball;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

public class OurServicesActivity extends FragmentActivity {

    private final Handler handler = new Handler();
    private Drawable oldBackground = null;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private String[] titles;
    private int currentColor = Color.parseColor("#049840");
    private int BGColor = Color.parseColor("#57BCAD");
    /**
     * Switches the layout to right-to-left only on API 17 and above, where setLayoutDirection
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        // Arabic gets the Arabic titles and RTL layout, with any exception from the switch printed
        // and ignored. Every other language gets the English titles and keeps the default
        // direction.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            // get the string array from the resources.
            titles = getResources().getStringArray(R.array.our_services_titles_ar);
            this.setTitle("خدماتنا");
            try
            {
                forceRTLIfSupported();
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // get the string array from the resources.
            titles = getResources().getStringArray(R.array.our_services_titles_en);
            this.setTitle("Our Services");
        }

        // Initialize the ViewPager and set an adapter
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for this screen's density and uses the result as the gap between
        // pages.
        final int pageMargin = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // ViewPager raises this to 1, so one neighbouring page on each side stays alive.
        pager.setOffscreenPageLimit(0);

        pager.setCurrentItem(0);

        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);

        tabs.setIndicatorColor(currentColor);

        // The strip stays visible here, so a page can be reached by tapping its tab as well as by
        // swiping.
        tabs.setShouldExpand(true);
    }


    /**
     * Inflates R.menu.main and returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        //build the lang change title
        String langchng =  LangHelper.getDisplayShortName(this);

        SpannableString langchg = new SpannableString(langchng);
        langchg.setSpan(new ForegroundColorSpan(Color.BLUE), 0, langchg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String mytitle = "";
        if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
            mytitle = "Login";
        } else {
            mytitle = "تسجيل دخول";
        }

        return true;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter  {

        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            TITLES = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title becomes one page. If the chosen array has more than six entries, the
            // extra positions are served by the fallback in getItem.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 each map to one fixed page id for English and another for any other
            // language; for example, position 2 gives 570 in English and 531 otherwise. The
            // language is checked on every call, so a page created after a language change uses
            // the new id.
            switch (position) {
                case 0:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(572);
                    } else {
                        return PageFragment.newInstance(529);
                    }
                case 1:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(571);
                    } else {
                        return PageFragment.newInstance(530);
                    }
                case 2:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(570);
                    } else {
                        return PageFragment.newInstance(531);
                    }
                case 3:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(569);
                    } else {
                        return PageFragment.newInstance(532);
                    }
                case 4:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(568);
                    } else {
                        return PageFragment.newInstance(542);
                    }
                case 5:
                    if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
                        return PageFragment.newInstance(567);
                    } else {
                        return PageFragment.newInstance(540);
                    }
                default:
                    return SuperAwesomeCardFragment.newInstance(position);

            }
        }

        /**
         * Returning null saves no fragment state with the pager, so recreated pages come fresh
         * from getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
