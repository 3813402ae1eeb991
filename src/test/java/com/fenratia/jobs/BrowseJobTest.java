/*
 * Drives the main, search and results screens against each test's Server and checks what their
 * lists show. Tests seed sellers and products and open a screen. They then read rows by creating
 * and binding a fresh holder for every adapter position, so the check covers rows not on screen.
 * Some tests route the app through recordListRequests, a local HTTP relay that copies each list
 * request body before forwarding it, to count requests per category. Popups are reached through
 * the window manager's view list and dialogs through ShadowDialog, and taps find their target by
 * its shown text.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.SearchActivity;
import com.fenratia.view.SellersActivity;
import com.fenratia.view.SplashScreenActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.ExpandableFilterSize;
import com.fenratia.view.components.ExpandableFilterSizeListener;
import com.fenratia.view.items.ItemsFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Home tabs, sort, the filter popup, and search with its results. */
public class BrowseJobTest extends AppTestBase {

    /** Forms of the list requests the server received, decoded, in order. */
    private final List<String> listRequests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only by tests that call recordListRequests; stopped after each test with no delay.
     */
    private HttpServer recorder;

    @After
    public void stopRecorder() {
        if (recorder != null) recorder.stop(0);
    }

    /** Puts a pass-through between the app and the server that notes each list request. */
    private void recordListRequests() throws Exception {
        String target = server.url();
        // Loopback address on any free port; the port the system picks is read back below.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            // Read in full first, both to record it and to forward it.
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only list requests are noted; their form bodies are URL-decoded so requestsFor can
            // split on & and compare whole fields.
            if (ex.getRequestURI().getPath().endsWith("/gViews/list.php"))
                listRequests.add(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // Same path and query against the real server, with the request's method and body.
            HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            // Output is switched on only when there is a body to send.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            byte[] answer = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        recorder.start();
        // From here the app talks to the relay, which passes each request on to server.
        System.setProperty("fenratia.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
    }

    /**
     * Compares whole fields, so category=-5 matches only the field category=-5, never
     * category=-50.
     */
    private List<String> requestsFor(String category) {
        List<String> l = new ArrayList<>();
        // The relay's thread adds entries, so the list is read under its lock.
        synchronized (listRequests) {
            for (String r : listRequests) if (Arrays.asList(r.split("&")).contains("category=" + category)) l.add(r);
        }
        return l;
    }

    /** A product whose ids are "category quality type brand country stuff color", then its sizes. */
    private String product(String sellerId, String title, int pro, int price, String ids, String sizes) {
        // pro is the product kind; in these tests 1 lists under Shoes and 2 under Bags.
        String id = server.addProduct(sellerId, pro, title, price);
        Server.Product p = server.product(id);
        // ids must hold at least seven space-separated parts; fewer throws
        // ArrayIndexOutOfBoundsException.
        String[] i = ids.split(" ");
        p.category = i[0];
        p.quality = i[1];
        p.type = i[2];
        p.brand = i[3];
        p.country = i[4];
        p.stuff = i[5];
        p.color = i[6];
        // Comma-separated, e.g. "40,41".
        p.sizes = sizes;
        return id;
    }

    private String seller(String username, String stateId, String cityId) {
        // The username also serves as the display name.
        String id = server.addSeller(username, "secret", username, true);
        // State and city ids are what the search screen's state and city choices match; the search
        // test puts Kashan's seller in state 2, city 5.
        server.seller(id).stateId = stateId;
        server.seller(id).cityId = cityId;
        return id;
    }

    /** The list page the screen shows now. */
    private static View page(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof ItemsFragment && f.getView() != null && f.isMenuVisible()) return f.getView();
        return null;
    }

    /** Shows the tab of this category (tabs are the categories in reverse order) and returns its page. */
    static View showTab(MainActivity main, String categoryId) {
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each tab is shown in turn, starting from the first, and the looper is idled so its
            // page gets a view.
            pager.setCurrentItem(i);
            idle();
            // A fragment's view equals the shown page only for the shown ItemsFragment, so the
            // cast below applies to that fragment.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f.getView() == page(main) && categoryId.equals(((ItemsFragment) f).queryParams.category.id))
                    return f.getView();
        }
        // Reached only after every tab was shown without a page of that category.
        throw new AssertionError("no tab " + categoryId);
    }

