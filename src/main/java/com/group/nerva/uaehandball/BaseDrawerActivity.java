/*
 * Shared base activity that builds a navigation drawer, styles its menu titles, keeps at most one
 * submenu group expanded, and routes taps to other screens. A subclass sets its layout and then
 * calls setUpDrawer, which finds the drawer views, wires DrawerItemClickListener to
 * onDrawerMenuItemClicked, and restores the expanded group through open_subMenue. Expansion state
 * lives in the static Globals fields isSubMenuOpened and SubMenuOpened_position, so it carries
 * over from screen to screen as each tapped item starts a new activity and finishes the current
 * one. collapse_all and open_subMenue redraw the menu from that state, and header arrows point the
 * other way for non-English languages.
 */
package com.group.nerva.uaehandball;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.group.nerva.uaehandball.Account.ContactUsActivity;
import com.group.nerva.uaehandball.Categories.CategoryActivity;
import com.group.nerva.uaehandball.Competitions.CategotiesActivity;
import com.group.nerva.uaehandball.Matches.RankingActivity;
import com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity;
import com.group.nerva.uaehandball.NationalTeam.NationalTeamActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Subclasses must call setUpDrawer after setContentView and before onPostCreate runs, because
 * onPostCreate and onConfigurationChanged use mDrawerToggle and only setUpDrawer assigns it. The
 * layout must contain views with the ids drawer_layout and nav_view, and the inflated menu must
 * contain every nav_item id used below.
 */
public class BaseDrawerActivity extends AppCompatActivity {
	private static final String ARG_MENU_ID = "menu_id";

	/**
	 * Links the action bar home indicator to the drawer. It is created in setUpDrawer and
	 * registered as the drawer's listener, so its indicator follows open and close events.
	 */
	protected ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Looked up again from the layout by setUpDrawer, open_subMenue and collapse_all, so none of
	 * these methods depends on another having run first.
	 */
	protected DrawerLayout mDrawerLayout;

