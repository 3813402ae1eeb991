/*
 * Exercises the seller's product list and its edit screen against the in-test server. seller signs
 * a seller in; openPanel adds numbered products and opens PanelProducts; edit opens one fully
 * specified product in PanelEditProduct. The helpers choose, pickSizes and save drive the edit
 * screen's dialogs, its size-picker activities and saving, after which the tests read the stored
 * product back from the server. Other tests cover the list itself: opening a card, confirmed
 * deletion, paging by twenty, and a stale token that clears the session.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.PanelLoginJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.PanelEditProduct;
import com.fenratia.view.PanelEditProductClothCSize;
import com.fenratia.view.PanelEditProductClothSizes;
import com.fenratia.view.PanelEditProductShoeSizes;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.ProductActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PanelProductsJobTest extends AppTestBase {

    private String sellerId;

    /**
     * Products are numbered from 1 and their kind cycles as 1 + i % 3, so for three products, i =
     * 1, 2, 3 gives kinds 2, 3, 1. Prices are 100000 + i, so Product 1 costs 100001.
     */
    private PanelProducts openPanel(int products) {
        seller();
        for (int i = 1; i <= products; i++) server.addProduct(sellerId, 1 + i % 3, "Product " + i, 100000 + i);
        return start(PanelProducts.class);
    }

    /**
     * The token passed to loginSeller comes from the server, so calls that need a valid session
     * succeed.
     */
    private void seller() {
        sellerId = server.addSeller("my.shop", "pass123", "My Shop", true);
        loginSeller(server.loginSeller(sellerId), sellerId, "My Shop");
    }

    /** Opens the panel on one product of this kind and taps its edit button. */
    private PanelEditProduct edit(int pro, String sizes, String cSizes) {
        seller();
        Server.Product p = server.product(server.addProduct(sellerId, pro, "Trail runners", 1250000));
        p.category = "1";
        p.type = pro == 1 ? "1" : "8";
        p.quality = "1";
        p.color = "3";
        p.sizes = sizes;
        p.cSizes = cSizes;
        PanelProducts panel = start(PanelProducts.class);
        waitFor("product listed", () -> list(panel).getAdapter().getItemCount() == 1);
        list(panel).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shoe_edit).performClick();
        idle();
        return follow(panel, PanelEditProduct.class);
    }

    /** Taps a sizes row, ticks rows in the picker it opens, submits, and hands its result back. */
    private static void pickSizes(PanelEditProduct edit, String row, Class<? extends Activity> cls, int... rows) {
        tap(edit, row);
        ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertTrue(next.intent.getBooleanExtra("isEditing", false));
        Activity picker = start(cls, next.intent);
        PanelNewProductJobTest.tick(picker, rows);
        tap(picker, context().getString(R.string.submit));
        assertTrue(picker.isFinishing());
        assertEquals(11210, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(next.intent, 11210, null);
    }

    /**
     * The option is tapped inside the dialog that the row opens, found through its window's decor
     * view.
     */
    private static void choose(PanelEditProduct edit, String row, String option) {
        tap(edit, row);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Saves; the screen closes and the list shows the saved message. */
    private static void save(PanelEditProduct edit) {
        PanelProducts panel = ((Application) edit.getApplication()).state.productsPanel;
        tap(edit, context().getString(R.string.save));
        waitFor("saved", () -> edit.isFinishing() && message(panel) != null);
        assertEquals(context().getString(R.string.edit_complete), message(panel));
    }

    private static RecyclerView list(PanelProducts panel) {
        return panel.recyclerView;
    }

    @Test
    public void ownProductsAreListedAndACardOpensTheProduct() {
        String other = server.addSeller("other.shop", "pass123", "Other", true);
        server.addProduct(other, 1, "Not mine", 90000);
        PanelProducts panel = openPanel(3);
        waitFor("products listed", () -> list(panel).getAdapter().getItemCount() == 3);
        assertEquals("My Shop", ((TextView) panel.findViewById(R.id.name)).getText().toString());
        RecyclerView.ViewHolder card = list(panel).findViewHolderForAdapterPosition(0);
        // The card at position 0 shows Product 3, the last one added. The server's first entry for
        // the seller is also the product the card opens, so both list it in the same order.
        assertEquals("Product 3", ((TextView) card.itemView.findViewById(R.id.shoe_brand)).getText().toString());
        card.itemView.performClick();
        idle();
        ProductActivity product = follow(panel, ProductActivity.class);
        assertEquals(server.productsOf(sellerId).get(0).id, ((Application) product.getApplication()).state.product.id);
    }

    @Test
    public void confirmedDeleteRemovesTheProductFromServerAndList() {
        PanelProducts panel = openPanel(2);
        waitFor("products listed", () -> list(panel).getAdapter().getItemCount() == 2);
        String first = server.productsOf(sellerId).get(0).id;
        // Each delete is followed by a wait on the adapter count, since the list is only updated
        // after the server call returns.
        deleteFirst(panel);
        waitFor("product removed from the list", () -> list(panel).getAdapter().getItemCount() == 1);
        assertNull(server.product(first));
        assertEquals(1, server.productsOf(sellerId).size());
        // the last one gone, the list says it is empty
        deleteFirst(panel);
        waitFor("list empty", () -> list(panel).getAdapter().getItemCount() == 0);
        assertTrue(panel.findViewById(R.id.items_empty).isShown());
        assertEquals(0, server.productsOf(sellerId).size());
    }

    @Test
    public void editShoeLoadsItAndChangesReachTheServer() {
        PanelEditProduct edit = edit(1, "40.0,41.5", "");
        assertEquals("Trail runners", text(edit, R.id.tit));
        // The price is shown with thousands separators, both when loaded and after typing.
        assertEquals("1,250,000", text(edit, R.id.price));
        assertEquals("Brown", text(edit, R.id.colorText));
        assertEquals("40.0 - 41.5", text(edit, R.id.shoe_sizes));

        type(edit, R.id.tit, "Trail runners II");
        type(edit, R.id.price, "1300000");
        assertEquals("1,300,000", text(edit, R.id.price));
        type(edit, R.id.price_off, ""); // no discount
        // These choices map to stored ids: Red is saved as colour "4", Boots as type "2" and Ankle
        // boots as subtype "3". The category stays "1".
        choose(edit, "Color", "Red");
        assertEquals("Red", text(edit, R.id.colorText));
        choose(edit, "Type", "Boots");
        choose(edit, "Subtype", "Ankle boots"); // the subtypes of the chosen type
        assertEquals("Ankle boots", text(edit, R.id.subTypeText));
        pickSizes(edit, "Sizes", PanelEditProductShoeSizes.class, 28, 36); // untick 40.0, tick 44.0
        assertEquals("41.5 - 44.0", text(edit, R.id.shoe_sizes));
        save(edit);

        Server.Product p = server.productsOf(sellerId).get(0);
        assertEquals("Trail runners II", p.title);
        assertEquals(1300000, p.price);
        assertEquals(0, p.priceOff);
        assertEquals("4", p.color);
        assertEquals("2", p.type);
        assertEquals("3", p.subtype);
        // Sizes are stored comma-separated in the order they were shown, with no spaces.
        assertEquals("41.5,44.0", p.sizes);
        assertEquals("1", p.category);
    }

    @Test
    public void editClothSizePickersReturnTheirResult() {
        // cSizes "2" loads as S, and ticking row 3 (L) stores "2,4".
        PanelEditProduct edit = edit(3, "38.0", "2");
        assertEquals("S", text(edit, R.id.cloth_cSizes));
        pickSizes(edit, "Sizes", PanelEditProductClothSizes.class, 60); // 10 + row/2 = 40.0
        assertEquals("38.0 - 40.0", text(edit, R.id.cloth_sizes));
        pickSizes(edit, "Size chart", PanelEditProductClothCSize.class, 3); // L
        // The chart sizes are shown comma-separated, while the numeric sizes are shown as a range.
        assertEquals("S, L", text(edit, R.id.cloth_cSizes));
        save(edit);

        Server.Product p = server.productsOf(sellerId).get(0);
        assertEquals("38.0,40.0", p.sizes);
        assertEquals("2,4", p.cSizes);
    }

    @Test
    public void withNoTypeAfterADismissedPickerCategorySubtypeAndSaveAskForIt() {
        PanelEditProduct edit = edit(3, "38.0", "2"); // men's shirts
        choose(edit, "Category", "Women"); // shirts are not women's: the type is cleared, its picker opens
        // Clicking the picker's list view itself, not one of its rows, closes the picker without a
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView).performClick(); // closed with no type
        idle();
        tap(edit, "Subtype"); // asks for the type first; closed again with none
        ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView).performClick();
        idle();
        // Save with no type opens the type picker instead of saving. Picking Dresses fills the
        // type, but the screen stays open.
        tap(edit, context().getString(R.string.save)); // asks for the type too, and saves nothing yet
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Dresses");
        assertEquals("Dresses", text(edit, R.id.typeText));
        assertFalse(edit.isFinishing());
        // Changing to Kids opens the type picker again, so the earlier type does not carry over.
        // The saved result is category "3" and type "12".
        choose(edit, "Category", "Kids");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kids' sets");
        assertEquals("Kids' sets", text(edit, R.id.typeText));
        save(edit);

        Server.Product p = server.productsOf(sellerId).get(0);
        assertEquals("3", p.category);
        assertEquals("12", p.type);
    }

    @Test
    public void productsArePagedByTwenty() {
        PanelProducts panel = openPanel(25);
        waitFor("first page", () -> list(panel).getAdapter().getItemCount() == 20);
        list(panel).scrollToPosition(19);
        waitFor("second page", () -> list(panel).getAdapter().getItemCount() == 25);
        list(panel).scrollToPosition(24);
        idle();
        assertEquals(25, list(panel).getAdapter().getItemCount());
    }

    @Test
    public void wrongTokenIsShownAndLogsOut() {
        sellerId = server.addSeller("my.shop", "pass123", "My Shop", true);
        server.addProduct(sellerId, 1, "Product 1", 100000);
        loginSeller("stale-token", sellerId, "My Shop");
        PanelProducts panel = start(PanelProducts.class);
        waitFor("products listed", () -> list(panel).getAdapter().getItemCount() == 1);
        deleteFirst(panel);
        waitFor("session cleared", () -> !prefs().contains("token"));
        assertEquals(context().getString(R.string.wrong_token), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("id"));
        assertTrue(panel.isFinishing());
        assertEquals(1, server.productsOf(sellerId).size());
    }

    /** Taps the first card's delete button and confirms. */
    private static void deleteFirst(PanelProducts panel) {
        list(panel).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shoe_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The session keys are read from the preferences file named after the package.
     */
    private static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }
}