    /** What each row of the list shows: product titles, "banner:"/"gallery:" titles, "header:" labels. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.items_recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            int type = a.getItemViewType(i);
            // A fresh holder per row, bound directly, so rows off the screen are read too and no
            // recycled holder is used.
            RecyclerView.ViewHolder h = a.createViewHolder(list, type);
            a.bindViewHolder(h, i);
            // Types follow SectionViewHolder: 0 reads shoe_brand, which shows the product title
            // here, 1 the banner's user_name, 2 the gallery title, and anything else the header's
            // sort_by.
            int id = type == 0 ? R.id.shoe_brand : type == 1 ? R.id.user_name : type == 2 ? R.id.gView_title : R.id.sort_by;
            String prefix = type == 0 ? "" : type == 1 ? "banner:" : type == 2 ? "gallery:" : "header:";
            // For example, the sort header before any choice reads header:Sort.
            out.add(prefix + ((TextView) h.itemView.findViewById(id)).getText());
        }
        return out;
    }

    private static void waitForRows(View page, String... expected) {
        // The whole list is compared each round, order included.
        waitFor("rows " + Arrays.toString(expected), () -> {
            try {
                return rows(page).equals(Arrays.asList(expected));
            } catch (IndexOutOfBoundsException e) {
                return false; // the app fills its list from the request's thread; read it again
            }
        });
    }

    private static int count(View page) {
        return ((RecyclerView) page.findViewById(R.id.items_recyclerView)).getAdapter().getItemCount();
    }

    private static String emptyText(View page) {
        // null while the empty view is hidden, else the message it shows.
        return page.findViewById(R.id.items_empty).getVisibility() != View.VISIBLE ? null
                : ((TextView) page.findViewById(R.id.nothingText)).getText().toString();
    }

    /** Scrolls the list to its end, where it asks for the next page. */
    private static void scrollToEnd(View page) {
        RecyclerView list = page.findViewById(R.id.items_recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The end of a pull: the spinner's animation does not run here, so its listener is told directly. */
    static void pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(R.id.swipeRefreshLayout);
        // mListener is SwipeRefreshLayout's private field that holds the refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is shown first, as a real pull leaves it, so tests can check that the app
        // hides it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps list header `position` (0 = sort, 1 = filter) and returns the popup it opened. */
    private static View openHeader(View page, int position) throws Exception {
        RecyclerView list = page.findViewById(R.id.items_recyclerView);
        // Back to the top so the header rows at positions 0 and 1 are laid out;
        // findViewHolderForAdapterPosition gives null for rows that are not.
        list.scrollToPosition(0);
        idleFor(500); // a closed popup takes 300 ms to count as closed
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The popup is a window of its own, so it is taken from WindowManagerGlobal's private list
        // of root views.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> windows = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        // The last root view added, which is the popup the tap just opened.
        return (View) windows.get(windows.size() - 1);
    }

    /** Taps the filter popup's row `rowId`, then the entry `text` of the list dialog it opens. */
    private static void choose(View popup, int rowId, String text) {
        popup.findViewById(rowId).performClick();
        idle();
        // The row opens a list dialog; the entry is sought in the newest dialog's recyclerView.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), text);
    }

    /** Taps the row `text` of the search screen's filter `filterId`. */
    private static void pick(Activity search, int filterId, String text) {
        tap(search.findViewById(filterId), text);
    }

    /** Taps the clickable view showing exactly `text`, or the clickable row holding that text. */
    private static void tap(View root, String text) {
        View v = find(root, text, false);
        if (v == null) throw new AssertionError("nothing to tap named " + text);
        v.performClick();
        idle();
    }

    private static View find(View v, String text, boolean inClickable) {
        // Text comes from a TextView or the app's Button; any other view shows none.
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : v instanceof Button ? ((Button) v).getText() : null;
        // A view matches when its text equals text exactly and it, or one of its ancestors, is
        // clickable.
        if ((inClickable || v.isClickable()) && shown != null && text.contentEquals(shown)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // inClickable passes down once any ancestor is clickable, so text inside a
                // clickable row still matches.
                View found = find(((ViewGroup) v).getChildAt(i), text, inClickable || v.isClickable());
                // A match that is not clickable itself, found below a clickable view, gives back
                // that clickable view, so the tap lands on the row, not on its label.
                if (found != null) return v.isClickable() && !found.isClickable() ? v : found;
            }
        return null;
    }

    @Test
    public void homeTabsListCardsBannersAndGalleriesAndPageOn() throws Exception {
        // Demo data, enough for a full home page that starts with a banner and a gallery.
        server.seedDemo();
        // Called before openMain, so every list request of this test passes through the relay.
        recordListRequests();
        MainActivity main = openMain();
        // -5 is the home tab's category id.
        View home = showTab(main, "-5");
        // The first page holds 20 rows.
        waitFor("home listed", () -> count(home) == 20);
        List<String> first = rows(home);
        assertEquals(Arrays.asList("banner:Editor's picks", "gallery:Editor's picks"), first.subList(0, 2));
        // Row 6 counts the banner and the gallery at positions 0 and 1.
        assertEquals("Denim jacket", first.get(6));

        scrollToEnd(home);
        waitFor("second page", () -> count(home) == 30);
        // The second page is appended: the first 20 rows are unchanged.
        assertEquals(first, rows(home).subList(0, 20));
        assertEquals("Leather sneakers", rows(home).get(29));
        // The home tab's second request, index 1, carries a b= field.
        assertTrue(requestsFor("-5").get(1).contains("b="));
        scrollToEnd(home); // 30 is no whole number of pages: no more are asked for
        idleFor(500);
        assertEquals(2, requestsFor("-5").size());

        List<String> men = rows(showTab(main, "1"));
        // 13 rows: the sort and filter headers, then 11 products.
        assertEquals(13, men.size());
        assertEquals(Arrays.asList("header:Sort", "header:Filter", "Weekend bag", "Cotton T-shirt"), men.subList(0, 4));

        // the gallery's "More" opens its page, a category: exactly that category's products
        RecyclerView list = home.findViewById(R.id.items_recyclerView);
        // A gallery holder, type 2, bound to position 1 by hand, so the row need not be laid out.
        RecyclerView.ViewHolder gallery = list.getAdapter().createViewHolder(list, 2);
        list.getAdapter().bindViewHolder(gallery, 1);
        gallery.itemView.findViewById(R.id.gView_more).performClick();
        // follow checks that the tap started ResultsActivity from main.
        ResultsActivity results = follow(main, ResultsActivity.class);
        assertEquals("Editor's picks", ((TextView) results.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor("results", () -> page(results) != null);
        // The two headers, then the 9 products of that category.
        waitForRows(page(results), "header:Sort", "header:Filter", "Denim jacket", "Beach sandals", "Shoulder bag",
                "Running sneakers", "Pleated skirt", "Evening clutch", "Evening dress", "Suede ankle boots", "Leather handbag");
    }

    @Test
    public void pullToRefreshShowsWhatIsNew() throws Exception {
        String shop = seller("lina.shoes", "1", "1");
        // ids 1 1 4 1 1 2 3: category 1, which the Men tab lists, then quality, type, brand,
        // country, stuff and color.
        product(shop, "Suede loafers", 1, 500000, "1 1 4 1 1 2 3", "40");
        MainActivity main = openMain();
        View men = showTab(main, "1");
        waitForRows(men, "header:Sort", "header:Filter", "Suede loafers");

        // Added after the first load, and listed first once refreshed: the list puts the newest
        // first.
        product(shop, "Canvas sneakers", 1, 300000, "1 2 1 3 1 3 2", "41");
        pullToRefresh(men);
        quiet(); // the page has come: the list the screen shows changes only on the main thread
        // 3 is two headers and one product: quiet has let the page arrive, but the main thread has
        // not yet shown it.
        assertEquals(3, count(men));
        waitForRows(men, "header:Sort", "header:Filter", "Canvas sneakers", "Suede loafers");
        waitFor("spinner gone", () -> !((SwipeRefreshLayout) men.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // a failed pull stops the spinner, and the next pull is taken
        System.setProperty("fenratia.server", "http://127.0.0.1:1"); // nothing listens there
        pullToRefresh(men);
        // The message bar's text when a request cannot reach the server.
        waitFor("error shown", () -> "Network error. Check your connection.".equals(message(main)));
        waitFor("spinner stopped", () -> !((SwipeRefreshLayout) men.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Back to the real server for the next pull.
        System.setProperty("fenratia.server", server.url());
        product(shop, "Wool slippers", 1, 400000, "1 2 1 3 1 3 2", "42");
        pullToRefresh(men);
        // This pull after the failed one is taken and lists all three products, newest first.
        waitForRows(men, "header:Sort", "header:Filter", "Wool slippers", "Canvas sneakers", "Suede loafers");
    }

    @Test
    public void pagingGoesOnAfterARefreshOnceTheEndWasReached() throws Exception {
        String shop = seller("lina.shoes", "1", "1");
        // 20 products fill exactly one page; with the two headers the list holds 22.
        for (int i = 1; i <= 20; i++) product(shop, "Shoe " + i, 1, 500000, "1 1 1 1 1 1 1", "40");
        View men = showTab(openMain(), "1");
        waitFor("first page", () -> count(men) == 22);
        scrollToEnd(men); // the next page is empty: the end
        idleFor(500);
        // Twenty newer products arrive after the end was reached.
        for (int i = 21; i <= 40; i++) product(shop, "Shoe " + i, 1, 500000, "1 1 1 1 1 1 1", "40");
        ((RecyclerView) men.findViewById(R.id.items_recyclerView)).scrollToPosition(0); // a pull starts at the top
        idle();
        pullToRefresh(men);
        // Newest first: Shoe 40 sits right after the two headers.
        waitFor("refreshed", () -> count(men) == 22 && "Shoe 40".equals(rows(men).get(2)));
        scrollToEnd(men);
        // The refresh cleared the end, so the next page loads: 42 rows are 2 headers and 40
        // products.
        waitFor("second page", () -> count(men) == 42);
        // The oldest product, last at position 41.
        assertEquals("Shoe 1", rows(men).get(41));
    }

    @Test
    public void recreatedScreensKeepTheirPages() throws Exception {
        String shop = seller("lina.shoes", "1", "1");
        product(shop, "Cheap", 1, 200000, "1 1 1 1 1 1 1", "40");
        product(shop, "Dear", 1, 1800000, "1 1 1 1 1 1 1", "40");
        MainActivity first = openMain();
        // A second main screen, made from the first's intent and recreated, so its pages come back
        // from saved state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup().recreate().get();
        View men = showTab(main, "1");
        waitForRows(men, "header:Sort", "header:Filter", "Dear", "Cheap");
        // The sort popup comes from header 0; its cheapest choice sorts by rising price and
        // renames the header.
        openHeader(men, 0).findViewById(R.id.cheapestsView).performClick();
        waitForRows(men, "header:Cheapest", "header:Filter", "Cheap", "Dear");

        // The toolbar item titled Search.
        tap(main.findViewById(R.id.toolbar), "Search");
        SearchActivity search = follow(main, SearchActivity.class);
        // The search screen's own Search button, with nothing picked.
        tap(search.findViewById(android.R.id.content), "Search");
        // The results screen is built from the intent that search started, then recreated before
        // it is checked.
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, shadowOf(search).getNextStartedActivity())
                .setup().recreate().get();
        waitFor("results", () -> page(results) != null);
        View list = page(results);
        waitForRows(list, "header:Sort", "header:Filter", "Dear", "Cheap");
        openHeader(list, 0).findViewById(R.id.cheapestsView).performClick();
        waitForRows(list, "header:Cheapest", "header:Filter", "Cheap", "Dear");
    }

    @Test
    public void emptyTabsSaySo() {
        // Logs a member in on the server and stores the session it returns, as LoginActivity
        // would.
        loginMember(server.loginMember(server.addMember("sara@example.com", "secret", "Sara")), "1001", "Sara");
        MainActivity main = openMain();
        View kids = showTab(main, "3");
        waitFor("kids empty", () -> emptyText(kids) != null);
        assertEquals("Nothing found.", emptyText(kids));

        // -4 is the following tab; with a session it shows its own empty message.
        View following = showTab(main, "-4");
        waitFor("following empty", () -> emptyText(following) != null);
        assertEquals("You follow no shops yet.", emptyText(following));
        // The empty page's button opens the sellers list.
        following.findViewById(R.id.nothingButton).performClick();
        idle();
        assertEquals(SellersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOnlyTabAsksForLoginAndSendsNothing() throws Exception {
        recordListRequests();
        // No session is stored in this test.
        MainActivity main = openMain();
        View following = showTab(main, "-4");
        idleFor(500);
        assertEquals("Log in to see the shops you follow.", emptyText(following));
        // The relay saw no list request for category -4.
        assertEquals(0, requestsFor("-4").size());
        tap(following, "Log in");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortReordersTheList() throws Exception {
        String shop = seller("lina.shoes", "1", "1");
        // Added as Mid, Cheap, Dear, so the newest-first default lists Dear, Cheap, Mid.
        product(shop, "Mid", 1, 600000, "1 1 1 1 1 1 1", "40");
        product(shop, "Cheap", 1, 200000, "1 1 1 1 1 1 1", "40");
        product(shop, "Dear", 1, 1800000, "1 1 1 1 1 1 1", "40");
        View men = showTab(openMain(), "1");
        waitForRows(men, "header:Sort", "header:Filter", "Dear", "Cheap", "Mid");

        // Each sort choice opens the sort popup again from header 0.
        openHeader(men, 0).findViewById(R.id.cheapestsView).performClick();
        waitForRows(men, "header:Cheapest", "header:Filter", "Cheap", "Mid", "Dear");
        openHeader(men, 0).findViewById(R.id.expensivesView).performClick();
        waitForRows(men, "header:Most expensive", "header:Filter", "Dear", "Mid", "Cheap");
        openHeader(men, 0).findViewById(R.id.newestsView).performClick();
        waitForRows(men, "header:Newest", "header:Filter", "Dear", "Cheap", "Mid");
    }

    @Test
    public void filterPopupRestrictsTheListAndKeepsTheSort() throws Exception {
        String shop = seller("bag.corner", "1", "1");
        // wanted: bag, Standard, Backpacks, Satchelry, Fabric, Black, 500,000 to 1,000,000; the others miss one each
        product(shop, "Wanted", 2, 700000, "1 2 6 5 1 6 1", "");
        product(shop, "Shoe", 1, 700000, "1 2 6 5 1 6 1", "");
        product(shop, "Premium", 2, 700000, "1 1 6 5 1 6 1", "");
        product(shop, "Handbag", 2, 700000, "1 2 5 5 1 6 1", "");
        product(shop, "Carryall", 2, 700000, "1 2 6 4 1 6 1", "");
        product(shop, "Leather", 2, 700000, "1 2 6 5 1 5 1", "");
        product(shop, "White", 2, 700000, "1 2 6 5 1 6 2", "");
        // Cheaper differs only in price: 300,000 is below the chosen range.
        product(shop, "Cheaper", 2, 300000, "1 2 6 5 1 6 1", "");
        product(shop, "Wanted too", 2, 900000, "1 2 6 5 1 6 1", "");
        View men = showTab(openMain(), "1");
        // 11 rows: two headers and nine products.
        waitFor("men listed", () -> count(men) == 11);
        // Cheapest first; the filter must keep this sort.
        openHeader(men, 0).findViewById(R.id.cheapestsView).performClick();

        // Header 1 opens the filter popup.
        View popup = openHeader(men, 1);
        choose(popup, R.id.proView, "Bags");
        choose(popup, R.id.qualityView, "Standard");
        choose(popup, R.id.typeView, "Backpacks");
        choose(popup, R.id.brandView, "Satchelry");
        choose(popup, R.id.stuffView, "Fabric");
        choose(popup, R.id.colorView, "Black");
        choose(popup, R.id.priceView, "500,000 to 1,000,000");
        popup.findViewById(R.id.apply).performClick();
        // Both matches pass, 700,000 before 900,000 under cheapest first.
        waitForRows(men, "header:Cheapest", "header:Filter", "Wanted", "Wanted too");
    }

    @Test
    public void searchCriteriaRestrictTheResults() {
        // wanted: a shoe of Men, Premium, Sneakers, Stridewell, Turkey, Leather, Black, sizes 40-41, 500,000 to
        // 1,000,000, from a shop in Kashan (Isfahan), "trail" in its title; the others miss one criterion each
        String kashan = seller("kashan.shoes", "2", "5"), isfahan = seller("isfahan.shoes", "2", "4"),
                shiraz = seller("shiraz.shoes", "3", "6");
        // Trail runner matches every criterion; each product after it changes exactly one, and
        // Road runner changes its title.
        product(kashan, "Trail runner", 1, 700000, "1 1 1 1 2 1 1", "40,41");
        product(kashan, "Trail shirt", 3, 700000, "1 1 1 1 2 1 1", "40,41");
        product(kashan, "Trail for women", 1, 700000, "2 1 1 1 2 1 1", "40,41");
        product(kashan, "Trail standard", 1, 700000, "1 2 1 1 2 1 1", "40,41");
        product(kashan, "Trail boot", 1, 700000, "1 1 2 1 2 1 1", "40,41");
        product(kashan, "Trail northpeak", 1, 700000, "1 1 1 2 2 1 1", "40,41");
        product(kashan, "Trail from Iran", 1, 700000, "1 1 1 1 1 1 1", "40,41");
        product(kashan, "Trail suede", 1, 700000, "1 1 1 1 2 2 1", "40,41");
        product(kashan, "Trail white", 1, 700000, "1 1 1 1 2 1 2", "40,41");
        product(kashan, "Trail small", 1, 700000, "1 1 1 1 2 1 1", "30,31");
        product(kashan, "Trail cheap", 1, 300000, "1 1 1 1 2 1 1", "40,41");
        product(isfahan, "Trail in Isfahan", 1, 700000, "1 1 1 1 2 1 1", "40,41");
        product(shiraz, "Trail in Shiraz", 1, 700000, "1 1 1 1 2 1 1", "40,41");
        product(kashan, "Road runner", 1, 700000, "1 1 1 1 2 1 1", "40,41");

        MainActivity main = openMain();
        tap(main.findViewById(R.id.toolbar), "Search");
        SearchActivity search = follow(main, SearchActivity.class);
        // Criteria are picked in the screen's order; the size range is set straight on the
        // RangeBar to 38 to 42, which takes 40 and 41 but not Trail small's 30 and 31.
        pick(search, R.id.search_pros, "Shoes");
        pick(search, R.id.search_categories, "Men");
        pick(search, R.id.search_qualities, "Premium");
        pick(search, R.id.search_types, "Sneakers");
        pick(search, R.id.search_brands, "Stridewell");
        pick(search, R.id.search_countries, "Turkey");
        ((RangeBar) search.findViewById(R.id.search_sizes).findViewById(R.id.rangeBar)).setRangePinsByValue(38, 42);
        pick(search, R.id.search_stuffs, "Leather");
        pick(search, R.id.search_colors, "Black");
        pick(search, R.id.search_prices, "500,000 to 1,000,000");
        pick(search, R.id.search_states, "Isfahan");
        pick(search, R.id.search_cities, "Kashan");
        type(search, R.id.search_keyword, "trail");
        tap(search.findViewById(android.R.id.content), "Search");
        ResultsActivity results = follow(search, ResultsActivity.class);
        waitFor("results", () -> page(results) != null);
        // Only the one product that matches every criterion is listed.
        waitForRows(page(results), "header:Sort", "header:Filter", "Trail runner");
    }

    @Test
    public void sizeFilterKeepsWhatItsScreenSetsBeforeItsFirstLayoutAndSaysWhichWayItGoes() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.toolbar), "Search");
        SearchActivity search = follow(main, SearchActivity.class);
        // hidden, so not yet laid out, until a kind with sizes is picked
        ExpandableFilterSize sizes = search.findViewById(R.id.search_sizes);
        // Set before the first layout; the check below shows the filter keeps it.
        sizes.setCollapsedHeight(60);
        sizes.setAnimationDuration(200);
        List<String> told = new ArrayList<>();
        sizes.setOnExpandListener(new ExpandableFilterSizeListener() {
            public void onExpanded() { told.add("expanded"); }
            public void onCollapsed() { told.add("collapsed"); }
        });
        pick(search, R.id.search_pros, "Shoes");
        // Once shown, the height is the collapsed height set before layout.
        assertEquals(60, sizes.getHeight());

        sizes.performClick();
        // The first click expands, with the 200 ms duration set above.
        assertEquals(200, sizes.getAnimation().getDuration());
        idle();
        sizes.performClick();
        idle();
        // Each click told the listener once, in order.
        assertEquals(Arrays.asList("expanded", "collapsed"), told);
    }

    @Test
    public void bagSizeSearchThenCategoryInTheResultsPopup() throws Exception {
        String shop = seller("bag.corner", "1", "1");
        // bagSize 1 and 3; searching Large keeps the two products sized 3.
        server.product(product(shop, "Small tote", 2, 400000, "1 1 5 4 1 5 1", "")).bagSize = "1";
        server.product(product(shop, "Large tote", 2, 400000, "1 1 5 4 1 5 1", "")).bagSize = "3";
        // Differs from Large tote only in category, 2 instead of 1.
        server.product(product(shop, "Large satchel", 2, 400000, "2 1 5 4 1 5 1", "")).bagSize = "3";

        MainActivity main = openMain();
        tap(main.findViewById(R.id.toolbar), "Search");
        SearchActivity search = follow(main, SearchActivity.class);
        pick(search, R.id.search_pros, "Bags");
        pick(search, R.id.search_bag_sizes, "Large");
        tap(search.findViewById(android.R.id.content), "Search");
        ResultsActivity results = follow(search, ResultsActivity.class);
        waitFor("results", () -> page(results) != null);
        View list = page(results);
        waitForRows(list, "header:Sort", "header:Filter", "Large satchel", "Large tote");

        View popup = openHeader(list, 1);
        // Women keeps only the category 2 product.
        choose(popup, R.id.categoryView, "Women");
        popup.findViewById(R.id.apply).performClick();
        waitForRows(list, "header:Sort", "header:Filter", "Large satchel");
    }
}
