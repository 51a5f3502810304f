/*
 * Shows one ready-made HTML page without fetching anything. onCreate reads
 * Globals.globalDetailsHtmlString, prefixes a right-to-left doctype for Arabic, wraps the text in
 * the app font and loads it into the WebView. The text size comes from the default shared
 * preferences, and the toolbar icon sends the user back to a fresh MainActivity. Fonts for native
 * views come from the Calligraphy wrapper set in attachBaseContext.
 */
package com.group.nerva.uaehandball.NationalTeam;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.MainActivity;
import com.group.nerva.uaehandball.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A national-team player's page: the HTML ReportsActivity left in Globals.globalDetailsHtmlString,
 * titled with the extra "detailName".
 */
public class NationalTeamDetailActivity extends FragmentActivity {

    WebView wv;
    String info;
    private SharedPreferences sharedPrefs;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);}
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_fragment);
        // Must be assigned before setTextSize, which reads it.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        wv = (WebView) findViewById(R.id.webView);
        setTextSize(wv);
        wv.setBackgroundColor(Color.TRANSPARENT);
        ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(View.INVISIBLE);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(Color.WHITE);
        // Needs an extras bundle in the starting intent; a missing detailName key leaves the title
        // empty.
        toolbarTitle.setText(getIntent().getExtras().getString("detailName"));
        ImageView toolbarImage = (ImageView) findViewById(R.id.toolbar_icon);
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared positions so the restarted home shows group 0 and LawsActivity
                // opens on tab 1. The flags clear the task, so this page and the screens under it
                // close.
                Globals.globalGroupPosition = 0;
                Globals.globalTabPosition = 1;
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        info = Globals.globalDetailsHtmlString;
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            try {forceRTLIfSupported();} catch (Exception e){e.printStackTrace();}
            info = "<!DOCTYPE html>\n<html dir=\"rtl\" lang=\"ar\">\n" + info;
        }
        // With a null encoding the text is taken as plain rather than base64; the charset in the
        // MIME type has the WebView read it as UTF-8.
        wv.loadData(LangHelper.getStyledFont(info), "text/html; charset=UTF-8", null);
    }

    private void setTextSize(WebView wv) {
        String textSize = sharedPrefs.getString(getString(R.string.settings_text_size_key), getString(R.string.settings_text_size_default));
        WebSettings webSettings = wv.getSettings();
        // Any stored value other than the three known ones leaves the WebView at its default text
        // size.
        if (textSize.equals(getString(R.string.settings_text_size_medium_value))) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textSize.equals(getString(R.string.settings_text_size_small_value))) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textSize.equals(getString(R.string.settings_text_size_large_value))) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
    }
}
