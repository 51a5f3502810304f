package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheDrawerAndTheHomeFeedFromTheServer() throws Exception {
        MainActivity activity = Host.launch(MainActivity.class);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(56, nav.getMenu().size());
        boolean home = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) home |= f instanceof HomeFragment;
        assertTrue(home);
        Host.until(() -> Host.shows(activity, "الاتحاد يعلن جدول الدوري الجديد"));
    }
}
