/*
 * Shows a drawer-based screen whose content is a swipeable ViewPager of fragments, titled and laid
 * out by the language code from LangHelper. For "ar" it loads the Arabic title array and forces
 * the window right-to-left; any other code loads the English titles. MyPagerAdapter fills page 0
 * with a PageFragment whose id depends on Globals.mId, and fills every later page with
 * SuperAwesomeCardFragment. Static Globals fields set the starting tab, the page id and the
 * selected country. The options-menu spinner saves a newly chosen country to SharedPreferences and
 * restarts the activity so the value is read again.
 */
package com.group.nerva.uaehandball;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AboutAssociationActivity extends BaseDrawerActivity {
	private final Handler handler = new Handler();
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private Drawable oldBackground = null;
	private int currentColor = Color.parseColor("#049840");
	private int BGColor = Color.parseColor("#FFFFFE");
	private int textColor = Color.parseColor("#000000");
	private DrawerLayout drawer;
	protected NavigationView mNavigationView;
	private ExpandableListView drawerList;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private String[] titles;
	Toolbar toolbar;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;

	/**
	 * Switches the whole window to right-to-left layout; the SDK check keeps the call off
	 * platforms below API 17, where setLayoutDirection is not available.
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
		// Inflates the layout first, because setUpDrawer and every findViewById below look up
		// views in it.
		setContentView(R.layout.activity_main);
		
		//init the navigation drawer
		setUpDrawer();
		
		// Installs the toolbar as the support action bar, so getSupportActionBar further down
		// returns it rather than null.
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);
		// Only the exact code "ar" takes the Arabic branch; every other language uses the English
		// titles.
		if(LangHelper.getLangShortName(getBaseContext()).equals("ar"))
		{
			// translate form is right to left
			titles = getResources().getStringArray(R.array.about_association_titles_ar);
			// Globals.mId 171 selects the first Arabic title and any other value the second;
			// getItem makes the same test to choose the page id.
			if(Globals.mId == 171)
				setTitle("عضوية الجمعية");
			else
				setTitle("نبذة عن الإمارات");
			// A failure while forcing RTL is only printed, and the screen keeps its default
			// direction.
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
			// translate form is left to right
			titles = getResources().getStringArray(R.array.about_association_titles_en);
			setTitle("About us");
		}

		// The chosen title array sets both the tab labels and the page count.
		adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for this screen; e.g. at density 2.0 this gives 8 px, and at 1.5
        // the cast turns 6.0 into 6.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

		pager.setOffscreenPageLimit(0);
		// Opens on the shared tab index; ViewPager clamps an index past the last page to the last
		// page.
		pager.setCurrentItem(Globals.globalTabPosition);
        // Bound only after setAdapter, because the tab strip reads the pager's adapter when
        // attached.
        tabs.setViewPager(pager);
        
        tabs.setIndicatorColor(currentColor);
        tabs.setBackgroundColor(BGColor);
        tabs.setTextColor(textColor);
		// The strip is styled and then hidden, so pages are reached only by swiping.
		tabs.setVisibility(View.GONE);
        
        // set Theme Custom Tint
        final ActionBar actionBar = getSupportActionBar(); 
        // Up navigation and the fixed bar color are applied only when an action bar exists.
        if(  actionBar!= null )
        {      		
        	actionBar.setDisplayHomeAsUpEnabled(true); 
        	actionBar.setHomeButtonEnabled(true); 
        	actionBar.setBackgroundDrawable( new ColorDrawable( Color.parseColor("#FE0000") ) );        	
        }
	}

	/**
	 * Builds the drawer header labels and maps each of the first seven to its child list.
	 * nav_drawer_labels needs at least seven entries or get(6) throws, and a repeated label
	 * overwrites the earlier mapping.
	 */
	private void prepareListData() {

		listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
		
		Resources resources = getResources();

		// Replaces the ArrayList made above with a fixed-size view of the array, so adding to or
		// removing from listDataHeader throws.
		listDataHeader = Arrays.asList(resources.getStringArray(R.array.nav_drawer_labels));
		
		List<String> home_items = 	Arrays.asList(resources.getStringArray(R.array.elements_home_ar));
		List<String> about_us_items = Arrays.asList(resources.getStringArray(R.array.elements_about_company_ar));
		List<String> news_items = 		 Arrays.asList(resources.getStringArray(R.array.news_titles_ar));
		List<String> media_center_items =  Arrays.asList(resources.getStringArray(R.array.elements_media_ccenter_ar));
		List<String> information_servixes_items = Arrays.asList(resources.getStringArray(R.array.elements_information_center_ar));
		List<String> sponsors_items = Arrays.asList(resources.getStringArray(R.array.rewards_titles_ar));
		List<String> community_items =   Arrays.asList(resources.getStringArray(R.array.community_initiatives_titles_ar));

		listDataChild.put(listDataHeader.get(0), home_items);
		listDataChild.put(listDataHeader.get(1), about_us_items);
		listDataChild.put(listDataHeader.get(2), news_items);
		listDataChild.put(listDataHeader.get(3), media_center_items);
		listDataChild.put(listDataHeader.get(4), information_servixes_items);
		listDataChild.put(listDataHeader.get(5), sponsors_items);
		listDataChild.put(listDataHeader.get(6), community_items);
	}

	/**
	 * Serves one page per title and creates each fragment on demand through getItem.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		private final String[] TITLES;  

        public MyPagerAdapter(FragmentManager fm, String[] TITLES) {
			super(fm);
            this.TITLES = TITLES;
        }

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes TITLES directly; the pager asks only for positions below getCount.
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {			
			// Page 0 gets PageFragment 171 when Globals.mId is 171 and 20 otherwise; both language
			// branches give the same result.
			if(position == 0)
			{
				if(LangHelper.getLangShortName(getBaseContext()).equals("en"))
				{
					if(Globals.mId == 171)
						return PageFragment.newInstance(171);
					else
						return PageFragment.newInstance(20);
				}
				else
					{
					if(Globals.mId == 171)
						return PageFragment.newInstance(171);
					else
						return PageFragment.newInstance(20);
				}
			}
			else
				return SuperAwesomeCardFragment.newInstance(position);
		}

		/**
		 * Hands the pager no saved adapter state, so restoreState receives nothing to rebuild
		 * pages from.
		 */
		@Override
		public Parcelable saveState() {
		    return null;
		}
	}

	@Override
	public void onBackPressed() {
		// Resets the shared tab index to 1 before leaving, so the next screen that reads it opens
		// on its second page.
		Globals.globalTabPosition = 1;
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override 
    public boolean onOptionsItemSelected(MenuItem item) 
    { 
        // Handle item selection 
        switch (item.getItemId()) 
        { 
            // The home/up button is handled by the superclass.
            case android.R.id.home: 
                return super.onOptionsItemSelected(item); 
         // action with ID action_settings was selected 
            case R.id.action_settings: 
            	// Opens settings and reports the item as handled; unmatched ids fall through to
            	// false.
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
	  // Add items to the action bar if it is present. 
      getMenuInflater().inflate(R.menu.main, menu); 
      
      //for spinner
      ArrayList<ItemData> listMenuItem = new ArrayList<ItemData>();
	  // Four icon-only rows whose order must match both id tables below: row 0 is id 1, row 1 is
	  // id 2, row 2 is id 3 and row 3 is id 30.
	  listMenuItem.add(new ItemData("", R.drawable.uae_32));
	  listMenuItem.add(new ItemData("", R.drawable.ksa_32));
	  listMenuItem.add(new ItemData("", R.drawable.egy_32));
	  listMenuItem.add(new ItemData("", R.drawable.jor_32));
      
      
      // Expects menu main to give R.id.spinner a Spinner action view; otherwise this lookup or
      // cast fails.
      Spinner spinner = (Spinner) menu.findItem(R.id.spinner).getActionView();
      
      SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_item, R.id.txt, listMenuItem);
      spinner.setAdapter(adapter);
      
      SharedPreferences sharedpreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
      // Reloads the saved country id into Globals, using 1 when none has been stored yet.
      Globals.countryid = sharedpreferences.getInt("countryid", 1);
      
      int spinnerPosition = 0;
      // Maps the id to a spinner row; an id outside the table, e.g. 5, shows row 0.
      switch (Globals.countryid) {
	      case 1:
	    	  spinnerPosition = 0;
	    	  break;
	      case 2:
	    	  spinnerPosition = 1;
	    	  break;
	      case 3:
	    	  spinnerPosition = 2;
	    	  break;
	      case 30:
	    	  spinnerPosition = 3;
	    	  break;
	      default:
	    	  spinnerPosition = 0;
      }
      
      // Sets the row without animation before the listener exists; if the spinner later reports
      // this same row, onItemSelected sees no change.
      spinner.setSelection(spinnerPosition, false);
      
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				int spinnerPosition = 0;
			      // Recomputes the row for the current id, so selecting the row that is already
			      // active does nothing.
			      switch (Globals.countryid) {
			      	case 1:
			    	  spinnerPosition = 0;
			    	  break;
			    	case 2:
			    	  spinnerPosition = 1;
			    	  break;
			    	case 3:
			    	  spinnerPosition = 2;
			    	  break;
			    	case 30:
			    	  spinnerPosition = 3;
			    	  break;
			    	default:
			    	  spinnerPosition = 0;
			      }
			      // Only a different row changes the country; e.g. stored id 30 is row 3, and
			      // picking row 1 stores id 2.
			      if(spinnerPosition != position) {  
			    	  	Globals.countryid = 1;
			    	  	
			    	  switch (position) {
					      case 0:
					    	  Globals.countryid = 1;
					    	  break;
					    	case 1:
					    	  Globals.countryid = 2;
					    	  break;
					    	case 2:
					    	  Globals.countryid = 3;
					    	  break;
					    	case 3:
					    	  Globals.countryid = 30;
					    	  break;
					      default:
					    	  Globals.countryid = 1;
			    	  }
			    	   
				       SharedPreferences sharedpreferences;
				       sharedpreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
						
				       SharedPreferences.Editor editor = sharedpreferences.edit();
				       editor.putInt("countryid",Globals.countryid);
				       // commit writes synchronously, so the new id is stored before the restarted
				       // screen reads it.
				       editor.commit();
				        
				       // Starts a fresh copy of this screen and finishes this one, so everything
				       // is rebuilt with the new country.
				       Intent homeIntent = new Intent(AboutAssociationActivity.this,AboutAssociationActivity.class);
					   startActivity(homeIntent);
					   finish();
			      }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}
      });
      
      String myString=LangHelper.getDisplayShortName(this);
      
	  SpannableString s = new SpannableString(myString);
	  s.setSpan	(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      
      String loginStringMy = "";
      // Picks the account label from language and login state. Logged in with loginMode "1" gives
      // the company wording, any other mode the personal wording, and logged out gives the login
      // wording. loginMode must be non-null whenever logged is true.
      if(LangHelper.getLangShortName(getBaseContext()).equals("en"))
      {
    	  if(Globals.logged == true)
    	  {
    		  if(Globals.loginMode.equals("1"))
    			  loginStringMy = "Company Account";
    		  else
    			  loginStringMy = "My Account";    
    	  }
    	  else
    	  {
    		  loginStringMy = "Login";
    	  }
      }
      else
      {
    	  if(Globals.logged == true)
    	  {
    		  if(Globals.loginMode.equals("1"))
    			  loginStringMy = "حساب الشركة";
    		  else
    			  loginStringMy = "حسابي";
    	  }
    	  else
    		  loginStringMy = "تسجيل دخول";
      }
      
      SpannableString so = new SpannableString(loginStringMy);
      
      s.setSpan	(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // Picks the icon from the same login flag.
      Drawable MyIcon = getResources().getDrawable(Globals.logged ?  R.mipmap.ic_account : R.mipmap.ic_login);
	  // Returning true lets the inflated menu be shown.
	  return true;
    } 
}
