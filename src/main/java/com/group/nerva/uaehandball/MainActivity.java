/*
 * Starts the app on a single home fragment in the shared activity_main layout, with its tab strip
 * and pager hidden. The options menu carries a flag spinner whose positions match COUNTRY_IDS.
 * Picking a different flag stores the country in the ShaPreferences file, updates
 * Globals.countryid and restarts this activity so the home screen is rebuilt for that country.
 * countryPosition maps the stored id back to a spinner position.
 */
package com.group.nerva.uaehandball;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * The app's start: the drawer, the toolbar with the country spinner and settings, and the home
 * screen.
 */
public class MainActivity extends BaseDrawerActivity {

    /**
     * Entry i is the country id of spinner position i, so the order must match the flag list in
     * onCreateOptionsMenu. For example, id 30 maps to position 3.
     */
    private static final int[] COUNTRY_IDS = {1, 2, 3, 30};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setUpDrawer();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        findViewById(R.id.tabs).setVisibility(View.GONE);
        findViewById(R.id.pager).setVisibility(View.GONE);
        // Only on a fresh start: after recreation the fragment manager restores the existing home
        // fragment, and replacing it again would throw its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HomeFragment.newInstance()).commit();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        ArrayList<ItemData> list = new ArrayList<ItemData>();
        list.add(new ItemData("", R.drawable.uae_32));
        list.add(new ItemData("", R.drawable.ksa_32));
        list.add(new ItemData("", R.drawable.egy_32));
        list.add(new ItemData("", R.drawable.jor_32));
        Spinner spinner = (Spinner) menu.findItem(R.id.spinner).getActionView();
        spinner.setAdapter(new SpinnerAdapter(this, R.layout.spinner_item, R.id.txt, list));

        // Globals.countryid is reloaded from storage each time the menu is built; a missing key
        // gives 1.
        SharedPreferences prefs = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        Globals.countryid = prefs.getInt("countryid", 1);
        // false skips the selection animation. The listener is attached afterwards, and
        // onItemSelected still compares against countryPosition, so a callback for the flag
        // already shown does nothing.
        spinner.setSelection(countryPosition(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != countryPosition()) {
                    Globals.countryid = COUNTRY_IDS[position];
                    getSharedPreferences("ShaPreferences", MODE_PRIVATE).edit()
                            .putInt("countryid", Globals.countryid).commit();
                    // A new instance replaces this one and rebuilds the home fragment for the new
                    // country; its own spinner then selects the saved position.
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return true;
    }

    /** The spinner position of Globals.countryid; an unknown id gives 0. */
    private int countryPosition() {
        for (int i = 0; i < COUNTRY_IDS.length; i++) {
            if (COUNTRY_IDS[i] == Globals.countryid) {
                return i;
            }
        }
        return 0;
    }
}
