/*
 * Covers the shop and branch screens: ProductsActivity's offers filtered by the country spinner,
 * ordering an offer through OfferOrderActivity in Arabic, NEWSActivity's new arrivals and
 * BranchesFrafgment's list leading to MapsActivity. Before each test, coldStart resets the static
 * Globals fields mId, cId and countryid so that no test sees values left by an earlier one.
 */
package com.group.nerva.uaehandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.group.nerva.uaehandball.Branches.BranchesFrafgment;
import com.group.nerva.uaehandball.Branches.MapsActivity;
import com.group.nerva.uaehandball.Categories.ProductsActivity;
import com.group.nerva.uaehandball.Offers.OfferOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Products and offers, ordering one, the branches and a branch on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShopBranchesJobsTest {

    @Before
    public void coldStart() {
        Host.idle();
        Globals.mId = 0;
        Globals.cId = 0;
        Globals.countryid = 1;
    }

    @Test
    public void productsShowTheOffersOfTheSpinnersCountryWithPriceAndRating() throws Exception {
        ProductsActivity products = Host.launch(ProductsActivity.class);
        // Country 1 lists "Final ticket" and not "Sports bag", and its prices carry the AED
        // suffix.
        Host.until(() -> Host.shows(products, "Final ticket"));
        assertFalse(Host.shows(products, "Sports bag"));
        assertTrue(Host.shows(products, "150 AED"));
        AdapterView<?> grid = products.findViewById(R.id.grid);
        // The zero delta makes the rating check exact: the second offer must show 3 stars.
        assertEquals(3, ((RatingBar) grid.getChildAt(1).findViewById(R.id.rating)).getRating(), 0);

        ((Spinner) products.getWindow().getDecorView().findViewById(R.id.spinner)).setSelection(1);
        ProductsActivity saudi = Host.next(products, ProductsActivity.class);
        Host.until(() -> Host.shows(saudi, "Sports bag"));
        assertFalse(Host.shows(saudi, "Final ticket"));

        Globals.mId = 4444; // the new arrivals, as NEWSActivity shows them for menu 4444
        // Set to 1 again so that the arrivals are those of the first country.
        Globals.countryid = 1;
        AdapterView<?> arrivals = Host.launch(NEWSActivity.class).findViewById(R.id.grid);
        // Waits for more than one child because child 1 is read next.
        Host.until(() -> arrivals.getChildCount() > 1);
        assertEquals(3, ((RatingBar) arrivals.getChildAt(1).findViewById(R.id.rating)).getRating(), 0);
    }

    @Test
    @Config(qualifiers = "ar")
    public void anOfferIsOrderedFromItsForm() throws Exception {
        ProductsActivity products = Host.launch(ProductsActivity.class);
        AdapterView<?> grid = products.findViewById(R.id.grid);
        Host.until(() -> grid.getCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        OfferOrderActivity order = Host.next(products, OfferOrderActivity.class);
        // The order form must show the Arabic price, and the offer's name must become the activity
        // title.
        Host.until(() -> Host.shows(order, "150 درهم"));
        assertEquals("قميص المنتخب", order.getTitle().toString());

        ((EditText) order.findViewById(R.id.order_qty)).setText("2");
        // A quantity of 2 must produce the Arabic success toast.
        order.findViewById(R.id.order_send).performClick();
        Host.until(() -> "تم إرسال طلبك".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) order.findViewById(R.id.order_qty)).setText("");
        order.findViewById(R.id.order_send).performClick();
        // An empty quantity must produce the Arabic failure toast instead.
        Host.until(() -> "تعذر إرسال الطلب".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBranchOpensOnTheMapAtItsPlace() throws Exception {
        // A bare FragmentActivity hosts the fragment, so no app activity takes part in the test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // menu 4 has no branches (the answer's dataArr is false); the next list is left before its answer comes
        fm.beginTransaction().add(android.R.id.content, BranchesFrafgment.newInstance(4)).commitNow();
        // Even with no branches for menu 4, the list reports "Success!".
        Host.until(() -> "Success!".equals(ShadowToast.getTextOfLatestToast()));
        fm.beginTransaction().replace(android.R.id.content, BranchesFrafgment.newInstance(3)).commitNow();
        fm.beginTransaction().replace(android.R.id.content, BranchesFrafgment.newInstance(3)).commitNow();
        Host.until(() -> Host.shows(host, "Jumeirah office"));
        // back from the back stack, the list is loaded again
        fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        AdapterView<?> list = host.findViewById(R.id.main_listview);
        Host.until(() -> Host.shows(host, "Jumeirah office"));
        // Taps the second branch (position 1). MapsActivity must show its coordinates and use the
        // branch name as its title.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MapsActivity map = Host.next(host, MapsActivity.class);
        Host.until(() -> Host.shows(map, "25.1238212, 55.2063287"));
        assertEquals("Jumeirah office", map.getTitle().toString());
    }
}
