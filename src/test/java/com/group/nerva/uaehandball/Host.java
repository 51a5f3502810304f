package com.group.nerva.uaehandball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs the app's screens as the start command does, against the stand-in server. */
final class Host {

    static {
        standin.StandInServer.start();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that this one asked for, as Android's activity manager would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent + ", not " + expected.getSimpleName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets loads arrive until done holds, for at most ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (idleOnce() && !done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    private static boolean idleOnce() {
        idle();
        return true;
    }

    /** Whether a shown TextView under v holds the text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Picks the drawer rows in order, a group's header before its rows. */
    static Activity drawer(Activity from, int... rows) {
        for (int row : rows) ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(row, 0);
        return from;
    }

    /** Taps the grid cell showing the text, once the grid has loaded it. */
    static void tap(AdapterView<?> grid, String text) throws Exception {
        until(() -> shows(grid, text));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), text)) {
                int pos = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(grid.getChildAt(i), pos, grid.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** Detaches and re-attaches the fragment, as the back stack does: its view is built anew without onCreate. */
    static View recreate(Fragment f) {
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
        return f.getView();
    }
}