	protected NavigationView mNavigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Drawer setup is not done here because findViewById can only find drawer_layout and
		// nav_view after the subclass has called setContentView. That is why setUpDrawer is a
		// separate call.
		super.onCreate(savedInstanceState);

	}


	/**
	 * Call once per activity, after setContentView. The steps run in this order: home button,
	 * views, title styling, click listener, toggle, and then a restore of the last expanded group.
	 * The final open_subMenue call redraws the menu from Globals.SubMenuOpened_position, so a
	 * group expanded on the previous screen is still expanded here. A value with no case, such as
	 * 100, leaves every group collapsed.
	 */
	protected void setUpDrawer() {
		final ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar and no toolbar was
		// set. In that case the home button setup is skipped instead of throwing.
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// These lookups need the subclass layout to be in place. Without it findViewById returns
		// null and the setItemIconTintList call below throws.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mNavigationView = (NavigationView) findViewById(R.id.nav_view);
		// A null tint list makes NavigationView draw each icon in its own drawable colours instead
		// of tinting it. The triangle and logo drawables set later by collapse_all and
		// open_subMenue therefore keep their own colours.
		mNavigationView.setItemIconTintList(null);

		Menu m = mNavigationView.getMenu();

		// mi and s are reused for every item. Each pass replaces an item's title with a styled
		// copy of that same text.
		MenuItem mi;
		SpannableString s;
		// The TextAppearanceSpan covers the whole title, from index 0 to its length; a 7-character
		// title gets a span over 0..7. findItem returns null for an id that is missing from the
		// inflated menu, and the getTitle call would then throw. So every id listed here must
		// exist in the menu resource.
		mi = m.findItem(R.id.nav_item_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		// Child items are styled even though collapse_all hides them. They already carry the span
		// when open_subMenue makes them visible.
		mi = m.findItem(R.id.nav_item_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_5);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_6);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_7);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_2_8);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_3_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_3_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_4_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_4_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_5);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_6);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_7);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_5);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_6);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_7);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_7_8);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_8);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_9);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_10);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_11);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_5);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_11_6);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_12);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_12_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_12_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_12_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_13);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_13_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_13_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_13_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_13_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_14);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_15);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_16);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_16_1);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_16_2);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_16_3);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_16_4);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);
		mi = m.findItem(R.id.nav_item_16_5);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_17);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		mi = m.findItem(R.id.nav_item_18);
		s = new SpannableString(mi.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance69), 0, s.length(), 0);
		mi.setTitle(s);

		// Every tap goes through DrawerItemClickListener to onDrawerMenuItemClicked. That method
		// is protected, so a subclass can override the routing.
		mNavigationView.setNavigationItemSelectedListener(new DrawerItemClickListener());

		// The two string resources are the accessibility descriptions for opening and closing. The
		// overridden callbacks only call the base class.
		mDrawerToggle = new ActionBarDrawerToggle(
				this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

			}
		};
		// Registering the toggle as the drawer listener lets its indicator follow the drawer as it
		// slides open and shut.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The position is a static field, so it survives the startActivity and finish done by
		// onDrawerMenuItemClicked and reaches this call in the next screen.
		open_subMenue(Globals.SubMenuOpened_position);

	}

	/**
	 * Passes the NavigationView callback on to onDrawerMenuItemClicked. Returning true tells
	 * NavigationView to show the tapped item as selected, and this applies to group headers as
	 * well.
	 */
	private class DrawerItemClickListener implements NavigationView.OnNavigationItemSelectedListener {


		@Override
		public boolean onNavigationItemSelected(MenuItem menuItem) {
			onDrawerMenuItemClicked(menuItem.getItemId());
			return true;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
		// apply custom fonts to the views this activity inflates. It has to happen here, before
		// any layout is inflated.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// syncState matches the toggle indicator to the drawer state restored after onCreate.
		// mDrawerToggle is null here unless setUpDrawer ran during onCreate.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can reload its resources after rotation or a similar
		// configuration change.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer directly, based on isDrawerOpen, instead of
		// handing the item to mDrawerToggle. Returning true stops further handling, and every
		// other item goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			if (!mDrawerLayout.isDrawerOpen(mNavigationView)) {
				mDrawerLayout.openDrawer(mNavigationView);
			} else {
				mDrawerLayout.closeDrawer(mNavigationView);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Maps a tapped menu id to an action. A group header (nav_item_2, 3, 4, 7, 11, 12, 13 or 16)
	 * collapses its group if that group is open and otherwise records its position and expands it.
	 * Other items store screen parameters in Globals and start the target activity, and all but
	 * nav_item_6 finish this one. An id with no case only closes the drawer.
	 */
	protected void onDrawerMenuItemClicked(int menuId) {
		// Toggling a submenu header keeps the drawer open
		boolean shouldUpdateSelection = true;

		switch (menuId) {
			// Top-level items set SubMenuOpened_position to 100, which has no case in
			// open_subMenue. The next screen's setUpDrawer therefore leaves every group collapsed.
			case R.id.nav_item_1:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				startActivity(new Intent(getBaseContext(), MainActivity.class));
				finish();
				break;
			case R.id.nav_item_2:
				// Each header's position number is one less than its item number: nav_item_2 uses
				// 1, nav_item_7 uses 6 and nav_item_16 uses 15. Tapping nav_item_2 while group 1
				// is open collapses it. Tapping it while group 3 is open switches groups, because
				// open_subMenue collapses everything first.
				if (Globals.isSubMenuOpened && 1 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					// The position is recorded before expanding. Later screens then reopen this
					// group through setUpDrawer, and a second tap on this header finds the match
					// and collapses it.
					Globals.SubMenuOpened_position = 1;
					open_subMenue(1);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_2_1:

				// The tab index depends on the language and is mirrored over 0..7, so English
				// index i becomes 7 - i otherwise. nav_item_2_1 gives 0 in English and 7
				// otherwise; nav_item_2_3 gives 2 and 5.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 7;
				}
				// No Intent extras are attached, so the choice is carried only by the Globals
				// fields set just before. SubMenuOpened_position is left unchanged, which keeps
				// this group expanded when the next screen calls setUpDrawer.
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_2:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 1;
				} else {
					Globals.globalTabPosition = 6;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_3:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 2;
				} else {
					Globals.globalTabPosition = 5;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_4:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 3;
				} else {
					Globals.globalTabPosition = 4;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_5:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 4;
				} else {
					Globals.globalTabPosition = 3;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_6:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 5;
				} else {
					Globals.globalTabPosition = 2;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_7:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 6;
				} else {
					Globals.globalTabPosition = 1;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_2_8:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 7;
				} else {
					Globals.globalTabPosition = 0;
				}
				startActivity(new Intent(getBaseContext(), AboutCompanyActivity.class));
				finish();
				break;
			case R.id.nav_item_3:
				if (Globals.isSubMenuOpened && 2 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 2;
					open_subMenue(2);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_3_1:
				// These two children mirror as 1 - i: English 0 and 1, other languages 1 and 0.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 1;
				}
				startActivity(new Intent(getBaseContext(), LawsActivity.class));
				finish();
				break;
			case R.id.nav_item_3_2:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 1;
				} else {
					Globals.globalTabPosition = 0;
				}
				startActivity(new Intent(getBaseContext(), LawsActivity.class));
				finish();
				break;
			case R.id.nav_item_4:
				if (Globals.isSubMenuOpened && 3 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 3;
					open_subMenue(3);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_4_1:
				// Same 1 - i mirroring as the nav_item_3 children, applied to the two
				// BoardActivity tabs.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 1;
				}
				startActivity(new Intent(getBaseContext(), BoardActivity.class));
				finish();
				break;
			case R.id.nav_item_4_2:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 1;
				} else {
					Globals.globalTabPosition = 0;
				}
				startActivity(new Intent(getBaseContext(), BoardActivity.class));
				finish();
				break;
			case R.id.nav_item_5:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				// mId is only ever assigned in this class and never read here. The number is
				// stored for use elsewhere.
				Globals.mId = 3300;
				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_6:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				Globals.mId = 4444;
				// Unlike every other item that starts an activity, this one does not call finish.
				// This activity stays below CategoryActivity on the back stack.
				startActivity(new Intent(getBaseContext(), CategoryActivity.class));
				break;
			case R.id.nav_item_7:
				if (Globals.isSubMenuOpened && 6 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 6;
					open_subMenue(6);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_7_1:
				// Same 7 - i mirroring as the nav_item_2 children; nav_item_7_4 gives 3 in English
				// and 4 otherwise.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 7;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_2:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 1;
				} else {
					Globals.globalTabPosition = 6;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_3:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 2;
				} else {
					Globals.globalTabPosition = 5;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_4:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 3;
				} else {
					Globals.globalTabPosition = 4;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_5:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 4;
				} else {
					Globals.globalTabPosition = 3;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_6:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 5;
				} else {
					Globals.globalTabPosition = 2;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_7:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 6;
				} else {
					Globals.globalTabPosition = 1;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_7_8:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 7;
				} else {
					Globals.globalTabPosition = 0;
				}
				startActivity(new Intent(getBaseContext(), NationalTeamActivity.class));
				finish();
				break;
			case R.id.nav_item_8:
				collapse_all();
				Globals.mId = 2;
				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));
				finish();
				break;
			case R.id.nav_item_9:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				Globals.mId = 5;
				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_10:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				Globals.mId = 5500;
				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_11:
				if (Globals.isSubMenuOpened && 10 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 10;
					open_subMenue(10);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_12:
				if (Globals.isSubMenuOpened && 11 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 11;
					open_subMenue(11);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_12_1:
				// Three tabs mirror as 2 - i. nav_item_12_1 gives 0 or 2 and nav_item_12_3 gives 2
				// or 0. nav_item_12_2 is 1 in both branches because the middle index maps to
				// itself.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 2;
				}
				startActivity(new Intent(getBaseContext(), MediaCenterActivity.class));
				finish();
				break;
			case R.id.nav_item_12_2:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 1;
				} else {
					Globals.globalTabPosition = 1;
				}
				startActivity(new Intent(getBaseContext(), MediaCenterActivity.class));
				finish();
				break;
			case R.id.nav_item_12_3:
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 2;
				} else {
					Globals.globalTabPosition = 0;
				}
				startActivity(new Intent(getBaseContext(), MediaCenterActivity.class));
				finish();
				break;
			case R.id.nav_item_13:
				if (Globals.isSubMenuOpened && 12 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 12;
					open_subMenue(12);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_13_1:
				// The nav_item_13 and nav_item_16 children differ only in the mId value they store
				// and the activity they start. They set no tab position and leave the expansion
				// state as it is.
				Globals.mId = 22;

				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_13_2:
				Globals.mId = 23;

				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_13_3:
				Globals.mId = 24;

				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_13_4:
				Globals.mId = 2;

				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_14:
				collapse_all();
				startActivity(new Intent(getBaseContext(), ContactUsActivity.class));
				finish();
				break;

			case R.id.nav_item_15:
				collapse_all();
				Globals.mId = 3;
				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_16:
				if (Globals.isSubMenuOpened && 15 == Globals.SubMenuOpened_position) {
					collapse_all();
				} else {
					Globals.SubMenuOpened_position = 15;
					open_subMenue(15);
				}
				shouldUpdateSelection = false;
				break;
			case R.id.nav_item_16_1:
				Globals.mId = 1;

				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));
				finish();
				break;
			case R.id.nav_item_16_2:
				Globals.mId = 3;

				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));
				finish();
				break;
			case R.id.nav_item_16_3:
				Globals.mId = 4;

				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));
				finish();
				break;
			case R.id.nav_item_16_4:
				Globals.mId = 8;

				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));

				finish();
				break;
			case R.id.nav_item_16_5:
				Globals.mId = 9;

				startActivity(new Intent(getBaseContext(), CategotiesActivity.class));
				finish();
				break;
			case R.id.nav_item_17:
				collapse_all();
				Globals.SubMenuOpened_position = 100;
				Globals.mId = 6;
				startActivity(new Intent(getBaseContext(), NEWSActivity.class));
				finish();
				break;
			case R.id.nav_item_18:
				collapse_all();

				// Uses the same 0-versus-7 mirroring as the first nav_item_2 child.
				// SubMenuOpened_position is then reset to 100, so the next screen opens with every
				// group collapsed.
				if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
					Globals.globalTabPosition = 0;
				} else {
					Globals.globalTabPosition = 7;
				}
				Globals.SubMenuOpened_position = 100;
				startActivity(new Intent(getBaseContext(), RankingActivity.class));
				finish();
				break;
		}

		// Runs for every id except the group headers, including ids that have no case above.
		if (shouldUpdateSelection) {
			mDrawerLayout.closeDrawer(mNavigationView);
			mNavigationView = (NavigationView) findViewById(R.id.nav_view);
		}
	}

	/**
	 * Public and called by setUpDrawer and by header taps. It first calls collapse_all to hide
	 * every child and reset every header arrow. For a group position it then gives that header
	 * down_triangle and shows its children. A position belonging to a plain item only sets that
	 * item's logo icon again. An unknown position such as 100 changes nothing after the collapse,
	 * though isSubMenuOpened is still left true.
	 */
	public void open_subMenue(int position) {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mNavigationView = (NavigationView) findViewById(R.id.nav_view);
		mNavigationView.setItemIconTintList(null);
		Menu menu = mNavigationView.getMenu();
		// The flag is cleared before collapse_all and set after it, so isSubMenuOpened is true
		// when this method returns. onDrawerMenuItemClicked tests that flag to decide whether a
		// repeat tap on the same header should collapse the group.
		Globals.isSubMenuOpened = false;
		collapse_all();
		Globals.isSubMenuOpened = true;
		switch (position) {
			case 1: {
				// down_triangle marks the open header. collapse_all had just put a right_triangle
				// or left_triangle on every header.
				menu.findItem(R.id.nav_item_2).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_2_1).setVisible(true);
				menu.findItem(R.id.nav_item_2_2).setVisible(true);
				menu.findItem(R.id.nav_item_2_3).setVisible(true);
				menu.findItem(R.id.nav_item_2_4).setVisible(true);
				menu.findItem(R.id.nav_item_2_5).setVisible(true);
				menu.findItem(R.id.nav_item_2_6).setVisible(true);
				menu.findItem(R.id.nav_item_2_7).setVisible(true);
				menu.findItem(R.id.nav_item_2_8).setVisible(true);
				break;
			}
			case 2: {
				menu.findItem(R.id.nav_item_3).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_3_1).setVisible(true);
				menu.findItem(R.id.nav_item_3_2).setVisible(true);
				break;
			}
			case 3: {
				menu.findItem(R.id.nav_item_4).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_4_1).setVisible(true);
				menu.findItem(R.id.nav_item_4_2).setVisible(true);
				break;
			}
			case 5: {
				// Position 5 refers to nav_item_6, a plain item, so only its logo icon is set
				// again and no children appear.
				menu.findItem(R.id.nav_item_6).setIcon(R.drawable.logo_48);
				break;
			}
			case 6: {
				menu.findItem(R.id.nav_item_7).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_7_1).setVisible(true);
				menu.findItem(R.id.nav_item_7_2).setVisible(true);
				menu.findItem(R.id.nav_item_7_3).setVisible(true);
				menu.findItem(R.id.nav_item_7_4).setVisible(true);
				menu.findItem(R.id.nav_item_7_5).setVisible(true);
				menu.findItem(R.id.nav_item_7_6).setVisible(true);
				menu.findItem(R.id.nav_item_7_7).setVisible(true);
				menu.findItem(R.id.nav_item_7_8).setVisible(true);
				break;
			}
			case 7: {
				menu.findItem(R.id.nav_item_8).setIcon(R.drawable.logo_48);
				break;
			}
			case 8: {
				menu.findItem(R.id.nav_item_9).setIcon(R.drawable.logo_48);
				break;
			}
			case 9: {
				menu.findItem(R.id.nav_item_10).setIcon(R.drawable.logo_48);
				break;
			}
			case 10: {
				menu.findItem(R.id.nav_item_11).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_11_1).setVisible(true);
				menu.findItem(R.id.nav_item_11_2).setVisible(true);
				menu.findItem(R.id.nav_item_11_3).setVisible(true);
				menu.findItem(R.id.nav_item_11_4).setVisible(true);
				menu.findItem(R.id.nav_item_11_5).setVisible(true);
				menu.findItem(R.id.nav_item_11_6).setVisible(true);
				break;
			}
			case 11: {
				menu.findItem(R.id.nav_item_12).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_12_1).setVisible(true);
				menu.findItem(R.id.nav_item_12_2).setVisible(true);
				menu.findItem(R.id.nav_item_12_3).setVisible(true);
				break;
			}
			case 12: {
				menu.findItem(R.id.nav_item_13).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_13_1).setVisible(true);
				menu.findItem(R.id.nav_item_13_2).setVisible(true);
				menu.findItem(R.id.nav_item_13_3).setVisible(true);
				menu.findItem(R.id.nav_item_13_4).setVisible(true);
				break;
			}
			case 13: {
				menu.findItem(R.id.nav_item_14).setIcon(R.drawable.logo_48);
				break;
			}
			case 14: {
				menu.findItem(R.id.nav_item_15).setIcon(R.drawable.logo_48);
				break;
			}
			case 15: {
				menu.findItem(R.id.nav_item_16).setIcon(R.drawable.down_triangle);
				menu.findItem(R.id.nav_item_16_1).setVisible(true);
				menu.findItem(R.id.nav_item_16_2).setVisible(true);
				menu.findItem(R.id.nav_item_16_3).setVisible(true);
				menu.findItem(R.id.nav_item_16_4).setVisible(true);
				menu.findItem(R.id.nav_item_16_5).setVisible(true);

			}
			case 16: {
				menu.findItem(R.id.nav_item_17).setIcon(R.drawable.logo_48);
				break;
			}
			case 17: {
				menu.findItem(R.id.nav_item_18).setIcon(R.drawable.logo_48);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Resets the whole menu to its closed form: every child hidden, every group header showing a
	 * sideways triangle, every plain item showing logo_48, and isSubMenuOpened cleared.
	 * SubMenuOpened_position is left alone. Callers that want the closed state to carry over to
	 * the next screen also set that field to 100 themselves.
	 */
	public void collapse_all() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mNavigationView = (NavigationView) findViewById(R.id.nav_view);
		mNavigationView.setItemIconTintList(null);
		Menu menu = mNavigationView.getMenu();
		// With the flag cleared, the next tap on any header expands its group, even the header
		// whose group was just collapsed.
		Globals.isSubMenuOpened = false;

		// The two branches differ only in the header arrow: English uses right_triangle and any
		// other language uses left_triangle. A new menu item has to be added to both branches, or
		// it will keep a stale icon or visibility in one language.
		if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
			menu.findItem(R.id.nav_item_1).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_2).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_2_1).setVisible(false);
			menu.findItem(R.id.nav_item_2_2).setVisible(false);
			menu.findItem(R.id.nav_item_2_3).setVisible(false);
			menu.findItem(R.id.nav_item_2_4).setVisible(false);
			menu.findItem(R.id.nav_item_2_5).setVisible(false);
			menu.findItem(R.id.nav_item_2_6).setVisible(false);
			menu.findItem(R.id.nav_item_2_7).setVisible(false);
			menu.findItem(R.id.nav_item_2_8).setVisible(false);

			menu.findItem(R.id.nav_item_3).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_3_1).setVisible(false);
			menu.findItem(R.id.nav_item_3_2).setVisible(false);

			menu.findItem(R.id.nav_item_4).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_4_1).setVisible(false);
			menu.findItem(R.id.nav_item_4_2).setVisible(false);

			menu.findItem(R.id.nav_item_5).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_6).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_7).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_7_1).setVisible(false);
			menu.findItem(R.id.nav_item_7_2).setVisible(false);
			menu.findItem(R.id.nav_item_7_3).setVisible(false);
			menu.findItem(R.id.nav_item_7_4).setVisible(false);
			menu.findItem(R.id.nav_item_7_5).setVisible(false);
			menu.findItem(R.id.nav_item_7_6).setVisible(false);
			menu.findItem(R.id.nav_item_7_7).setVisible(false);
			menu.findItem(R.id.nav_item_7_8).setVisible(false);

			menu.findItem(R.id.nav_item_8).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_9).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_10).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_11).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_11_1).setVisible(false);
			menu.findItem(R.id.nav_item_11_2).setVisible(false);
			menu.findItem(R.id.nav_item_11_3).setVisible(false);
			menu.findItem(R.id.nav_item_11_4).setVisible(false);
			menu.findItem(R.id.nav_item_11_5).setVisible(false);
			menu.findItem(R.id.nav_item_11_6).setVisible(false);

			menu.findItem(R.id.nav_item_12).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_12_1).setVisible(false);
			menu.findItem(R.id.nav_item_12_2).setVisible(false);
			menu.findItem(R.id.nav_item_12_3).setVisible(false);

			menu.findItem(R.id.nav_item_13).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_13_1).setVisible(false);
			menu.findItem(R.id.nav_item_13_2).setVisible(false);
			menu.findItem(R.id.nav_item_13_3).setVisible(false);
			menu.findItem(R.id.nav_item_13_4).setVisible(false);

			menu.findItem(R.id.nav_item_14).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_15).setIcon(R.drawable.logo_48);


			menu.findItem(R.id.nav_item_16).setIcon(R.drawable.right_triangle);
			menu.findItem(R.id.nav_item_16_1).setVisible(false);
			menu.findItem(R.id.nav_item_16_2).setVisible(false);
			menu.findItem(R.id.nav_item_16_3).setVisible(false);
			menu.findItem(R.id.nav_item_16_4).setVisible(false);
			menu.findItem(R.id.nav_item_16_5).setVisible(false);

			menu.findItem(R.id.nav_item_17).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_18).setIcon(R.drawable.logo_48);

		} else {

			menu.findItem(R.id.nav_item_1).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_2).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_2_1).setVisible(false);
			menu.findItem(R.id.nav_item_2_2).setVisible(false);
			menu.findItem(R.id.nav_item_2_3).setVisible(false);
			menu.findItem(R.id.nav_item_2_4).setVisible(false);
			menu.findItem(R.id.nav_item_2_5).setVisible(false);
			menu.findItem(R.id.nav_item_2_6).setVisible(false);
			menu.findItem(R.id.nav_item_2_7).setVisible(false);
			menu.findItem(R.id.nav_item_2_8).setVisible(false);

			menu.findItem(R.id.nav_item_3).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_3_1).setVisible(false);
			menu.findItem(R.id.nav_item_3_2).setVisible(false);

			menu.findItem(R.id.nav_item_4).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_4_1).setVisible(false);
			menu.findItem(R.id.nav_item_4_2).setVisible(false);

			menu.findItem(R.id.nav_item_5).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_6).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_7).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_7_1).setVisible(false);
			menu.findItem(R.id.nav_item_7_2).setVisible(false);
			menu.findItem(R.id.nav_item_7_3).setVisible(false);
			menu.findItem(R.id.nav_item_7_4).setVisible(false);
			menu.findItem(R.id.nav_item_7_5).setVisible(false);
			menu.findItem(R.id.nav_item_7_6).setVisible(false);
			menu.findItem(R.id.nav_item_7_7).setVisible(false);
			menu.findItem(R.id.nav_item_7_8).setVisible(false);

			menu.findItem(R.id.nav_item_8).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_9).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_10).setIcon(R.drawable.logo_48);

			menu.findItem(R.id.nav_item_11).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_11_1).setVisible(false);
			menu.findItem(R.id.nav_item_11_2).setVisible(false);
			menu.findItem(R.id.nav_item_11_3).setVisible(false);
			menu.findItem(R.id.nav_item_11_4).setVisible(false);
			menu.findItem(R.id.nav_item_11_5).setVisible(false);
			menu.findItem(R.id.nav_item_11_6).setVisible(false);

			menu.findItem(R.id.nav_item_12).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_12_1).setVisible(false);
			menu.findItem(R.id.nav_item_12_2).setVisible(false);
			menu.findItem(R.id.nav_item_12_3).setVisible(false);

			menu.findItem(R.id.nav_item_13).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_13_1).setVisible(false);
			menu.findItem(R.id.nav_item_13_2).setVisible(false);
			menu.findItem(R.id.nav_item_13_3).setVisible(false);
			menu.findItem(R.id.nav_item_13_4).setVisible(false);

			menu.findItem(R.id.nav_item_14).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_15).setIcon(R.drawable.logo_48);


			menu.findItem(R.id.nav_item_16).setIcon(R.drawable.left_triangle);
			menu.findItem(R.id.nav_item_16_1).setVisible(false);
			menu.findItem(R.id.nav_item_16_2).setVisible(false);
			menu.findItem(R.id.nav_item_16_3).setVisible(false);
			menu.findItem(R.id.nav_item_16_4).setVisible(false);
			menu.findItem(R.id.nav_item_16_5).setVisible(false);

			menu.findItem(R.id.nav_item_17).setIcon(R.drawable.logo_48);
			menu.findItem(R.id.nav_item_18).setIcon(R.drawable.logo_48);

		}

	}

	/**
	 * Applies the given colour to the checked item's text and icon, and default colours to every
	 * other item. ColorStateList uses the first spec whose states all match, so state_checked must
	 * stay first. A checked item is also enabled and would otherwise get the default colour.
	 * mNavigationView must already be set, so call this after setUpDrawer.
	 */
	public void setNavMenuItemThemeColors(int color) {
		//Setting default colors for menu item Text and Icon
		int navDefaultTextColor = Color.parseColor("#202020");
		// For an enabled, unchecked item the first spec fails and the second matches, giving
		// navDefaultTextColor for the text and navDefaultIconColor for the icon. For a checked
		// item the first spec matches, and both text and icon get color.
		int navDefaultIconColor = Color.parseColor("#737373");

		//Defining ColorStateList for menu item Text
		ColorStateList navMenuTextList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_checked},
						new int[]{android.R.attr.state_enabled},
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{android.R.attr.state_pressed}
				},
				new int[]{
						color,
						navDefaultTextColor,
						navDefaultTextColor,
						navDefaultTextColor,
						navDefaultTextColor
				}
		);

		//Defining ColorStateList for menu item Icon
		ColorStateList navMenuIconList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_checked},
						new int[]{android.R.attr.state_enabled},
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{android.R.attr.state_pressed}
				},
				new int[]{
						color,
						navDefaultIconColor,
						navDefaultIconColor,
						navDefaultIconColor,
						navDefaultIconColor
				}
		);

		// The text and icon lists are set separately. The icon list replaces the null tint set in
		// setUpDrawer, so icons are tinted again after this call.
		mNavigationView.setItemTextColor(navMenuTextList);
		mNavigationView.setItemIconTintList(navMenuIconList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This class takes no action on any result code; a cancelled result simply returns at
		// once.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

	}
}
