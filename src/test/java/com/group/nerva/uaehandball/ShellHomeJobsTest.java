/*
 * Drives MainActivity and the screens it opens under Robolectric: the toolbar, the drawer's
 * expandable groups, the country spinner, the settings, the Arabic layout, the ten-card home feed
 * and where its taps lead. Each test launches the home screen through Host and then calls feed(),
 * which waits until all ten cards are laid out. The other helpers find clickable views, read the
 * address of a started ACTION_VIEW and tap the toolbar's home button. Globals fields are static
 * and shared by every test in the JVM, so the failed-load test swaps two addresses and restores
 * them in a finally block.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.group.nerva.uaehandball.Albums.PhotoPagerActivity;
import com.group.nerva.uaehandball.Categories.CategoryActivity;
import com.group.nerva.uaehandball.FacebookStyle.ParentAdapter;
import com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity;
import com.group.nerva.uaehandball.model.ItemImage;
import com.group.nerva.uaehandball.model.ItemList;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The drawer, country spinner, settings, language, home feed and home actions. */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeJobsTest {

    /**
     * The ten card titles in feed order, checked against each card's tvTitle. Other tests reach
     * cards by these indexes: 1 is Federation NEWS, 2 the calendar, 5 NEWS, 6 the photo albums and
     * 7 the friendly sites.
     */
    private static final String[] CARDS = {"Upcoming matches", "Federation NEWS", "Federation Calendar", "Clubs NEWS",
            "National Tems NEWS", "NEWS", "Photos albums", "Friendly sites", "Our Partners", "Sponsors"};

    @Test
    public void startShowsTheToolbarTheDrawerAndTheHome() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        assertEquals("UAE Handball", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        // Menu.size() also counts items that are hidden, such as the rows of collapsed groups, so
        // adding or removing any drawer entry changes this 56.
        assertEquals(56, ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().size());
        boolean home = false;
        // The |= keeps the flag true once any fragment of the support manager is a HomeFragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) home |= f instanceof HomeFragment;
        assertTrue(home);
        feed(a);
    }

    @Test
    public void drawerOpensClosesExpandsGroupsAndOpensARow() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        NavigationView nav = a.findViewById(R.id.nav_view);
        // homeButton also steps the slide animation, so isDrawerOpen reflects the finished state
        // rather than a drawer still moving.
        homeButton(a);
        assertTrue(drawer.isDrawerOpen(nav));
        Menu m = nav.getMenu();
        // A group header acts as a toggle. The first tap shows its rows and switches its icon to
        // the down triangle, and the second tap hides them and restores the right triangle.
        m.performIdentifierAction(R.id.nav_item_4, 0);
        assertTrue(m.findItem(R.id.nav_item_4_2).isVisible());
        // getCreatedFromResId tells which drawable resource the icon was inflated from, so the
        // check works on the resource id rather than on pixels.
        assertEquals(R.drawable.down_triangle, shadowOf(m.findItem(R.id.nav_item_4).getIcon()).getCreatedFromResId());
        m.performIdentifierAction(R.id.nav_item_4, 0);
        assertFalse(m.findItem(R.id.nav_item_4_2).isVisible());
        assertEquals(R.drawable.right_triangle, shadowOf(m.findItem(R.id.nav_item_4).getIcon()).getCreatedFromResId());
        homeButton(a);
        assertFalse(drawer.isDrawerOpen(nav));

        // Expands group 4 again while the drawer is closed, then picks its second row.
        m.performIdentifierAction(R.id.nav_item_4, 0);
        m.performIdentifierAction(R.id.nav_item_4_2, 0);
        BoardActivity board = Host.next(a, BoardActivity.class);
        // Row 4_2 opens BoardActivity on pager page 1, and MainActivity finishes instead of
        // staying beneath it.
        assertEquals(1, ((ViewPager) board.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(a.isFinishing());
        ((NavigationView) board.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_1, 0);
        // BoardActivity has its own drawer, and its first item leads back to MainActivity.
        Host.next(board, MainActivity.class);
    }

    @Test
    public void countryPickIsStoredAndReopensTheScreen() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        Spinner spinner = countries(a);
        // The spinner holds four countries. Position 3 is expected to store country id 30.
        assertEquals(4, spinner.getCount());
        spinner.setSelection(3);
        // Lets the selection listener run before the preference is read.
        Host.idle();
        // The default 1 differs from the expected 30, so the assertion fails if nothing was
        // written.
        assertEquals(30, a.getSharedPreferences("ShaPreferences", 0).getInt("countryid", 1));
        assertTrue(a.isFinishing());
        // The restarted MainActivity reads the stored id back and preselects position 3.
        assertEquals(3, countries(Host.next(a, MainActivity.class)).getSelectedItemPosition());
    }

    @Test
    public void settingsChangeTheNewsPageSizeAndTheDetailTextSize() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        // Opens the settings through the toolbar's settings menu item, as a user tap would.
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        SettingsActivity settings = Host.next(a, SettingsActivity.class);
        // Sets five news items per page, which the NEWSActivity grid checks further down.
        pick(settings, R.string.settings_number_of_items_key, "5");
        // Text size value 3 is expected to come out as WebSettings.TextSize.LARGER in the detail
        // WebView.
        pick(settings, R.string.settings_text_size_key, "3");

        // findViewById returns the first mImageView in card 1 (Federation NEWS), so this taps its
        // first tile, which opens the detail page.
        feed(a).getChildAt(1).findViewById(R.id.mImageView).performClick();
        WebView body = Host.next(a, GlobalDetailActivity.class).findViewById(R.id.webView);
        assertEquals(WebSettings.TextSize.LARGER, body.getSettings().getTextSize());

        Menu m = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        m.performIdentifierAction(R.id.nav_item_13, 0);
        // Row 4 of group 13 opens NEWSActivity. Its grid loads asynchronously, so the count is
        // read only after it becomes non-zero, and it must equal the page size of 5 set above.
        m.performIdentifierAction(R.id.nav_item_13_4, 0);
        GridView list = Host.next(a, NEWSActivity.class).findViewById(R.id.grid);
        Host.until(() -> list.getCount() > 0);
        assertEquals(5, list.getCount());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicMirrorsTabsTitlesAndLayout() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        // The "ar" qualifier alone must turn the whole window right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, a.getWindow().getDecorView().getLayoutDirection());
        RecyclerView feed = feed(a);
        assertEquals("المباريات القادمة", title(feed, 0));
        assertEquals("الرعاة", title(feed, 9));
        // Card 6's "more" button opens MediaCenterActivity with the albums tab already selected.
        feed.getChildAt(6).findViewById(R.id.tvBtnMore).performClick();
        ViewPager media = Host.next(a, MediaCenterActivity.class).findViewById(R.id.pager);
        assertEquals("ألبومات الصور", media.getAdapter().getPageTitle(media.getCurrentItem()).toString());

        Menu m = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        m.performIdentifierAction(R.id.nav_item_2, 0);
        m.performIdentifierAction(R.id.nav_item_2_1, 0);
        ViewPager about = Host.next(a, AboutCompanyActivity.class).findViewById(R.id.pager);
        // Row 1 of group 2 opens AboutCompanyActivity on page 7, and the page title there must be
        // the Arabic one.
        assertEquals(7, about.getCurrentItem());
        assertEquals("نبذة عن الإتحاد", about.getAdapter().getPageTitle(7).toString());
    }

    @Test
    public void homeFeedShowsTenCardsAndSaysWhenOneIsEmpty() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        RecyclerView feed = feed(a);
        // The expected tile count of each card, in CARDS order. Only card 5 (NEWS) has four tiles.
        int[] tiles = {3, 3, 2, 2, 2, 4, 2, 2, 2, 2};
        for (int i = 0; i < 10; i++) {
            assertEquals(CARDS[i], title(feed, i));
            assertEquals(tiles[i], ((RecyclerView) feed.getChildAt(i).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        assertTrue(Host.shows(feed.getChildAt(0), "الشارقة"));
        assertTrue(Host.shows(feed.getChildAt(2), "أجندة شهر فبراير"));
        assertTrue(Host.shows(feed.getChildAt(6), "نهائي الكأس"));
        View[] tile = tiles(feed.getChildAt(5).findViewById(R.id.recyclerView));
        // In the NEWS card, the first tile must be more than twice as wide as the second.
        assertTrue(tile[0].getWidth() > 2 * tile[1].getWidth());
        int white = ContextCompat.getColor(a, R.color.white_color);
        assertEquals(white, ((ColorDrawable) a.findViewById(R.id.listView).getBackground()).getColor());

        // Kept so that its loaded rows can be bound again onto holders that showed empty rows.
        ParentAdapter full = (ParentAdapter) feed.getAdapter();
        List<ItemList> empty = new ArrayList<>();
        // Ten lists with ids 0 to 9, empty titles and no images stand for a server that returned
        // nothing.
        for (int i = 0; i < 10; i++) empty.add(new ItemList(i, "", new ArrayList<ItemImage>()));
        ParentAdapter none = new ParentAdapter(a, empty, 6, 3);
        feed.setAdapter(none);
        Host.idle();
        // Empty lists must show their placeholder texts. No card may show the Federation NEWS
        // title.
        assertTrue(Host.shows(feed, "No upcoming matches!"));
        assertTrue(Host.shows(feed, "No Agenda!"));
        assertFalse(Host.shows(feed, "Federation NEWS"));

        // a card that showed an empty agenda or an empty news row, bound again to a row with data
        for (int[] rows : new int[][] {{2, 1}, {5, 0}}) {
            // The holder first shows an empty row, then is rebound to a full one, and every
            // visibility set for the empty case must be undone. With {2, 1}, the empty calendar is
            // followed by Federation NEWS; with {5, 0}, the empty NEWS card is followed by
            // Upcoming matches.
            ParentAdapter.MyViewHolder card = none.onCreateViewHolder(feed, 0);
            none.onBindViewHolder(card, rows[0]);
            full.onBindViewHolder(card, rows[1]);
            assertEquals(View.VISIBLE, card.cardView.getVisibility());
            assertEquals(View.GONE, card.relativeLayout.getVisibility());
            assertEquals(View.VISIBLE, card.tvButton.getVisibility());
            // Full row 0 must use 4 grid columns and full row 1 must use 3, so the expected span
            // follows rows[1].
            assertEquals(rows[1] == 0 ? 4 : 3, ((GridLayoutManager) card.recyclerView.getLayoutManager()).getSpanCount());
        }
        // an agenda entry without a link opens nothing
        empty.get(2).getImages().add(new ItemImage(1, "", "", "Agenda", 2, "", "2025-02-01"));
        feed.setAdapter(new ParentAdapter(a, empty, 6, 3));
        Host.idle();
        feed.getChildAt(2).findViewById(R.id.main_view).performClick();
        // A null from getNextStartedActivity means the tap started no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedOrEmptyLoadStillShowsTheFeed() throws Exception {
        Host.idle(); // starts the stand-in first, whose address Globals reads once
        // The original addresses are saved so the finally block can restore them for later tests.
        String games = Globals.getall_upcoming_games_URL, albums = Globals.allalbums_URL;
        // no upcoming games (the answer then has no data array), and the albums request fails
        Globals.getall_upcoming_games_URL = "getsquad_upcoming_games&id=0";
        // A fun name the server doesn't know, so the albums request fails.
        Globals.allalbums_URL = "no_such_fun";
        try {
            MainActivity a = Host.launch(MainActivity.class);
            RecyclerView feed = feed(a);
            assertTrue(Host.shows(feed.getChildAt(0), "No upcoming matches!"));
            // A failed album load must hide card 6 entirely rather than show an empty card.
            assertEquals(View.GONE, feed.getChildAt(6).getVisibility());
            // The progress bar must be hidden even though one request failed.
            assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        } finally {
            // Globals is static, so leaving these addresses changed would break every later test
            // in the same JVM.
            Globals.getall_upcoming_games_URL = games;
            Globals.allalbums_URL = albums;
        }
    }

    @Test
    public void aRecreatedHomeShowsEachCardAndBannerOnceAndLeavingItStopsTheSlider() throws Exception {
        // Snapshot taken before launch, so any timer thread started by the banner slider is an
        // extra entry.
        Set<Thread> timers = timers();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        feed(a);
        // Recreates the home fragment so that its loads run a second time.
        Host.recreate(a.getSupportFragmentManager().findFragmentById(R.id.container));
        RecyclerView feed = a.findViewById(R.id.recycler_view);
        ViewPager pager = ((PagerContainer) a.findViewById(R.id.pager_container)).getViewPager();
        Host.until(() -> feed.getAdapter() != null && pager.getAdapter() != null);
        // Exactly 10 cards and 3 banner pages prove the second load replaced the first rather than
        // appending to it.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals(3, pager.getAdapter().getCount());
        home.pause().stop().destroy();
        // Passes once every live Timer- thread was already alive before launch, that is, once the
        // slider's timer has ended after destroy.
        Host.until(() -> timers.containsAll(timers()));
    }

    @Test
    public void homeActionsOpenTheirScreensAndAddresses() throws Exception {
        MainActivity a = Host.launch(MainActivity.class);
        RecyclerView feed = feed(a);
        feed.getChildAt(6).findViewById(R.id.tvBtnMore).performClick();
        ViewPager media = Host.next(a, MediaCenterActivity.class).findViewById(R.id.pager);
        // The "more" button of the albums card must select the tab titled "Photo albums".
        assertEquals("Photo albums", media.getAdapter().getPageTitle(media.getCurrentItem()).toString());
        feed.getChildAt(3).findViewById(R.id.tvBtnMore).performClick();
        Host.next(a, NEWSActivity.class);
        // The Clubs NEWS "more" button opens NEWSActivity with Globals.mId set to 23.
        assertEquals(23, Globals.mId);

        feed.getChildAt(1).findViewById(R.id.mImageView).performClick();
        Intent news = Host.next(a, GlobalDetailActivity.class).getIntent();
        assertEquals("1", news.getStringExtra("menu_id"));
        assertEquals("1", news.getStringExtra("detailID"));
        // A Federation NEWS tile passes its menu id, item id and title as string extras.
        assertEquals("الاتحاد يعلن جدول الدوري الجديد", news.getStringExtra("detailName"));
        feed.getChildAt(6).findViewById(R.id.mImageView).performClick();
        assertEquals("1", Host.next(a, PhotoPagerActivity.class).getIntent().getStringExtra("albumID"));
        // Index 2 counts every clickable view under listView in depth-first order. That view must
        // open CategoryActivity with mId 46.
        tiles(a.findViewById(R.id.listView))[2].performClick();
        Host.next(a, CategoryActivity.class);
        assertEquals(46, Globals.mId);

        feed.getChildAt(7).findViewById(R.id.mImageView).performClick();
        // The friendly sites tile, the calendar entry and image_view23 each open their address in
        // an ACTION_VIEW intent.
        assertEquals("https://www.olympic.example", viewed(a));
        feed.getChildAt(2).findViewById(R.id.main_view).performClick();
        assertEquals("https://www.sports-federation.example/SD08/msf/docs/agenda-02.pdf", viewed(a));
        a.findViewById(R.id.image_view23).performClick();
        assertEquals("https://www.facebook.com/example_club", viewed(a));
    }

    /** Waits for the home feed's ten cards. */
    private static RecyclerView feed(Activity a) throws Exception {
        RecyclerView feed = a.findViewById(R.id.recycler_view);
        // getChildCount counts only the attached card views, so the wait ends only when all ten
        // cards are laid out at once.
        Host.until(() -> feed.getChildCount() == 10);
        return feed;
    }

    private static String title(RecyclerView feed, int card) {
        return ((TextView) feed.getChildAt(card).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The live timer threads. */
    private static Set<Thread> timers() {
        Set<Thread> found = new HashSet<>();
        // java.util.Timer names its threads "Timer-" followed by a number unless it is given a
        // name.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) found.add(t);
        return found;
    }

    /** The clickable views under v, in order: the tiles of a card or of the category grid. */
    private static View[] tiles(View v) {
        List<View> found = new ArrayList<>();
        // Collects views depth-first with parents before children, so siblings keep their layout
        // order.
        collect(v, found);
        return found.toArray(new View[0]);
    }

    private static void collect(View v, List<View> found) {
        if (v.hasOnClickListeners()) found.add(v);
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The address of the ACTION_VIEW the activity started last. */
    private static String viewed(Activity a) {
        // getNextStartedActivity removes the intent it returns from Robolectric's record of
        // started activities. If nothing was started it returns null, and getAction then throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    /** Taps the toolbar's home button and lets the drawer slide. */
    private static void homeButton(MainActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is the toolbar's ImageButton child, and every ImageButton
            // found is tapped.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Fifty steps of 20 ms give one second of looper time. computeScroll advances the drawer's
        // settle animation on each step.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static Spinner countries(MainActivity a) {
        // Idles first, because the spinner is the action view of a toolbar menu item.
        Host.idle();
        return (Spinner) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.spinner).getActionView();
    }

    /** Chooses a value of a settings row, as its dialog does. */
    private static void pick(SettingsActivity s, int key, String value) {
        ListPreference row = (ListPreference) s.findPreference(s.getString(key));
        // As the dialog does, the value is stored only when the change listener accepts it.
        // ListPreference.setValue does not call that listener itself.
        if (row.getOnPreferenceChangeListener().onPreferenceChange(row, value)) row.setValue(value);
    }
}
