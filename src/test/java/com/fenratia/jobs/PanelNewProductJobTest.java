/*
 * Walks a signed-in seller through adding a shoe, a bag and a cloth item. The steps are the kind
 * dialog on the products panel, the details form, one filter screen per option, a size list for
 * kinds that have one, and the photo screen that opens after submitting. The saved product is then
 * read from the test server and compared field by field. newProduct sets the sellerId and panel
 * fields that submitted needs later, so it runs first in every test.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.PanelLoginJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.PanelEditProductShoeSizes;
import com.fenratia.view.PanelNewProductClothSizes;
import com.fenratia.view.PanelNewProductDetails;
import com.fenratia.view.PanelNewProductFilter;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.PanelSetImages;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PanelNewProductJobTest extends AppTestBase {

    /**
     * Both are set by newProduct; submitted uses them to read the seller's products and to count
     * the panel's list.
     */
    private String sellerId;
    private PanelProducts panel;

    /**
     * kindRow is the row in the kind dialog. Rows 0, 1 and 2 produce products with pro 1, 2 and 3,
     * which the tests below check as shoe, bag and cloth.
     */
    private PanelNewProductDetails newProduct(int kindRow) {
        sellerId = server.addSeller("my.shop", "pass123", "My Shop", true);
        loginSeller(server.loginSeller(sellerId), sellerId, "My Shop");
        panel = start(PanelProducts.class);
        // The empty-state view shows that the first, empty load has finished, so a later count of
        // 1 can only come from the new product.
        waitFor("empty list loaded", () -> panel.findViewById(R.id.items_empty).isShown());
        tap(panel, "New product");
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((RecyclerView) kinds.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(kindRow).itemView.performClick();
        idle();
        return follow(panel, PanelNewProductDetails.class);
    }

    /**
     * The description and URL are derived from the title and price, so assertCommon can check them
     * from the same arguments. The shoe length and weight fields are typed even when the values
     * are empty.
     */
    private static void details(Activity details, String title, String price, String off, String length, String weight,
                                boolean wholesale) {
        type(details, R.id.tit, title);
        type(details, R.id.description, title + ", new this season.");
        type(details, R.id.price, price);
        type(details, R.id.price_off, off);
        type(details, R.id.url, "http://my.shop.example/" + price);
        type(details, R.id.shoe_length, length);
        type(details, R.id.shoe_weight, weight);
        ((Switch) details.findViewById(R.id.freeShipping_switch)).setChecked(true);
        ((Switch) details.findViewById(R.id.majorOnly_switch)).setChecked(wholesale);
        // Refused input leaves the details screen open and starts nothing, which the validation
        // test depends on.
        tap(details, "Next");
    }

    /** Picks each option by name (null = skip) through the filter steps; returns the last step. */
    private static PanelNewProductFilter steps(Activity details, String... options) {
        PanelNewProductFilter step = follow(details, PanelNewProductFilter.class);
        for (int i = 0; i < options.length; i++) {
            if (options[i] == null) tap(step, "Skip");
            else tap(step, options[i]);
            // Advances only between taps. The screen started by the last tap is left for the
            // caller to follow, because it differs by kind: a size list or the photo screen.
            if (i < options.length - 1) step = follow(step, PanelNewProductFilter.class);
        }
        return step;
    }

    static void tick(Activity sizes, int... rows) {
        RecyclerView list = sizes.findViewById(R.id.new_recyclerView);
        for (int row : rows) {
            // Rows far down the list are not bound until scrolled to, and
            // findViewHolderForAdapterPosition would return null for them.
            list.scrollToPosition(row);
            idle();
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            idle();
        }
    }

    /** The photo screen opens after the submit; finishing it without photos asks first. A photo
     *  added there is one of the new product's. */
    private Server.Product submitted(Activity last, boolean photo) throws Exception {
        // The submit request runs asynchronously; the photo screen starting shows that the server
        // accepted the product.
        waitFor("photo screen opened", () -> shadowOf(last).peekNextStartedActivity() != null);
        PanelSetImages images = follow(last, PanelSetImages.class);
        assertTrue(last.isFinishing());
        // The panel reloads its list behind the photo screen, so the new product is counted there
        // before any photo is added.
        waitFor("list reloaded", () -> panel.recyclerView.getAdapter().getItemCount() == 1);
        if (photo) {
            PanelPhotosJobTest.addPhoto(images);
            waitFor("photo added", () -> server.productsOf(sellerId).get(0).images.size() == 1);
            // The photo's server id matches the one held in the shared Application state, so the
            // image was attached to this product and not to another.
            assertEquals(server.productsOf(sellerId).get(0).images.get(0).id,
                    ((Application) images.getApplication()).state.product.images.get(0).id);
            tap(images, "Done");
        } else {
            // Without a photo, Done asks for confirmation first, and the positive button confirms
            // leaving.
            tap(images, "Done");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        assertTrue(images.isFinishing());
        // Exactly one product exists, so get(0) is the one just added.
        assertEquals(1, server.productsOf(sellerId).size());
        return server.productsOf(sellerId).get(0);
    }

    private static void assertCommon(Server.Product p, String title, int price, int off, boolean wholesale) {
        assertEquals(title, p.title);
        assertEquals(title + ", new this season.", p.description);
        assertEquals(price, p.price);
        assertEquals(off, p.priceOff);
        assertEquals("http://my.shop.example/" + price, p.url);
        assertTrue(p.freeShipping);
        assertEquals(wholesale, p.wsOnly);
    }

    @Test
    public void addShoe() throws Exception {
        PanelNewProductDetails details = newProduct(0);
        details(details, "Trail runners", "1250000", "10", "28", "650", false);
        PanelNewProductFilter last = steps(details,
                "Men", "Sneakers", "Running", "Premium", "Northpeak", "Italy", "Suede", "Brown");
        PanelEditProductShoeSizes sizes = follow(last, PanelEditProductShoeSizes.class);
        // By the 26 + row/2 rule, row 28 gives 40.0 and row 31 gives 41.5, which is the stored
        // "40.0,41.5".
        tick(sizes, 28, 31); // 26 + row/2
        tap(sizes, "Next");
        Server.Product p = submitted(sizes, false);
        assertCommon(p, "Trail runners", 1250000, 10, false);
        assertEquals(1, p.pro);
        String[] ids = {p.category, p.type, p.subtype, p.quality, p.brand, p.country, p.stuff, p.color};
        assertEquals("[1, 1, 1, 1, 2, 3, 2, 3]", java.util.Arrays.toString(ids));
        assertEquals("40.0,41.5", p.sizes);
        assertEquals("28", p.length);
        assertEquals("650", p.weight);
    }

    @Test
    public void addBag() throws Exception {
        PanelNewProductDetails details = newProduct(1);
        assertFalse(details.findViewById(R.id.shoe_length).isShown());
        // The bag form hides the length and weight fields, so they are passed empty; wholesale is
        // true and is checked as wsOnly below.
        details(details, "Party clutch", "640000", "0", "", "", true);
        PanelNewProductFilter last = steps(details, "Women", "Handbags", "Clutches", "Standard", "Satchelry",
                "Turkey", "Leather", "Red", "Medium", "Buckle", "Hand handles");
        // Bags have no size screen. The last filter step leads straight to the photo screen, where
        // one photo is added.
        Server.Product p = submitted(last, true);
        assertCommon(p, "Party clutch", 640000, 0, true);
        assertEquals(2, p.pro);
        String[] ids = {p.category, p.type, p.subtype, p.quality, p.brand, p.country, p.stuff, p.color,
                p.bagSize, p.opening, p.binding};
        assertEquals("[2, 5, 6, 2, 5, 2, 5, 4, 2, 3, 2]", java.util.Arrays.toString(ids));
    }

    @Test
    public void addCloth() throws Exception {
        PanelNewProductDetails details = newProduct(2);
        details(details, "Summer set", "350000", "5", "", "", false);
        // Kids' sets have no subtypes, so that step is left out
        PanelNewProductFilter last = steps(details, "Kids", "Kids' sets", "Economy", "Loomhouse", "China", "Wool", "Blue");
        PanelNewProductClothSizes sizes = follow(last, PanelNewProductClothSizes.class);
        // Rows 1 and 2 are stored as cloth sizes 2 and 3. Row 62 gives 10 + (62 - 6)/2 = 38, which
        // is stored in sizes as 38.0.
        tick(sizes, 1, 2, 62); // S, M, then 10 + (row - 6)/2
        tap(sizes, "Next");
        Server.Product p = submitted(sizes, false);
        assertCommon(p, "Summer set", 350000, 5, false);
        assertEquals(3, p.pro);
        String[] ids = {p.category, p.type, p.subtype, p.quality, p.brand, p.country, p.stuff, p.color};
        // subtype stays null because its step never appeared.
        assertEquals("[3, 12, null, 3, 7, 4, 8, 5]", java.util.Arrays.toString(ids));
        assertEquals("2,3", p.cSizes);
        assertEquals("38.0", p.sizes);
    }

    @Test
    public void detailsRefuseShortTitleShortPriceAndBadDiscount() {
        PanelNewProductDetails details = newProduct(0);
        // Each call changes one field from the valid shoe values: a short title, a short price, a
        // discount of 120, then a non-numeric length. Each one leaves an error on that field.
        details(details, "Shoe", "1250000", "10", "", "", false);
        assertNotNull(((TextView) details.findViewById(R.id.tit)).getError());
        details(details, "Trail runners", "500", "10", "", "", false);
        assertNotNull(((TextView) details.findViewById(R.id.price)).getError());
        details(details, "Trail runners", "1250000", "120", "", "", false);
        assertNotNull(((TextView) details.findViewById(R.id.price_off)).getError());
        details(details, "Trail runners", "1250000", "10", "long", "", false);
        assertNotNull(((TextView) details.findViewById(R.id.shoe_length)).getError());
        // None of the four attempts got past the details screen.
        assertNull(shadowOf(details).peekNextStartedActivity());
    }
}
