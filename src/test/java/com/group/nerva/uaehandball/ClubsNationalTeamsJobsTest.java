/*
 * Robolectric tests that reach clubs, halls and national teams from the drawer or from
 * CategoryActivity, tap cells in pager grids, and check the ids and names passed in the next
 * screen's intent, the titles, and the text or HTML the pages show. drawer launches MainActivity
 * and passes rows to Host.drawer, club opens a club from the clubs category grid, page selects a
 * pager tab and returns its fragment's view, tap taps a grid cell by its text and html reads a
 * WebView's last loadData. One test checks that a fragment's grid reloads after a back stack round
 * trip.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.group.nerva.uaehandball.Categories.CategoryActivity;
import com.group.nerva.uaehandball.Clubs.ClubActivity;
import com.group.nerva.uaehandball.Clubs.ClubDetailsActivity;
import com.group.nerva.uaehandball.Clubs.GlobalDetailActivity;
import com.group.nerva.uaehandball.Clubs.ReportsActivity;
import com.group.nerva.uaehandball.Halls.HallActivity;
import com.group.nerva.uaehandball.NationalTeam.NationalTeamActivity;
import com.group.nerva.uaehandball.NationalTeam.NationalTeamDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Clubs and national teams. */
@RunWith(RobolectricTestRunner.class)
public class ClubsNationalTeamsJobsTest {

