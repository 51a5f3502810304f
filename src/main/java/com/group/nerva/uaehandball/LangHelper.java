package com.group.nerva.uaehandball;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Language and screen helpers. The language is the one of the strings in use: values gives "en" and
 * values-ar gives "ar", so the device's locale chooses it.
 */
public class LangHelper {

    public static String getLangShortName(Context context) {
        return context.getString(R.string.lang_short_name);
    }

    public static String getDisplayShortName(Context context) {
        return context.getString(R.string.lang_display_name);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** A server date such as "2024-03-05 18:30:00" as "05/03/2024"; anything else is returned as it is. */
    public static String formatDate(String date) {
        if (date == null || date.length() < 10) return date == null ? "" : date;
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.substring(0, 10));
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Wraps a page's HTML so that the WebView shows it in the app's font. */
    public static String getStyledFont(String html) {
        return "<html><head><style type=\"text/css\">@font-face {font-family: Cairo; "
                + "src: url(\"file:///android_asset/fonts/Cairo-Regular.ttf\")} "
                + "body {font-family: Cairo;}</style></head><body>" + html + "</body></html>";
    }

    public static void clearAsyncTask(AsyncTask<?, ?, ?> task) {
        task.cancel(true);
    }
}
