package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProductImagesActivity;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.SplashScreenActivity;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductJobTest extends AppTestBase {

    /**
     * Ids the server returns from data(); every test fills them again.
     */
    private String seller, product;

    /**
     * Parse keeps its set-up in statics, and the app sets it up again for every test: it is reset
     * after each test, and before the first one in case an earlier class did not.
     */
    /** Clicks the row of the list that shows text. */
    static void clickRow(RecyclerView list, String text) {
        // The wait comes first because the row may only appear once the server answers; row() is
        // then called again so the click goes to the view laid out now.
        waitFor(text + " listed", () -> row(list, text) != null);
        row(list, text).performClick();
        idle();
    }

    /**
     * Only the list's direct children count as rows, each searched through find(), so a row
     * matches when any visible TextView inside it shows exactly text. The list is laid out first
     * so items further down get views; null when no row matches.
     */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    /** Lays the list out tall enough to show all its rows (as scrolling through it would). */
    static void layOut(RecyclerView list) {
        // The exact 1080 by 40000 pixel size gives RecyclerView room to bind rows far down the
        // list, which row() and header() need before they read getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** The visible view under v that shows exactly text. */
    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped together with everything under it, so text in a
        // hidden section never matches; the search is depth-first and returns the first match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps what shows text: the tap goes to the nearest clickable view around it. */
    static void clickText(Activity activity, String text) {
        // Searching from the decor view covers the whole window, toolbar included.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The main screen as the system starts it for a link to the shop's site. */
    static MainActivity link(String path) {
        // The intent names no component, so MainActivity is passed to start(): the link reaches
        // the main screen, which hands on to the page the path names, as openLink follows.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/" + path)));
        idle();
        return main;
    }

    /** Opens the product page from a /p/<id> link, once its list holds the given rows. */
    static ProductActivity openLink(String productId, int rows) {
        // rows includes the header: with data() the page shows its header and three other
        // products, so callers pass 4.
        ProductActivity page = follow(link("p/" + productId), ProductActivity.class);
        // listAdapter is still null while the screen sets up, hence the null check before the
        // count.
        waitFor("product shown", () -> page.listAdapter != null && page.listAdapter.getItemCount() == rows);
        return page;
    }

    /**
     * After layout the first child is the product's header row; it is looked up on every call
     * because a rebind can replace the view.
     */
    static View header(ProductActivity page) {
        RecyclerView list = page.findViewById(R.id.shoe_recyclerView);
        layOut(list);
        return list.getChildAt(0);
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The listener in the private "mListener" field is called directly, running the screen's
        // refresh as a finished pull gesture would; a NoSuchFieldException here means the support
        // library's field name differs.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * One seller with four products: "Leather boots" with one added photo, and "Other 0" to "Other
     * 2", so the boots page lists the three others under its header.
     */
    private void data() {
        seller = server.addSeller("shoe.house", "secret", "Shoe House", true);
        product = server.addProduct(seller, 1, "Leather boots", 850000);
        server.addPhoto(product);
        for (int i = 0; i < 3; i++) server.addProduct(seller, 1, "Other " + i, 100000 + i);
    }

    @Test
    public void productOpensFromListCard() {
        data();
        MainActivity main = openMain();
        clickRow(main.findViewById(R.id.items_recyclerView), "Leather boots");
        ProductActivity page = follow(main, ProductActivity.class);
        RecyclerView list = page.findViewById(R.id.shoe_recyclerView);
        waitFor("other products", () -> row(list, "Other 0") != null);
        View header = list.getChildAt(0);
        // The price 850000 is shown with a thousands separator and the unit.
        assertEquals("850,000 Tomans", text(header, R.id.shoe_price));
        assertEquals("Shoe House", text(header, R.id.shoe_userName));
        assertEquals(2, page.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shoe_indicator).getVisibility());
        // The header plus the seller's three other products.
        assertEquals(4, page.listAdapter.getItemCount());

        // Opening a related product puts a second ProductActivity on top of the first.
        clickRow(list, "Other 0");
        ProductActivity other = follow(page, ProductActivity.class);
        assertEquals("Other 0", text(header(other), R.id.shoe_title));
        idle();
        assertEquals(1, other.listAdapter.getItemCount());
    }

    @Test
    public void relatedProductsComeTwentyAPage() {
        data();
        // With data()'s three, this makes 25 other products, "Other 0" to "Other 24".
        for (int i = 3; i < 25; i++) server.addProduct(seller, 1, "Other " + i, 100000 + i);
        // 21 is the header plus a first page of 20 related products.
        ProductActivity page = openLink(product, 21);
        RecyclerView list = page.findViewById(R.id.shoe_recyclerView);
        // Laying the list out tall to find this row brings its end into view, and nothing else in
        // this test asks for the next page.
        assertNotNull(row(list, "Other 5"));
        quiet(); // the second page has come: the list the screen shows changes only on the main thread
        assertEquals(21, page.listAdapter.getItemCount());
        // 26 is 21 plus the remaining 5 of the 25 related products.
        waitFor("second page", () -> page.listAdapter.getItemCount() == 26);
        assertNotNull(row(list, "Other 0"));
        idle();
        assertEquals(26, page.listAdapter.getItemCount());
    }

    @Test
    public void productLinkRetriesAfterFailedFetch() {
        data();
        server.addComment(product, server.addMember("a@b.example", "secret", "Ann"), "Nice one");
        // Without the product on the server the first fetch fails; the record is kept to put back.
        Server.Product hidden = server.products.remove(product);
        MainActivity main = link("p/" + product);
        ProductActivity page = follow(main, ProductActivity.class);
        waitFor("retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.product_not_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Put back before the retry button is pressed, so the second fetch succeeds.
        server.products.put(product, hidden);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = page.findViewById(R.id.shoe_recyclerView);
        // The comment appears inside an existing row: the count below stays 4, header plus three
        // products.
        waitFor("comment preview", () -> row(list, "Nice one") != null);
        waitFor("other products", () -> row(list, "Other 0") != null);
        idle();
        assertEquals("Leather boots", text(list.getChildAt(0), R.id.shoe_title));
        // After the retry the header shows the details and hides its loading view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.product_detailView).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.product_loadingView).getVisibility());
        assertEquals(4, page.listAdapter.getItemCount());
    }

    @Test
    public void photosOpenFullScreenFromTheOneTapped() {
        data();
        ProductActivity page = openLink(product, 4);
        // A known start index lets the full-screen pager's position be compared with it.
        page.pager.setCurrentItem(0);
        idle();
        page.pager.getChildAt(0).performClick();
        ProductImagesActivity photos = follow(page, ProductImagesActivity.class);
        ViewPager pager = photos.findViewById(R.id.shoe_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(page.pager.getCurrentItem(), pager.getCurrentItem());
    }

    @Test
    public void likeAndUnlikeShowAtOnceAndReachTheServer() {
        data();
        String other = server.addMember("b@b.example", "secret", "Bob");
        // Bob's like starts the count at 1, so "2 likes" after our tap shows the tap added to the
        // existing total.
        server.like(other, product);
        String me = server.addMember("a@b.example", "secret", "Ann");
        loginMember(server.loginMember(me), me, "Ann");
        MainActivity main = link("p/" + product);
        ProductActivity page = follow(main, ProductActivity.class);
        waitFor("product shown", () -> page.listAdapter != null && page.listAdapter.getItemCount() == 4);
        RecyclerView cards = main.findViewById(R.id.items_recyclerView);
        waitFor("card on the main screen", () -> row(cards, "Leather boots") != null);
        assertNotNull(find(row(cards, "Leather boots"), "1 likes"));
        header(page).findViewById(R.id.likeView).performClick();
        // Checked before idle(): the liked state and the count change on the tap itself, before
        // any server reply.
        assertTrue(page.currentProduct.getLiked());
        assertTrue(text(header(page), R.id.product_likes).contains("2"));
        // The main screen's card, behind this page, picks up the new count once queued work runs.
        idle();
        assertNotNull(find(row(cards, "Leather boots"), "2 likes"));
        waitFor("liked on the server", () -> server.isLiked(me, product));
        // Waiting for the request to finish lets the next tap start with none in flight.
        waitFor("request done", () -> !page.currentProduct.likeRequestPending);

        header(page).findViewById(R.id.likeView).performClick();
        assertFalse(page.currentProduct.getLiked());
        waitFor("unliked on the server", () -> !server.isLiked(me, product));
        waitFor("request done", () -> !page.currentProduct.likeRequestPending);

        // The server refuses the "expired" token, so the next like fails.
        loginMember("expired", me, "Ann");
        header(page).findViewById(R.id.likeView).performClick();
        // Liked at once on the tap, then flipped back when the request fails; the server never
        // records it.
        assertTrue(page.currentProduct.getLiked());
        waitFor("reverted", () -> !page.currentProduct.getLiked());
        assertFalse(server.isLiked(me, product));
    }

    @Test
    public void likeLoggedOutOpensLogin() {
        data();
        ProductActivity page = openLink(product, 4);
        // No member is logged in here, so the like tap leads to the login screen.
        header(page).findViewById(R.id.likeView).performClick();
        follow(page, LoginActivity.class);
    }

    @Test
    public void shareOpensChooserWithLink() {
        data();
        ProductActivity page = openLink(product, 4);
        clickText(page, "Share");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT; its text is the title, a blank
        // line, then the product's link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Leather boots:\n\nhttp://shop.example/p/" + product, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