    @Test
    public void aClubsCoachSquadGamesAndPlayerOpenFromTheClubsRow() throws Exception {
        ClubActivity club = club("Sharjah");
        assertEquals("Sharjah Club", club.getTitle());
        // Opening the club also sets Globals.club_id, which later screens can read.
        assertEquals("2", Globals.club_id);
        GlobalDetailActivity coach = Host.next(tap(club, 0, "سالم راشد"), GlobalDetailActivity.class);
        // The coach's id reaches the detail screen as the detailID extra.
        assertEquals("502", coach.getIntent().getStringExtra("detailID"));

        ClubDetailsActivity squad = Host.next(tap(club, 1, "رجال"), ClubDetailsActivity.class);
        assertEquals("الشارقة - رجال Squad", squad.getTitle());
        // Tabs 0 and 1 of the squad screen each load their own data; page selects a tab before
        // reading it.
        Host.until(() -> Host.shows(page(squad, 0), "28"));
        Host.until(() -> Host.shows(page(squad, 1), "15/02/2025"));
        GlobalDetailActivity player = Host.next(tap(squad, 2, "محمد عبدالله"), GlobalDetailActivity.class);
        assertEquals("2001", player.getIntent().getStringExtra("detailID"));
        assertTrue(html(player.findViewById(R.id.webView)).contains("1997-11-30"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void inArabicAClubAndASquadOpenOnTheirInfoPages() throws Exception {
        ClubActivity club = club("العين");
        assertEquals("نادي العين", club.getTitle());
        assertTrue(html(page(club, 2).findViewById(R.id.webView)).contains("أبوظبي"));
        GlobalDetailActivity coach = Host.next(tap(club, 0, "يوسف كمال"), GlobalDetailActivity.class);
        String shown = html(coach.findViewById(R.id.webView));
        // indexOf equals lastIndexOf when the label occurs once, and also when it is absent, both
        // then giving -1; two occurrences give different indexes and fail.
        assertEquals(shown.indexOf("تاريخ الميلاد"), shown.lastIndexOf("تاريخ الميلاد"));

        ClubDetailsActivity squad = Host.next(tap(club, 1, "شباب"), ClubDetailsActivity.class);
        // The Arabic youth squad row opens on tab 3, not the first tab.
        assertEquals(3, ((ViewPager) squad.findViewById(R.id.pager)).getCurrentItem());
        String team = html(page(squad, 3).findViewById(R.id.webView));
        assertTrue(team.contains("العين"));
        assertTrue(team.contains("بطل كأس الشباب"));
    }

    @Test
    public void theCoachesGridComesBackFromTheBackStack() throws Exception {
        FragmentActivity host = Host.launch(FragmentActivity.class);
        FragmentManager fm = host.getSupportFragmentManager();
        // commitNow adds the fragment at once, before its grid is checked.
        fm.beginTransaction().add(android.R.id.content, ReportsActivity.newInstance(3722, 1)).commitNow();
        Host.until(() -> Host.shows(host, "يوسف كمال"));
        // Replacing it with an empty fragment on the back stack destroys its view, and popping
        // brings the reports fragment back with a new one.
        fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        // back from the back stack, the new view's grid is loaded again
        Host.until(() -> Host.shows(host, "يوسف كمال"));
    }

    @Test
    public void aNationalTeamsRowOpensItsCategoryAndAPlayer() throws Exception {
        // drawer taps the group header and then row 7_5; the pager must start on the Women tab.
        NationalTeamActivity teams = Host.next(drawer(R.id.nav_item_7, R.id.nav_item_7_5), NationalTeamActivity.class);
        ViewPager pager = teams.findViewById(R.id.pager);
        assertEquals("Women", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        NationalTeamDetailActivity player = Host.next(tap(teams, 4, "مريم أحمد"), NationalTeamDetailActivity.class);
        assertTrue(Host.shows(player, "مريم أحمد"));
        assertTrue(html(player.findViewById(R.id.webView)).contains("10/10/2001"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void inArabicTheMenRowOpensTheLastTabWithTheMen() throws Exception {
        NationalTeamActivity teams = Host.next(drawer(R.id.nav_item_7, R.id.nav_item_7_1), NationalTeamActivity.class);
        ViewPager pager = teams.findViewById(R.id.pager);
        // In Arabic the men row opens tab 7, the last one.
        assertEquals(7, pager.getCurrentItem());
        assertEquals("الرجال", pager.getAdapter().getPageTitle(7));
        Host.until(() -> Host.shows(page(teams, 7), "أحمد سالم"));
    }

    @Test
    public void theHallsAndNationalTeamsGridsOpenAHallAndATeam() throws Exception {
        Host.launch(MainActivity.class);
        // Globals.mId picks what CategoryActivity lists here: 7777 the halls and 5555 the national
        // teams.
        Globals.mId = 7777;
        try {
            CategoryActivity halls = Host.launch(CategoryActivity.class);
            assertTrue(Host.shows(halls, "Halls"));
            HallActivity hall = Host.next(tap(halls, 0, "Al Wahda"), HallActivity.class);
            assertEquals("Al Wahda", hall.getIntent().getStringExtra("detailName"));
            assertEquals("3", hall.getIntent().getStringExtra("detailID"));

            Globals.mId = 5555;
            CategoryActivity teams = Host.launch(CategoryActivity.class);
            NationalTeamActivity women = Host.next(tap(teams, 0, "سيدات"), NationalTeamActivity.class);
            assertEquals("سيدات", women.getIntent().getStringExtra("detailName"));
            assertEquals("9", women.getIntent().getStringExtra("detailID"));
        } finally {
            // Reset in finally so the value does not carry into other tests, even when an
            // assertion fails.
            Globals.mId = 0;
        }
    }

    private static Activity drawer(int... rows) {
        // Each call launches its own MainActivity and passes the rows on to Host.drawer.
        return Host.drawer(Host.launch(MainActivity.class), rows);
    }

    private static ClubActivity club(String name) throws Exception {
        CategoryActivity clubs = Host.next(drawer(R.id.nav_item_6), CategoryActivity.class);
        return Host.next(tap(clubs, 0, name), ClubActivity.class);
    }

    /** The view of the pager's page, once shown. */
    private static View page(Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.pager);
        // Host.idle runs between selecting the tab and reading it, and instantiateItem for that
        // position returns the fragment the adapter holds.
        pager.setCurrentItem(position);
        Host.idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Taps the cell showing the text in the grid of the pager's page, once loaded. */
    private static Activity tap(Activity a, int position, String text) throws Exception {
        Host.tap(page(a, position).findViewById(R.id.grid), text);
        // Returns the same activity so the caller can pass it straight to Host.next.
        return a;
    }

    private static String html(WebView wv) {
        // Reads the data of the WebView's last loadData call.
        return shadowOf(wv).getLastLoadData().data;
    }
}
