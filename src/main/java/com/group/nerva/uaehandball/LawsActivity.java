/*
 * Builds a two-tab document screen inside the app drawer. onCreate picks the localized tab titles
 * and screen title and mirrors the window right-to-left for Arabic. It then hands the titles to a
 * state pager adapter whose pages are ReportsActivity fragments for the document types in pages.
 * pages, the title arrays and the screen titles are protected fields, so a subclass can reuse the
 * whole screen by giving them other initial values. Globals.globalTabPosition picks the starting
 * tab, and a back press sets it to 1 for the next screen that reads it.
 */
package com.group.nerva.uaehandball;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.group.nerva.uaehandball.InformationCenter.ReportsActivity;

/**
 * Laws screen with two tabs: laws and regulations (documents of type 1015) and forms (type 1018).
 * The Arabic order is the English one mirrored, as the drawer expects. BoardActivity shows other lists the same way.
 */
public class LawsActivity extends BaseDrawerActivity {
	/**
	 * Listed in English tab order; getItem swaps the two for any language other than English.
	 */
	protected int[] pages = {1015, 1018};
	protected int titlesEn = R.array.laws_titles_en, titlesAr = R.array.laws_titles_ar;
	protected String titleEn = "Laws and Regulations", titleAr = "القوانين واللوائح";
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private String[] titles;

	/**
	 * View layout direction exists from API 17 on, so older devices keep the left-to-right layout.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void forceRTLIfSupported()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setUpDrawer();
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// The Arabic branch also sets the decor view to right-to-left, so views that honour layout
		// direction are mirrored.
		if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
		{
			titles = getResources().getStringArray(titlesAr);
			setTitle(titleAr);
			try
			{
				forceRTLIfSupported();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			titles = getResources().getStringArray(titlesEn);
			setTitle(titleEn);
		}

		// The titles must be chosen before this line, since the adapter's page count is the title
		// array's length.
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles));
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
		pager.setOffscreenPageLimit(0);
		// Set before the tab strip is attached, so the strip starts on the stored tab. ViewPager
		// clamps a position past the last page.
		pager.setCurrentItem(Globals.globalTabPosition);

		tabs.setShouldExpand(true);
		tabs.setViewPager(pager);
		tabs.setIndicatorColor(Color.parseColor("#049840"));
		tabs.setBackgroundColor(Color.parseColor("#FFFFFE"));
		tabs.setTextColor(Color.parseColor("#000000"));

		final ActionBar actionBar = getSupportActionBar();
		if(  actionBar!= null )
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable( new ColorDrawable( Color.parseColor("#FE0000") ) );
		}
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		private final String[] TITLES;

		public MyPagerAdapter(FragmentManager fm, String[] TITLES) {
			super(fm);
			this.TITLES = TITLES;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The language is read on each call. For example, in Arabic position 0 gets pages[1],
			// type 1018, and position 1 gets type 1015. In English position 0 is 1015.
			boolean en = LangHelper.getLangShortName(getBaseContext()).equals("en");
			switch(position)
			{
				case 0:
					return ReportsActivity.newInstance(pages[en ? 0 : 1]);
				case 1:
					return ReportsActivity.newInstance(pages[en ? 1 : 0]);
			}
			// Reached only for positions above 1, which exist only if the chosen title array has
			// more than two entries.
			return SuperAwesomeCardFragment.newInstance(position);
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps the state adapter from saving page state, so pages are built
			// again through getItem after recreation.
			return null;
		}
	}

	@Override
	public void onBackPressed() {
		Globals.globalTabPosition = 1;
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				return super.onOptionsItemSelected(item);
			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is shared with MainActivity. Here only settings is wanted, so the country
		// spinner is hidden.
		menu.findItem(R.id.spinner).setVisible(false);
		return true;
	}
}
