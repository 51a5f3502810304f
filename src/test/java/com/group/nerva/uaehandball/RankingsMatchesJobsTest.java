/*
 * Opens the ranking screen from the drawer and the upcoming and played matches screens from the
 * home feed or a club's squad, then reads their ViewPager pages. Pages come from a
 * FragmentStatePagerAdapter, whose instantiateItem returns the fragment already held for a
 * position when there is one, so page and recreated reach the live fragment without moving the
 * pager. web reads the HTML a page's WebView received through loadDataWithBaseURL, empty until
 * then. Two tests switch RuntimeEnvironment to the ar qualifier midway and open the screen again,
 * so the same activity is checked in both layouts.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.group.nerva.uaehandball.Clubs.ClubDetailsActivity;
import com.group.nerva.uaehandball.Matches.AllUpComingMatchesActivity;
import com.group.nerva.uaehandball.Matches.RankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Rankings and upcoming / played matches. */
@RunWith(RobolectricTestRunner.class)
public class RankingsMatchesJobsTest {

    @Test
    public void rankingRowOpensEightTabsOfRankingDocuments() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        ViewPager pager = ranking(main);
        assertEquals("Ranking", ((Activity) pager.getContext()).getTitle().toString());
        // Eight tabs, with tab 0, Men, current when the screen opens.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Men", pager.getAdapter().getPageTitle(0));
        // The Men tab keeps its bundled page; the next tab's document arrives whole, '#' and all.
        Host.until(() -> web(pager, 1).contains("<p style=\"color:#C62828\">ترتيب الشباب</p>"));
        // The Men tab receives no HTML string; it loads a bundled asset URL instead.
        assertEquals("", web(pager, 0));
        assertEquals("file:///android_asset/html/ranking.html", webView(pager, 0).getLastLoadedUrl());

