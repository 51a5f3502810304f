/*
 * Exercises the news and detail screens under Robolectric. Lists are reached through drawer rows,
 * home-feed cards, or a bare FragmentActivity holding NEWSFragment, and a tapped row opens
 * GlobalDetailActivity or DetailsActivity. page then reads back the HTML that screen's WebView was
 * given. Settings read by the screens, such as items per page and text size, are written to
 * default shared preferences before the screen that uses them loads. Comment and rating forms are
 * driven by clicking their buttons and reading the EditText error or the latest ShadowToast.
 * settle gives background work about a second when no visible change can be waited on.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.group.nerva.uaehandball.Account.DetailsActivity;
import com.group.nerva.uaehandball.NEWS.NEWSFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** News lists, news detail with comments, information-centre lists, complaint and order detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsJobsTest {

    @Before
    public void coldStart() {
        // Draining the main looper first runs any work still queued, and
        // Globals.come_from_settings is static, so it is cleared before each test.
        Host.idle();
        Globals.come_from_settings = false;
    }

    @Test
    public void newsListPagesWithTheSettingsLimitStopsAtTheEndAndOpensTheDetail() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        // commit writes synchronously, so the list screen reads five items per page when it first
        // loads.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("number_of_items", "5").commit();
        NEWSActivity news = Host.next(Host.drawer(main, R.id.nav_item_13, R.id.nav_item_13_4), NEWSActivity.class);
        GridView grid = news.findViewById(R.id.grid);
        // The first request returns exactly the page size of five rows.
        Host.until(() -> grid.getCount() == 5);
        // Toasts are counted from here, so only those caused by scrolling are checked.
        int toasts = ShadowToast.shownToastCount();
        while (grid.canScrollVertically(1)) grid.scrollListBy(grid.getHeight());
        // Scrolling to the end asks for the next page; only one more row arrives, so the list ends
        // at six.
        Host.until(() -> grid.getCount() == 6);
        settle();
        // settle gives a further page request time to happen; exactly one Loading more toast
        // proves no fetch followed the short page.
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
        assertEquals("Loading more…", ShadowToast.getTextOfLatestToast());

        // The last visible child is clicked as position 5 with id 5, the sixth item.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), 5, 5);
        GlobalDetailActivity detail = Host.next(news, GlobalDetailActivity.class);
        // That item's server id, 34, reaches the detail as the string extra detailID.
        assertEquals("34", detail.getIntent().getStringExtra("detailID"));
        Host.until(() -> page(detail).contains("التفاصيل كما نشرها الاتحاد."));
    }

    @Test
    @Config(qualifiers = "ar")
    public void aHomeCardsClubNewsShowsPhotoBodyAndDatesInTheSettingsTextSize() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        // Text size 3 is expected to map to WebSettings.TextSize.LARGER, as checked at the end of
        // this test.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("text_size", "3").commit();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        Host.until(() -> feed.getChildCount() == 10);
        // Card index 3 of the ten home cards opens the club-news list through its more button.
        feed.getChildAt(3).findViewById(R.id.tvBtnMore).performClick();
        NEWSActivity news = Host.next(main, NEWSActivity.class);
        assertEquals("أخبار الأندية", news.getTitle().toString());
        GlobalDetailActivity detail = tapFirst(news);
        // The item's dates appear day first as a range in the detail HTML.
        Host.until(() -> page(detail).contains("من 18/01/2025 إلى 30/06/2025"));
        assertTrue(page(detail).contains("news/5.jpg"));
        assertTrue(page(detail).contains("التفاصيل كما نشرها الاتحاد."));
        assertEquals(WebSettings.TextSize.LARGER, ((WebView) detail.findViewById(R.id.webView)).getSettings().getTextSize());
    }

    @Test
    @Config(qualifiers = "ar")
    public void aFriendlySiteFromItsHomeCardShowsItsLink() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        Host.until(() -> feed.getChildCount() == 10);
        // Card index 7 opens the friendly-sites list; its first item's link is written into the
        // page as the server sent it, without a scheme added.
        feed.getChildAt(7).findViewById(R.id.tvBtnMore).performClick();
        GlobalDetailActivity detail = tapFirst(Host.next(main, NEWSActivity.class));
        Host.until(() -> page(detail).contains("<a href=\"www.olympic.example\">رابط موقع اللجنة الأولمبية</a>"));
    }

    @Test
    public void newsDetailListsItsCommentsAndPostsANewOne() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        GlobalDetailActivity detail = tapFirst(Host.next(Host.drawer(main, R.id.nav_item_13, R.id.nav_item_13_1), NEWSActivity.class));
        // Comments are appended to the article HTML, so waiting for one comment means the article
        // and its comment list have both loaded.
        Host.until(() -> page(detail).contains("Looking forward to the season"));
        assertTrue(page(detail).contains("أعلن الاتحاد جدول دوري الرجال للموسم الجديد."));
        assertTrue(page(detail).contains("خبر رائع، بالتوفيق للجميع"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());

        ((EditText) detail.findViewById(R.id.add_comment)).setText("Good luck");
        detail.findViewById(R.id.add).performClick();
        Host.until(() -> "Thank you, your comment will appear after approval".equals(ShadowToast.getTextOfLatestToast()));
        // After a comment is accepted the input box is emptied.
        assertEquals("", ((EditText) detail.findViewById(R.id.add_comment)).getText().toString());

        // comments that can't be read leave the article shown
        Intent i = new Intent().putExtra("menu_id", "2").putExtra("detailID", "9").putExtra("detailName", "News");
        // detailID 9 is an item whose comments cannot be read; the article must still be shown and
        // the comment form stay visible.
        GlobalDetailActivity unread = Robolectric.buildActivity(GlobalDetailActivity.class, i).setup().get();
        Host.until(() -> page(unread).contains("التفاصيل كما نشرها الاتحاد."));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.comment_view).getVisibility());
    }

    @Test
    public void aVideoListComesWholeOnceAndAVideoWithoutALinkStillOpens() throws Exception {
        // A bare FragmentActivity hosts the fragment directly; 5552 is the same id passed as
        // menu_id to the video detail below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("number_of_items", "3").commit();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NEWSFragment.newInstance(5552)).commitNow();
        GridView grid = host.findViewById(R.id.grid);
        // With three items per page, the first request fills the grid with exactly three rows.
        Host.until(() -> grid.getCount() == 3);
        while (grid.canScrollVertically(1)) grid.scrollListBy(grid.getHeight());
        settle();
        // After scrolling to the end and settling the count is still three, so no second page was
        // requested.
        assertEquals(3, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Tapping a video starts an activity whose data is its watch link built from the item's
        // id.
        assertEquals("https://www.youtube.com/watch?v=fin2025", shadowOf(host).getNextStartedActivity().getDataString());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The third item has no link, and tapping it still starts an activity, with an empty id at
        // the end of the watch link.
        assertEquals("https://www.youtube.com/watch?v=", shadowOf(host).getNextStartedActivity().getDataString());
        // a view made again without onCreate (detached, then attached) loads the list again
        GridView again = Host.recreate(host.getSupportFragmentManager().getFragments().get(0)).findViewById(R.id.grid);
        Host.until(() -> again.getCount() == 3);

        Intent i = new Intent().putExtra("menu_id", "5552").putExtra("detailID", "3").putExtra("detailName", "Video");
        GlobalDetailActivity video = Robolectric.buildActivity(GlobalDetailActivity.class, i).setup().get();
        // The video detail with no link embeds a player whose source ends with an empty id.
        Host.until(() -> page(video).contains("src=\"https://www.youtube.com/embed/\""));
    }

    @Test
    public void anEmptyCommentIsRefusedAndTheServersAnswerDecidesTheToast() throws Exception {
        Intent i = new Intent().putExtra("menu_id", "22").putExtra("detailID", "1").putExtra("detailName", "News");
        GlobalDetailActivity detail = Robolectric.buildActivity(GlobalDetailActivity.class, i).setup().get();
        Host.until(() -> page(detail).contains("Looking forward to the season"));
        EditText box = detail.findViewById(R.id.add_comment);
        detail.findViewById(R.id.add).performClick();
        // An empty box only sets an error on the EditText, and no toast is expected from that
        // click.
        assertEquals("Please write a comment", box.getError().toString());

        // Whitespace passes the local emptiness check, so the comment is sent and the server's
        // answer decides the failure toast.
        box.setText("   ");
        detail.findViewById(R.id.add).performClick();
        Host.until(() -> "Your comment could not be added".equals(ShadowToast.getTextOfLatestToast()));
        // A count of 1 shows the empty attempt raised no toast; the failed post also leaves the
        // box's text in place.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("   ", box.getText().toString());
    }

    @Test
    public void refereesAndCommitteesOpenTheirDetails() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        // Drawer row 5 is not in a group and opens the referees list directly.
        NEWSActivity referees = Host.next(Host.drawer(main, R.id.nav_item_5), NEWSActivity.class);
        GlobalDetailActivity referee = tapFirst(referees);
        Host.until(() -> page(referee).contains("حكم دولي منذ 2015"));
        // The referee's birth date appears day first in the detail HTML.
        assertTrue(page(referee).contains("14/02/1985"));

        AboutCompanyActivity about = Host.next(Host.drawer(referees, R.id.nav_item_2, R.id.nav_item_2_7), AboutCompanyActivity.class);
        // The committees tab is pager index 6 when the about screen is opened from row 2_7.
        assertEquals(6, ((ViewPager) about.findViewById(R.id.pager)).getCurrentItem());
        GlobalDetailActivity committee = tapFirst(about);
        Host.until(() -> page(committee).contains("يوسف كمال"));
        assertTrue(page(committee).contains("رئيس اللجنة"));
    }

    @Test
    public void complaintDetailShowsItsCommentsAndTakesACommentAndARating() throws Exception {
        // 6662 selects the complaint detail; it also receives an itemID extra.
        Intent i = new Intent().putExtra("menu_id", "6662").putExtra("detailID", "3").putExtra("itemID", "3")
                .putExtra("detailName", "Complaint");
        DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class, i).setup().get();
        Host.until(() -> page(detail).contains("تم إرسال البطاقة اليوم"));
        // Labels run straight into their values, as in Title: followed by the complaint title.
        assertTrue(page(detail).contains("Title:تأخر بطاقة اللاعب"));
        assertTrue(page(detail).contains("Status :Accepted"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_view).getVisibility());

        EditText box = detail.findViewById(R.id.add_comment);
        detail.findViewById(R.id.add).performClick();
        assertEquals("Please write a comment", box.getError().toString());
        settle();
        // settle lets any send finish; zero toasts proves the empty comment was never posted.
        assertEquals(0, ShadowToast.shownToastCount());
        box.setText("Any news?");
        detail.findViewById(R.id.add).performClick();
        Host.until(() -> "Thank you, your comment will appear after approval".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btnSubmit).performClick();
        // The rating button posts separately and shows its own toast.
        Host.until(() -> "Thank you, your rating was saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderWithoutAQuantityShowsItsDetailsWithNoTotal() throws Exception {
        Intent i = new Intent().putExtra("menu_id", "6661").putExtra("detailID", "4").putExtra("itemID", "1")
                .putExtra("detailName", "Order");
        DetailsActivity order = Robolectric.buildActivity(DetailsActivity.class, i).setup().get();
        Host.until(() -> page(order).contains("Status :Pending"));
        // The total label ends with nothing after it, since the order has no quantity to price.
        assertTrue(page(order).contains("Total Price    :</p>"));
    }

    /** Taps the first row of the list the screen shows and returns the detail it opens. */
    private static GlobalDetailActivity tapFirst(Activity list) throws Exception {
        GridView grid = list.findViewById(R.id.grid);
        // Waits for at least one row, then clicks child 0 as position 0 with id 0.
        Host.until(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return Host.next(list, GlobalDetailActivity.class);
    }

    /** The HTML the screen's page shows last. */
    private static String page(Activity a) {
        // getLastLoadData is null until the screen calls loadData; returning an empty string makes
        // contains checks simply fail while waiting.
        ShadowWebView.LoadData d = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadData();
        return d == null ? "" : d.data;
    }

    /** Lets background work and its answers finish when nothing visible waits on them. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling with a 20 ms sleep give about one second for background tasks to
        // post their results.
        for (int k = 0; k < 50; k++) {
            Host.idle();
            Thread.sleep(20);
        }
    }
}
