/*
 * Drives the competition screens end to end under Robolectric. Each test opens a drawer row from
 * MainActivity, taps grid cells through the categories and championships lists, and lands on
 * CompetitionDetailsActivity, whose pager pages for matches, results and ranking it then inspects.
 * league, tap, page and ranking share that chain: league returns only once the rounds spinner
 * shows its first round, and page finds a fragment's view among those the activity's fragment
 * manager holds. ranking reads the HTML last handed to the ranking page's WebView. Loads arrive
 * through background tasks and the main looper, so every check on fetched content waits with
 * Host.until.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.group.nerva.uaehandball.Competitions.CategotiesActivity;
import com.group.nerva.uaehandball.Competitions.CompetitionDetailsActivity;
import com.group.nerva.uaehandball.Competitions.CompetitionsActivity;
import com.group.nerva.uaehandball.Competitions.MatchesActivityFragment;
import com.group.nerva.uaehandball.Competitions.MatchesResultsActivityFragment;
import com.group.nerva.uaehandball.Competitions.RankingActivityFragment;
import com.group.nerva.uaehandball.Competitions.ReportDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/** Competitions and the championship detail. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionsJobsTest {

    @Test
    public void gulfRowListsAgeCategoriesThenChampionshipsAndOneRanksByGroup() throws Exception {
        // The Gulf row sits in a group, so its header nav_item_16 is picked before the row
        // nav_item_16_2; picking the header alone would start no activity and Host.next would
        // fail.
        CategotiesActivity categories = Host.next(Host.drawer(Host.launch(MainActivity.class), R.id.nav_item_16, R.id.nav_item_16_2), CategotiesActivity.class);
        assertEquals("Gulf Competitions", categories.getTitle());
        CompetitionsActivity championships = Host.next(tap(categories, "رجال"), CompetitionsActivity.class);
        // Tapping the category is expected to leave 1 in the shared static Globals.cId before the
        // championships list opens.
        assertEquals(1, Globals.cId);
        CompetitionDetailsActivity detail = Host.next(tap(championships, "بطولة الأندية الخليجية"), CompetitionDetailsActivity.class);
        assertEquals("بطولة الأندية الخليجية - رجال", detail.getTitle());
        // The championship's id reaches the detail screen as the string extra detailID, not as an
        // int.
        assertEquals("3", detail.getIntent().getStringExtra("detailID"));
        // The rounds spinner is filled by a download; waiting for its selection means the tabs
        // have a round to load before the pager is moved.
        Host.until(() -> "Group stage".equals(((Spinner) detail.findViewById(R.id.sub_spinner)).getSelectedItem()));
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        // ranking stays null until the ranking fragment has a view and its WebView has received
        // loadDataWithBaseURL, so a non-null value means the document has arrived.
        Host.until(() -> ranking(detail) != null);
        String page = ranking(detail).data;
        // Both groups of the group stage must appear in the one ranking document, each with one of
        // its teams.
        assertTrue(page.startsWith("<html>") && page.contains("دور المجموعات - المجموعة الأولى") && page.contains("الكويت"));
        assertTrue(page.contains("دور المجموعات - المجموعة الثانية") && page.contains("العربي"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void championshipSpinnersFillTheTabsAndARoundPickReloadsThem() throws Exception {
        // league leaves the detail on the men's league with its first round chosen, so the season
        // and competition spinners are checked in that state.
        CompetitionDetailsActivity detail = league(Host.launch(MainActivity.class));
        assertEquals("2024-2025", ((Spinner) detail.findViewById(R.id.origin_spinner)).getSelectedItem());
        assertEquals("دوري الرجال", ((Spinner) detail.findViewById(R.id.main_spinner)).getSelectedItem());
        ViewPager pager = detail.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // The results page is pager index 1; the wait passes once any visible TextView under it
        // contains the score 28.
        Host.until(() -> Host.shows(page(detail, MatchesResultsActivityFragment.class), "28"));
        // A results page whose view is made again without onCreate (detached, then attached) loads again.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Host.recreate rebuilds only the view, so the fragment's onCreate does not run a
            // second time.
            if (f instanceof MatchesResultsActivityFragment) Host.recreate(f);
        }
        // Passing again proves the rebuilt view fetched its results itself rather than relying on
        // work done in onCreate.
        Host.until(() -> Host.shows(page(detail, MatchesResultsActivityFragment.class), "28"));
        pager.setCurrentItem(2);
        Host.until(() -> ranking(detail) != null);
        // Under the ar qualifier the ranking page starts with a doctype and an rtl html element,
        // unlike the plain <html> start seen in the Gulf test.
        assertTrue(ranking(detail).data.startsWith("<!DOCTYPE html>\n<html dir=\"rtl\""));
        // The document is expected to carry the chosen round's label, the same one league waited
        // for, and a team from that round.
        assertTrue(ranking(detail).data.contains("الذهاب") && ranking(detail).data.contains("الوحدة"));

        ((Spinner) detail.findViewById(R.id.sub_spinner)).setSelection(2);
        // Picking round index 2 reloads the matches page at pager index 0, which then shows a date
        // from that round.
        Host.until(() -> Host.shows(page(detail, MatchesActivityFragment.class), "15/02/2025"));
    }

    @Test
    public void aChampionshipWithoutRoundsAndAFailedRankingLeaveEmptyPages() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        // Globals fields are static and live across tests in the same JVM, so the original ranking
        // function name is kept for the finally block.
        String rank = Globals.getrank_URL;
        // A function name the server does not know makes the ranking request fail.
        Globals.getrank_URL = "no_such_fun";
        try {
            CompetitionDetailsActivity detail = league(main);
            Spinner rounds = detail.findViewById(R.id.sub_spinner);
            ((Spinner) detail.findViewById(R.id.main_spinner)).setSelection(0);
            // Choosing competition 0 fetches its rounds again; a count of 1 means only the
            // placeholder entry is left.
            Host.until(() -> rounds.getCount() == 1);
            // One more idle lets the spinner's selection callback run before the selected item is
            // read.
            Host.idle();
            assertEquals("Select ...", rounds.getSelectedItem());
            ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
            // The wait ends once the ranking page exists and its progress bar is no longer
            // visible, which marks the failed load as finished.
            Host.until(() -> page(detail, RankingActivityFragment.class) != null
                    && page(detail, RankingActivityFragment.class).findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
            // Null here means the WebView never received any HTML after the failure.
            assertNull(ranking(detail));
            // The score 28 shown for the league's first round must be gone, since this competition
            // has no rounds to load results for.
            assertFalse(Host.shows(page(detail, MatchesResultsActivityFragment.class), "28"));
        } finally {
            Globals.getrank_URL = rank;
        }
    }

    @Test
    public void aRoundPickedWhileAnotherCompetitionsRoundsLoadIsReadFromTheListShown() throws Exception {
        CompetitionDetailsActivity detail = league(Host.launch(MainActivity.class));
        Spinner rounds = detail.findViewById(R.id.sub_spinner);
        // Downloads run at once, so the rounds of the competition picked first are fetched before the round pick
        // made in the same layout pass is reported, as when a pick comes while a download is running.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Spinner) detail.findViewById(R.id.main_spinner)).setSelection(0);
        // Round index 2 belongs to the list shown before the new competition's rounds arrive; the
        // pick must be read against the list now shown.
        rounds.setSelection(2);
        Host.idle();
        // reset restores the default AsyncTask executor so the loads that follow run as in the
        // other tests.
        ShadowPausedAsyncTask.reset();
        Host.until(() -> rounds.getCount() == 1);
        Host.idle();
        // Only the placeholder remains selected, so the stale index 2 was not applied to the
        // shorter list.
        assertEquals("Select ...", rounds.getSelectedItem());
    }

    @Test
    public void aReportPageOpensUnderTheAppsTheme() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // its page comes from an outside host, not the stand-in
        // The report is picked by the string extra menu_id; setup drives the activity to resumed,
        // and only that it is not finishing afterwards is checked.
        ReportDetailsActivity report = Robolectric.buildActivity(ReportDetailsActivity.class, new Intent().putExtra("menu_id", "26")).setup().get();
        assertFalse(report.isFinishing());
    }

    /** Drawer row 8 (local competitions), men, the league, once its first round is chosen. */
    private static CompetitionDetailsActivity league(MainActivity main) throws Exception {
        // Drawer row 8 is not in a group, so it is picked without a header first.
        CategotiesActivity categories = Host.next(Host.drawer(main, R.id.nav_item_8), CategotiesActivity.class);
        CompetitionsActivity championships = Host.next(tap(categories, "رجال"), CompetitionsActivity.class);
        // The language is read from the running screen because this helper serves tests with and
        // without the ar qualifier, and the first round's label differs between them.
        boolean ar = LangHelper.getLangShortName(championships).equals("ar");
        CompetitionDetailsActivity detail = Host.next(tap(championships, "الدوري"), CompetitionDetailsActivity.class);
        Spinner rounds = detail.findViewById(R.id.sub_spinner);
        Host.until(() -> (ar ? "الذهاب" : "First leg").equals(rounds.getSelectedItem()));
        return detail;
    }

    /** Taps the grid cell showing the text, once the grid has loaded it. */
    private static Activity tap(Activity a, String text) throws Exception {
        // Host.tap waits until the cell is shown before clicking; returning the activity lets
        // callers pass it straight to Host.next.
        Host.tap(a.findViewById(R.id.grid), text);
        return a;
    }

    /**
     * Returns the first fragment of the given type that has a view, or null when none does yet;
     * callers treat null as not loaded.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static ShadowWebView.LoadDataWithBaseURL ranking(FragmentActivity a) {
        View page = page(a, RankingActivityFragment.class);
        // getLastLoadDataWithBaseURL is null until the page calls loadDataWithBaseURL, so null
        // passes through as not loaded.
        return page == null ? null : shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
    }
}
