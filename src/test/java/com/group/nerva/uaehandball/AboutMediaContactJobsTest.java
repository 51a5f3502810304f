/*
 * Robolectric tests that open screens from the navigation drawer and check the pager tab each
 * opens on, its title and its page content, first in English and then after switching the
 * qualifiers to "ar". row taps a drawer row, expanding its group header first when needed, and
 * returns the started activity; page reads the view of the pager's current fragment; find searches
 * a view tree; web reads what that page's WebView last loaded. The media test also follows grid
 * taps into a video intent and an album's photo pager.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.group.nerva.uaehandball.Account.ContactUsActivity;
import com.group.nerva.uaehandball.Albums.PhotoPagerActivity;
import com.group.nerva.uaehandball.LibraryBSA.LibraryBSAActivity;
import com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** About us, laws and board, association, services, library, media centre, contact us. */
@RunWith(RobolectricTestRunner.class)
public class AboutMediaContactJobsTest {

    @Test
    public void aboutRowsOpenTheirTabInBothLanguagesAndLaterPagesAreCards() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        ViewPager pager = row(main, R.id.nav_item_2, R.id.nav_item_2_5, AboutCompanyActivity.class).findViewById(R.id.pager);
        // Row 2_5 must land on tab 4 rather than the first tab.
        assertEquals(4, pager.getCurrentItem());
        assertEquals("Decisions", pager.getAdapter().getPageTitle(4));
        Host.until(() -> Host.shows(page(pager), "قرارات الجمعية العمومية"));
        // getItem builds a fresh fragment for position 8, so this checks which class the adapter
        // uses there without showing it.
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(8) instanceof SuperAwesomeCardFragment);

        // The qualifier change affects screens started after it; the next row is tapped in the
        // activity that owns the pager, so that screen's own drawer is used.
        RuntimeEnvironment.setQualifiers("ar");
        ViewPager ar = row((Activity) pager.getContext(), R.id.nav_item_2, R.id.nav_item_2_2, AboutCompanyActivity.class).findViewById(R.id.pager);
        assertEquals(6, ar.getCurrentItem());
        assertEquals("الرؤية", ar.getAdapter().getPageTitle(6));
        Host.until(() -> web(page(ar)).contains("رؤية الاتحاد"));
    }

    @Test
    public void lawsAndBoardRowsOpenTheirTabs() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        Activity laws = row(main, R.id.nav_item_3, R.id.nav_item_3_2, LawsActivity.class);
        ViewPager pager = laws.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        Host.until(() -> Host.shows(page(pager), "استمارة تسجيل لاعب"));

        RuntimeEnvironment.setQualifiers("ar");
        // Started from the laws screen, which shows that its drawer opens the board screen too.
        ViewPager board = row(laws, R.id.nav_item_4, R.id.nav_item_4_1, BoardActivity.class).findViewById(R.id.pager);
        assertEquals(1, board.getCurrentItem());
        assertEquals("مجلس الإدارة", board.getAdapter().getPageTitle(1));
        Host.until(() -> Host.shows(page(board), "عبدالله راشد"));
    }

    @Test
    public void associationServicesAndLibraryShowTheirPages() throws Exception {
        AboutAssociationActivity association = Host.launch(AboutAssociationActivity.class);
        Host.until(() -> web(page(association.findViewById(R.id.pager))).contains("نبذة عن الإمارات"));

        ViewPager services = Host.launch(OurServicesActivity.class).findViewById(R.id.pager);
        // false skips the smooth scroll, so the switch takes effect at once.
        services.setCurrentItem(4, false);
        assertEquals("Complaints and suggestions", services.getAdapter().getPageTitle(4));
        Host.until(() -> web(page(services)).contains("Complaints and suggestions."));

        ViewPager library = Host.launch(LibraryBSAActivity.class).findViewById(R.id.pager);
        Host.until(() -> web(page(library)).contains("مكتبة الاتحاد"));
    }

    @Test
    public void mediaCentreShowsAlbumsVideosAndPhotosAndAnAlbumItsPhotos() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        Activity media = row(main, R.id.nav_item_12, R.id.nav_item_12_3, MediaCenterActivity.class);
        ViewPager pager = media.findViewById(R.id.pager);
        Host.until(() -> Host.shows(page(pager), "تقرير مصور من النهائي"));
        pager.setCurrentItem(1, false);
        Host.until(() -> Host.shows(page(pager), "ملخص النهائي"));
        GridView videos = (GridView) find(page(pager), GridView.class);
        Host.until(() -> videos.getCount() == 3);
        while (videos.canScrollVertically(1)) videos.scrollListBy(videos.getHeight());
        // Clicks the third of the three videos; the check below reads the intent the activity
        // started next.
        videos.performItemClick(videos.getChildAt(videos.getChildCount() - 1), 2, 2);
        assertEquals("https://www.youtube.com/watch?v=", shadowOf(media).getNextStartedActivity().getDataString());
        pager.setCurrentItem(0, false);
        Host.until(() -> Host.shows(page(pager), "البطولة الخليجية"));

        GridView albums = (GridView) find(page(pager), GridView.class);
        // Clicks child 1 at position 1, the second album; the photo screen must be titled after it
        // and hold its two photos.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        PhotoPagerActivity photos = Host.next(media, PhotoPagerActivity.class);
        assertEquals("البطولة الخليجية", photos.getTitle().toString());
        Host.until(() -> ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount() == 2);
    }

    @Test
    public void contactRowLoadsTheContactPageOfTheLanguage() throws Exception {
        Activity main = Host.launch(MainActivity.class);
        // The contact row is top-level, so header is 0; row uses the header only when the row is
        // hidden.
        Activity contact = row(main, 0, R.id.nav_item_14, ContactUsActivity.class);
        Host.until(() -> web(page(contact.findViewById(R.id.pager))).endsWith("contactUsMobile_en.php"));

        RuntimeEnvironment.setQualifiers("ar");
        Activity ar = row(contact, 0, R.id.nav_item_14, ContactUsActivity.class);
        Host.until(() -> web(page(ar.findViewById(R.id.pager))).endsWith("contactUsMobile_ar.php"));
    }

    /** Taps the row's group header if the row is hidden, then the row, and starts the screen it asks for. */
    private static <T extends Activity> T row(Activity from, int header, int row, Class<T> expected) throws Exception {
        NavigationView nav = from.findViewById(R.id.nav_view);
        // performIdentifierAction on the header expands its group, and the assertion then fails
        // early if the row is still hidden.
        if (!nav.getMenu().findItem(row).isVisible()) nav.getMenu().performIdentifierAction(header, 0);
        assertTrue(nav.getMenu().findItem(row).isVisible());
        nav.getMenu().performIdentifierAction(row, 0);
        return Host.next(from, expected);
    }

    /** The view of the page the pager shows. */
    private static View page(ViewPager pager) {
        // For the current position the adapter returns the fragment it already holds, so this
        // reads the live page.
        Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    private static View find(View v, Class<?> type) {
        // Depth-first, checking a view before its children, and returns the first match, or null
        // when nothing matches.
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** What the page's WebView was last given: its HTML, or else the address it loaded. */
    private static String web(View page) {
        ShadowWebView w = shadowOf((WebView) find(page, WebView.class));
        if (w.getLastLoadDataWithBaseURL() != null) return w.getLastLoadDataWithBaseURL().data;
        // String.valueOf turns a missing URL into "null", so checks with contains or endsWith fail
        // instead of throwing.
        return w.getLastLoadData() != null ? w.getLastLoadData().data : String.valueOf(w.getLastLoadedUrl());
    }
}
