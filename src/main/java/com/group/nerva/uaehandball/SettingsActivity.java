package com.group.nerva.uaehandball;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings: how many items the home and news lists ask for, and the detail pages' text size.
 * Both are kept as Strings in the default preferences; a change tells the detail page to reload.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        addPreferencesFromResource(R.xml.pref_settings);
        findPreference(getString(R.string.settings_number_of_items_key)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.settings_text_size_key)).setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Globals.come_from_settings = true;
        return true;
    }
}