        RuntimeEnvironment.setQualifiers("ar");
        // A fresh RankingActivity opened under ar reverses the tabs: position i becomes 7 - i, so
        // Men moves from 0 to 7 and is current, and the youth tab moves from 1 to 6.
        ViewPager ar = ranking((Activity) pager.getContext());
        assertEquals("الترتيب", ((Activity) ar.getContext()).getTitle().toString());
        assertEquals(7, ar.getCurrentItem());
        assertEquals("الرجال", ar.getAdapter().getPageTitle(7));
        Host.until(() -> web(ar, 6).contains("ترتيب الشباب"));
        assertTrue(web(ar, 6).contains("<html dir=\"rtl\" lang=\"ar\">"));
        assertEquals("", web(ar, 7));
        // Moving to tab 2 without animation makes the pager build that page and start its load.
        ar.setCurrentItem(2, false);
        // The tab 2 document keeps its image with an absolute URL.
        Host.until(() -> web(ar, 2).contains("<img src=\"https://www.sports-media.example/SD08/msf/docs/17.jpg\""));
    }

    @Test
    public void homeMoreShowsTheUpcomingGamesOfAllSquads() throws Exception {
        GridView grid = upcoming();
        // The home feed's more button leaves 99999 in the static Globals.mId.
        assertEquals(99999, Globals.mId);
        assertEquals("UAE Handball Federation", ((Activity) grid.getContext()).getTitle().toString());
        // getView with a null convertView builds row 1 fresh from the adapter, whatever the grid
        // currently shows.
        View row = grid.getAdapter().getView(1, null, grid);
        assertTrue(Host.shows(row, "العين") && Host.shows(row, "الوحدة") && Host.shows(row, "22/02/2025"));
        assertTrue(Host.shows(row, "من الساعة 18:00") && Host.shows(row, "حكم 1: علي حسن"));
        // The page's view built anew (back stack) loads the games again.
        View again = recreated(((Activity) grid.getContext()).findViewById(R.id.pager));
        Host.until(() -> ((GridView) again.findViewById(R.id.grid)).getCount() == 3);
        // After the rebuilt page loads, its progress bar is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.progress_bar).getVisibility());

        RuntimeEnvironment.setQualifiers("ar");
        // upcoming launches a new MainActivity, so it is built under the ar qualifier just set.
        Activity ar = (Activity) upcoming().getContext();
        assertEquals("إتحاد كرة اليد الإماراتي", ar.getTitle().toString());
        assertEquals("المباريات القادمة", ((ViewPager) ar.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
    }

    @Test
    public void playedGamesMarkWinnerDrawAndWithdrawalAndNoGamesLeaveTheGridEmpty() throws Exception {
        // Squad 301 has four played games.
        ViewPager squad = squad("301");
        GridView results = grid(squad);
        Host.until(() -> results.getCount() == 4);
        View draw = results.getAdapter().getView(0, null, results);
        // Row 0 is a draw, so neither team's winner mark is shown.
        assertEquals(View.GONE, draw.findViewById(R.id.iv_first_team_winner).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.iv_second_team_winner).getVisibility());
        View lost = results.getAdapter().getView(1, null, results);
        assertTrue(Host.shows(lost, "27") && Host.shows(lost, "حكم 3: سعيد عمر"));
        // In row 1 the second team won, and that side's mark is visible.
        assertEquals(View.VISIBLE, lost.findViewById(R.id.iv_second_team_winner).getVisibility());
        View withdrawn = results.getAdapter().getView(3, null, results);
        // Row 3 is a withdrawal; the first team is marked winner with 10 and the withdrawal label.
        assertTrue(Host.shows(withdrawn, "10") && Host.shows(withdrawn, "انسحاب"));
        assertEquals(View.VISIBLE, withdrawn.findViewById(R.id.iv_first_team_winner).getVisibility());
        View again = recreated(squad);
        Host.until(() -> ((GridView) again.findViewById(R.id.grid)).getCount() == 4);

        // Squad 302 has no games; the wait ends when the progress bar hides, and the grid is then
        // empty.
        View none = page(squad("302"));
        Host.until(() -> none.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertEquals(0, ((GridView) none.findViewById(R.id.grid)).getCount());
    }

    /** A squad's screen as the club's squads grid opens it. */
    private static ViewPager squad(String id) {
        // Queued work from earlier steps is drained before the static Globals.club_id is set as
        // the clubs screen would leave it.
        Host.idle();
        Globals.club_id = "3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubDetailsActivity.class)
                .putExtra("menu_id", "3711").putExtra("detailID", id).putExtra("detailName", "الوحدة");
        return Robolectric.buildActivity(ClubDetailsActivity.class, intent).setup().get().findViewById(R.id.pager);
    }

    private static ViewPager ranking(Activity from) throws Exception {
        ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_18, 0);
        return Host.next(from, RankingActivity.class).findViewById(R.id.pager);
    }

    private static GridView upcoming() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        Host.until(() -> feed.getChildCount() == 10);
        feed.getChildAt(0).findViewById(R.id.tvBtnMore).performClick();
        ViewPager pager = Host.next(main, AllUpComingMatchesActivity.class).findViewById(R.id.pager);
        // The upcoming matches screen has a single page.
        assertEquals(1, pager.getAdapter().getCount());
        GridView grid = grid(pager);
        Host.until(() -> grid.getCount() == 3);
        return grid;
    }

    /** The view of the page the pager shows. */
    private static View page(ViewPager pager) {
        return page(pager, pager.getCurrentItem());
    }

    private static View page(ViewPager pager, int position) {
        // instantiateItem is called outside a pager transaction here; it is used only to reach the
        // fragment already held for that position.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
    }

    /** The shown page, its view built anew as on return from the back stack. */
    private static View recreated(ViewPager pager) {
        return Host.recreate((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem()));
    }

    private static GridView grid(ViewPager pager) {
        return page(pager).findViewById(R.id.grid);
    }

    private static ShadowWebView webView(ViewPager pager, int position) {
        return shadowOf((WebView) page(pager, position).findViewById(R.id.webView));
    }

    /** What the page's WebView was last given to show. */
    private static String web(ViewPager pager, int position) {
        ShadowWebView w = webView(pager, position);
        // getLastLoadDataWithBaseURL is null until the page loads data, and that case reads as an
        // empty string.
        return w.getLastLoadDataWithBaseURL() == null ? "" : w.getLastLoadDataWithBaseURL().data;
    }
}
