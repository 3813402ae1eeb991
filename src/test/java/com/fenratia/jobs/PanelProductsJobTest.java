package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.ProductActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PanelProductsJobTest extends AppTestBase {

    private String sellerId;

    private PanelProducts openPanel(int products) {
        sellerId = server.addSeller("my.shop", "pass123", "My Shop", true);
        for (int i = 1; i <= products; i++) server.addProduct(sellerId, 1 + i % 3, "Product " + i, 100000 + i);
        loginSeller(server.loginSeller(sellerId), sellerId, "My Shop");
        return start(PanelProducts.class);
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
        deleteFirst(panel);
        waitFor("product removed from the list", () -> list(panel).getAdapter().getItemCount() == 1);
        assertNull(server.product(first));
        assertEquals(1, server.productsOf(sellerId).size());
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

    private static android.content.SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Application.onCreate initializes Parse once per test; Parse allows that once per JVM unless reset. */
    @After
    public void resetParse() throws Exception {
        java.lang.reflect.Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
    }
}
