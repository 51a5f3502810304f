package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.group.nerva.uaehandball.Account.ContactUsActivity;
import com.group.nerva.uaehandball.Albums.AlbumsActivity;
import com.group.nerva.uaehandball.Albums.PhotoPagerActivity;
import com.group.nerva.uaehandball.Branches.MapsActivity;
import com.group.nerva.uaehandball.Matches.RankingFragment;
import com.group.nerva.uaehandball.Offers.OfferOrderActivity;
import com.group.nerva.uaehandball.Offers.OffersActivity;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().toString();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + query + " " + body.toString("UTF-8"));
            }
            String json = "{\"dataArray\":false}";
            if (query.contains("fun=allalbums")) {
                json = "{\"dataArray\":[{\"id\":\"7\",\"name\":\"Final\",\"icon\":\"a.jpg\"},{\"id\":\"8\",\"name\":\"Cup\",\"icon\":\"b.jpg\"}]}";
            } else if (query.startsWith("/albums.php")) {
                json = "{\"dataArray\":[{\"photo\":\"1.jpg\"},{\"photo\":\"2.jpg\"},{\"photo\":\"3.jpg\"}]}";
            } else if (query.contains("fun=getnewarrival")) {
                json = "{\"dataArray\":[{\"id\":\"11\",\"en_name\":\"Ball\",\"ar_name\":\"كرة\",\"category_id\":\"20\",\"sellprice\":\"50\",\"qty\":\"3\"},"
                        + "{\"id\":\"12\",\"en_name\":\"Shoe\",\"ar_name\":\"حذاء\",\"category_id\":\"68\",\"sellprice\":\"90\",\"qty\":\"1\"}]}";
            } else if (query.contains("fun=getdocbyid")) {
                json = "{\"dataArray\":[{\"photo\":\"\",\"description\":\"Call 123\"}]}";
            } else if (query.startsWith("/orders.php")) {
                json = "{\"result\":\"1\"}";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Globals.serverURL = base;
        Globals.siteURL = base + "api.php";
        Globals.albumsURL = base + "albums.php";
        Globals.ordersURL = base + "orders.php";
        Globals.countryid = 1;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void mapShowsTheBranchMarker() {
        Intent intent = new Intent().putExtra("branchID", "66").putExtra("branchName", "Branch");
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        String text = ((TextView) map.getView()).getText().toString();
        assertTrue(text, text.contains("Marker in office"));
        assertTrue(text, text.contains("25.1238212, 55.2063287"));
        assertTrue(text, text.contains("zoom 17.0"));
    }

    @Test
    public void albumsGridOpensThePhotoPager() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        final Fragment albums = AlbumsActivity.newInstance(5555);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, albums).commitNow();
        final GridView grid = (GridView) albums.getView().findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8", started.getStringExtra("albumID"));
        assertEquals("Cup", started.getStringExtra("albumName"));

        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, started).setup().get();
        final ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        waitFor(() -> viewPager.getAdapter().getCount() == 3);
        assertEquals("Cup", pager.getTitle().toString());
        synchronized (requests) {
            assertTrue(requests.toString(), requests.toString().contains("/albums.php?lang=2&id=8"));
        }
    }

    @Test
    public void offersOfACategoryOpenTheOrderForm() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        final Fragment offers = OffersActivity.newInstance(68);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offers).commitNow();
        final GridView grid = (GridView) offers.getView().findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OfferOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("detailID"));
        assertEquals("Shoe", started.getStringExtra("detailName"));
        assertEquals("7777", started.getStringExtra("c_id"));

        final OfferOrderActivity order = Robolectric.buildActivity(OfferOrderActivity.class, started).setup().get();
        waitFor(() -> {
            TextView name = (TextView) order.findViewById(R.id.order_name);
            return name != null && name.getText().toString().equals("Shoe");
        });
        assertEquals("90 AED ", ((TextView) order.findViewById(R.id.order_price)).getText().toString());
        ((TextView) order.findViewById(R.id.order_qty)).setText("2");
        order.findViewById(R.id.order_send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your order has been sent", ShadowToast.getTextOfLatestToast());
        synchronized (requests) {
            String all = requests.toString();
            assertTrue(all, all.contains("POST /orders.php"));
            assertTrue(all, all.contains("item_id=12"));
            assertTrue(all, all.contains("qty=2"));
        }
    }

    @Test
    public void mediaCenterShowsTheAlbumsTab() throws Exception {
        Globals.globalTabPosition = 0;
        final com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity activity =
                Robolectric.buildActivity(com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity.class).setup().get();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlbumsActivity && f.getView() != null) {
                    return ((GridView) f.getView().findViewById(R.id.grid)).getAdapter().getCount() == 2;
                }
            }
            return false;
        });
    }

    @Test
    public void busDeliversResultsToRegisteredReceivers() {
        final List<ActivityResultEvent> got = new ArrayList<>();
        ActivityResultBus.Receiver receiver = got::add;
        ActivityResultBus.getInstance().register(receiver);
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(3, -1, null));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityResultBus.getInstance().unregister(receiver);
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(4, -1, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(3, got.get(0).getRequestCode());
    }

    @Test
    public void contactUsShowsTheContactPage() throws Exception {
        final ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("Contact us", activity.getTitle().toString());
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof RankingFragment) return true;
            }
            return false;
        });
        waitFor(() -> {
            synchronized (requests) {
                return requests.toString().contains("fun=getdocbyid&id=400");
            }
        });
    }
}
