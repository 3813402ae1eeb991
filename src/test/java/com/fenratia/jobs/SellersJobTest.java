/*
 * Covers the shop list screen, a single shop's page and following shops, all against the fake
 * server. shop() seeds a fully described seller with two covers and an avatar. Tests reach screens
 * from the main screen, product links or seller links. They then wait on RecyclerView row counts,
 * because pages arrive asynchronously and only change the list on the main thread. A network
 * failure is simulated by pointing the fenratia.server system property at a port where nothing
 * listens, then restoring server.url(). Follow tests compare button background drawables, both
 * right after the click and after the server answers. Most helpers come from ProductJobTest.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.ProductJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.SellerActivity;
import com.fenratia.view.SellersActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SellersJobTest extends AppTestBase {

    private String shop() {
        // Returns the new seller's id after filling the location, state, contact phone and images
        // that the page header and pager show.
        String id = server.addSeller("shoe.house", "secret", "Shoe House", true);
        Server.Seller s = server.seller(id);
        s.stateId = "1";
        s.location = "Main St. 5";
        s.contactPhone = "02112345678";
        // All three names map to the same small generated PNG, which the fake server serves by
        // file name.
        for (String name : new String[]{"c1.png", "c2.png", "avatar.png"}) server.files.put(name, Server.png(60, 40, 0x336699, 0xFFFFFF));
        // Two covers give the shop page's pager two pages, as checked in the paging test.
        s.covers.add(new Server.Photo("1", "c1.png"));
        s.covers.add(new Server.Photo("2", "c2.png"));
        s.images.add(new Server.Photo("3", "avatar.png"));
        return id;
    }

    private static int background(View v) {
        // Gives the drawable resource id the background was inflated from, so tests can compare it
        // with R.drawable constants.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The list scrolled to its end: all its rows laid out, as the user's scroll tells its listeners. */
    static void atTheEnd(RecyclerView list) throws Exception {
        // Laying out first puts all rows on screen, so the scroll handler sees the last row as
        // visible.
        layOut(list);
        // dispatchOnScrolled is not public, so reflection is used to fire the list's scroll
        // listeners as if the user had scrolled one pixel down.
        java.lang.reflect.Method m = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        m.setAccessible(true);
        m.invoke(list, 0, 1);
    }

    private static SellerActivity openSellerLink(String username) {
        return follow(link(username), SellerActivity.class);
    }

    @Test
    public void browseSellersWithPagingRefreshAndSearch() throws Exception {
        // 23 numbered shops plus two red ones make 25 listed shops: 20 on the first page and 5 on
        // the second.
        for (int i = 1; i <= 23; i++) server.addSeller("shop" + i, "secret", "Shop " + i, true);
        server.addSeller("red.boots", "secret", "Red Boots", true);
        server.addSeller("red.bags", "secret", "Red Bags", true);
        // The shop added with false is never listed, which is why the counts stop at 25 and the
        // search finds two shops, not three.
        server.addSeller("closed", "secret", "Red Closed", false);
        MainActivity main = openMain();
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        waitFor("first page", () -> count(list) == 20);
        // Newer shops come first, so the last shops added sit on the first page and the first
        // numbered shop only arrives with the second page.
        assertNotNull(row(list, "Red Bags"));
        waitFor("second page", () -> count(list) == 25);
        assertNotNull(row(list, "Shop 1"));

        server.addSeller("fresh", "secret", "Fresh Shop", true);
        // A pull drops back to the first page, and the extra shop makes the total 26 once the
        // second page loads again.
        pull(sellers.findViewById(R.id.swipeRefreshLayout));
        waitFor("refreshed", () -> count(list) == 20);
        assertNotNull(row(list, "Fresh Shop"));
        waitFor("second page again", () -> count(list) == 26);

        // Leading, trailing and doubled spaces must not stop the keyword from matching both red
        // shops.
        type(sellers, R.id.search_keyword, "  red   b ");
        sellers.findViewById(R.id.btn_search).performClick();
        quiet(); // the page has come: the list the screen shows changes only on the main thread
        // Right after the click the old 26 rows are still shown.
        assertEquals(26, count(list));
        waitFor("search results", () -> count(list) == 2);
        assertNotNull(row(list, "Red Boots"));
        assertNotNull(row(list, "Red Bags"));

        TextView keyword = sellers.findViewById(R.id.search_keyword);
        keyword.setText("boots");
        // The keyboard's search action must run the same search as the button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("keyboard search", () -> count(list) == 1 && row(list, "Red Boots") != null);

        keyword.setText("no such shop");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no results shows the empty view instead of rows.
        waitFor("nothing found", () -> sellers.findViewById(R.id.items_empty).getVisibility() == View.VISIBLE);
        assertEquals("Nothing found.", ((TextView) sellers.findViewById(R.id.nothingText)).getText().toString());
    }

    @Test
    public void sellersListRetriesThreeSecondsAfterAFailure() {
        server.addSeller("shoe.house", "secret", "Shoe House", true);
        MainActivity main = openMain();
        // The bad address is set only after the main screen opened, so only the shop list request
        // fails.
        System.setProperty("fenratia.server", "http://127.0.0.1:1"); // nothing listens there
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        waitFor("error shown", () -> "Network error. Check your connection.".equals(message(sellers)));
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        System.setProperty("fenratia.server", server.url());
        // At 2,900 ms no retry has happened yet; the next 100 ms reaches three seconds, when the
        // retry must start.
        idleFor(2900);
        assertEquals(0, count(list));
        idleFor(100);
        waitFor("listed on retry", () -> count(list) == 1 && row(list, "Shoe House") != null);
    }

    @Test
    public void failedPullStopsTheSpinnerAndTheNextPullIsTaken() throws Exception {
        server.addSeller("shoe.house", "secret", "Shoe House", true);
        MainActivity main = openMain();
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        SwipeRefreshLayout swipe = sellers.findViewById(R.id.swipeRefreshLayout);
        waitFor("listed", () -> count(list) == 1);
        System.setProperty("fenratia.server", "http://127.0.0.1:1"); // nothing listens there
        pull(swipe);
        waitFor("error shown", () -> "Network error. Check your connection.".equals(message(sellers)));
        // The spinner must stop after a failed pull, so a second pull starts a new refresh instead
        // of being ignored.
        waitFor("spinner stopped", () -> !swipe.isRefreshing());
        System.setProperty("fenratia.server", server.url());
        server.addSeller("bag.corner", "secret", "Bag Corner", true);
        pull(swipe);
        waitFor("refreshed", () -> count(list) == 2 && row(list, "Bag Corner") != null);
    }

    @Test
    public void pagingGoesOnAfterARefreshOnceTheEndWasReached() throws Exception {
        for (int i = 1; i <= 20; i++) server.addSeller("shop" + i, "secret", "Shop " + i, true);
        MainActivity main = openMain();
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        waitFor("first page", () -> count(list) == 20);
        // Exactly 20 shops fill one page, so the page asked for at the end comes back empty and
        // marks the list as complete.
        atTheEnd(list); // the next page is asked for, and is empty
        idle();
        for (int i = 21; i <= 40; i++) server.addSeller("shop" + i, "secret", "Shop " + i, true);
        atTheEnd(list);
        idle();
        // The 20 shops added afterwards are not fetched by further scrolls, because the end was
        // already reached.
        assertEquals(20, count(list)); // the empty second page was the end
        // A refresh clears the end mark. Newest first, the first page now holds shop 40 down to
        // 21, and scrolling then brings shops 20 to 1.
        pull(sellers.findViewById(R.id.swipeRefreshLayout));
        waitFor("refreshed", () -> row(list, "Shop 40") != null);
        atTheEnd(list);
        waitFor("second page", () -> count(list) == 40);
        assertNotNull(row(list, "Shop 1"));
    }

    @Test
    public void recreatedSellersScreenListsAndSearches() {
        server.addSeller("red.boots", "secret", "Red Boots", true);
        server.addSeller("blue.bags", "secret", "Blue Bags", true);
        MainActivity main = openMain();
        clickText(main, "Shops");
        // The started intent is built into an activity that is then recreated, so listing and
        // searching are tested on the recreated instance.
        SellersActivity sellers = Robolectric.buildActivity(SellersActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().recreate().get();
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        waitFor("listed", () -> count(list) == 2);
        type(sellers, R.id.search_keyword, "red");
        sellers.findViewById(R.id.btn_search).performClick();
        waitFor("search results", () -> count(list) == 1 && row(list, "Red Boots") != null);
    }

    @Test
    public void sellerPageFromListWithDetailsAndProductPaging() {
        String id = shop();
        for (int i = 1; i <= 25; i++) server.addProduct(id, 1, "Item " + i, 1000 * i);
        MainActivity main = openMain();
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        clickRow(sellers.findViewById(R.id.items_recyclerView), "Shoe House");
        SellerActivity page = follow(sellers, SellerActivity.class);
        RecyclerView list = page.findViewById(R.id.shoe_recyclerView);
        // Counts include the shop header row: 21 is the header plus 20 products, and 26 is the
        // header plus all 25.
        waitFor("first page", () -> count(list) == 21);
        // The header row is found by the shop's name.
        View header = row(list, "Shoe House");
        quiet(); // the second page has come: the list the screen shows changes only on the main thread
        assertEquals(21, count(list));
        assertNotNull(find(header, "Main St. 5"));
        assertNotNull(find(header, "02112345678"));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.shoe_viewPager)).getAdapter().getCount());
        waitFor("second page", () -> count(list) == 26);
        assertNotNull(row(list, "Item 1"));
        // After everything settles the count stays at 26, so no further page or duplicate rows are
        // added.
        idle();
        assertEquals(26, count(list));
    }

    @Test
    public void sellerLinkAndUnknownUsernameWithRetry() {
        // The seller does not exist yet, so the page shows a not-found dialog.
        SellerActivity unknown = openSellerLink("shoe.house");
        waitFor("not found", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Seller not found."));
        // The seller is created while the dialog is open, and its positive button retries the
        // lookup in the same activity.
        String id = shop();
        server.addProduct(id, 1, "Leather boots", 850000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows means the header plus the one product.
        waitFor("seller shown", () -> unknown.productAdapter != null && count(unknown.productRecycler) == 2);
        assertNotNull(row(unknown.productRecycler, "Shoe House"));
        assertNotNull(row(unknown.productRecycler, "Leather boots"));
    }

    @Test
    public void followAndUnfollowFromSellerPage() {
        String id = shop();
        String product = server.addProduct(id, 1, "Leather boots", 850000);
        String me = server.addMember("ann@example.com", "secret", "Ann");
        // The app is logged in with a token issued by the fake server, so follow requests are
        // accepted.
        loginMember(server.loginMember(me), me, "Ann");
        ProductActivity productPage = openLink(product, 1);
        // The seller page is opened from the product page's header, so the later check can see
        // whether that header follows the change.
        header(productPage).findViewById(R.id.sellerPageText).performClick();
        SellerActivity page = follow(productPage, SellerActivity.class);
        RecyclerView list = page.productRecycler;
        waitFor("products", () -> count(list) == 2);
        View follow = row(list, "Shoe House").findViewById(R.id.likeView);
        follow.performClick();
        // The button changes the moment it is clicked, before the server has answered.
        assertEquals(R.drawable.background_btn_chose, background(row(list, "Shoe House").findViewById(R.id.likeView)));
        waitFor("followed on the server", () -> server.isFollowing(me, id));
        idle();
        // The product page's seller button shows the follow too, so the followed state reaches the
        // other screen.
        assertEquals(R.drawable.background_btn_chose, background(header(productPage).findViewById(R.id.sellerPageText)));

        // Each toggle waits until no follow request is pending, so the next click starts a request
        // of its own.
        waitFor("request done", () -> !page.seller.followRequestPending);
        row(list, "Shoe House").findViewById(R.id.likeView).performClick();
        assertEquals(R.drawable.background_btn, background(row(list, "Shoe House").findViewById(R.id.likeView)));
        waitFor("unfollowed on the server", () -> !server.isFollowing(me, id));

        waitFor("request done", () -> !page.seller.followRequestPending);
        // A token the server does not accept makes the next follow fail: the button flips at once,
        // then reverts when the request fails, and the server keeps no follow.
        loginMember("expired", me, "Ann");
        row(list, "Shoe House").findViewById(R.id.likeView).performClick();
        assertTrue(page.seller.getFollowed());
        waitFor("reverted", () -> !page.seller.getFollowed());
        idle();
        assertEquals(R.drawable.background_btn, background(row(list, "Shoe House").findViewById(R.id.likeView)));
        assertFalse(server.isFollowing(me, id));
    }

    /** The list on screen whose rows show text (screens with tabs hold several lists). */
    private static RecyclerView listShowing(View root, String text) {
        // Depth-first search returning the first RecyclerView that has a row with the text, or
        // null if none does.
        if (root instanceof RecyclerView && row((RecyclerView) root, text) != null) return (RecyclerView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void followAndUnfollowFromFollowedShops() {
        String id = shop();
        server.addProduct(id, 1, "Leather boots", 850000);
        String other = server.addSeller("bag.corner", "secret", "Bag Corner", true);
        String me = server.addMember("ann@example.com", "secret", "Ann");
        server.follow(me, id);
        server.follow(me, other);
        loginMember(server.loginMember(me), me, "Ann");
        MainActivity main = openMain();
        // The main screen tab chosen through BrowseJobTest.showTab lists products from followed
        // shops.
        RecyclerView following = BrowseJobTest.showTab(main, "-4").findViewById(R.id.items_recyclerView);
        waitFor("Following tab lists the shop's product", () -> row(following, "Leather boots") != null);
        // The row with the member's name in the main screen's list opens the profile.
        clickRow(main.recyclerView, "Ann");
        ProfileActivity profile = follow(main, ProfileActivity.class);
        View root = profile.getWindow().getDecorView();
        waitFor("followed shops", () -> listShowing(root, "Bag Corner") != null && listShowing(root, "Shoe House") != null);
        RecyclerView list = listShowing(root, "Shoe House");
        // The profile's followed-shops list holds both followed shops.
        assertEquals(2, count(list));
        row(list, "Shoe House").findViewById(R.id.likeView).performClick();
        assertEquals(R.drawable.background_btn, background(row(list, "Shoe House").findViewById(R.id.likeView)));
        waitFor("unfollowed on the server", () -> !server.isFollowing(me, id));
        // Unfollowing on the profile also reloads the main screen's tab, which drops the shop's
        // product.
        waitFor("Following tab reloaded", () -> row(following, "Leather boots") == null);

        server.follows.get(me).remove(other); // unfollowed elsewhere: the list shows it once reloaded
        idle();
        row(list, "Shoe House").findViewById(R.id.likeView).performClick();
        assertEquals(R.drawable.background_btn_chose, background(row(list, "Shoe House").findViewById(R.id.likeView)));
        waitFor("followed on the server", () -> server.isFollowing(me, id));
        // Following again reloads the profile list, which now holds only this shop because the
        // other was removed on the server.
        waitFor("list reloaded", () -> count(list) == 1);
        assertEquals(R.drawable.background_btn_chose, background(row(list, "Shoe House").findViewById(R.id.likeView)));
    }

    @Test
    public void followLoggedOutOpensLoginFirst() {
        shop();
        // No member is logged in, so the follow click must open the login screen instead of
        // sending a request.
        SellerActivity page = openSellerLink("shoe.house");
        waitFor("seller shown", () -> page.productAdapter != null);
        row(page.productRecycler, "Shoe House").findViewById(R.id.likeView).performClick();
        follow(page, LoginActivity.class);
    }

    @Test
    public void shareSellerOpensChooserWithLink() {
        shop();
        SellerActivity page = openSellerLink("shoe.house");
        waitFor("seller shown", () -> page.productAdapter != null);
        clickText(page, "Share");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the shop's name, a blank line, then the shop's link built from its
        // username.
        assertEquals("Shoe House:\n\nhttp://shop.example/shoe.house", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
