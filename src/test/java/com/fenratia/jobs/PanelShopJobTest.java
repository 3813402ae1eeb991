/*
 * Covers the shop-details screen reached from the products panel's options menu, along with its
 * profile photo and its cover photos. openShopDetails fills a seller's record on the server, signs
 * in, and opens PanelEditProfileActivity through the toolbar popup. pick and crop stand in for the
 * image picker and uCrop by answering the screen's activity requests with JPEG files. recreated
 * replaces a screen with a new instance while a crop is pending. The view helpers find rows by
 * their text and lay out lists off-screen so that their rows exist.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.state.AppState;
import com.fenratia.view.PanelEditProfileActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.PanelSetImages;
import com.fenratia.view.SellerActivity;
import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PanelShopJobTest extends AppTestBase {

    private String sellerId;
    private PanelProducts panel;

    /** A signed-in seller on the products panel, whose options open the shop details. */
    private PanelEditProfileActivity openShopDetails() {
        sellerId = server.addSeller("my.shop", "secret", "My Shop", true);
        Server.Seller s = server.seller(sellerId);
        s.stateId = "2";
        s.cityId = "5";
        s.contactPhone = "02155512345";
        s.contactMessaging = "@my_shop";
        s.location = "Old Bazaar";
        s.url = "http://my.shop.example";
        loginSeller(server.loginSeller(sellerId), sellerId, "My Shop");
        panel = start(PanelProducts.class);
        panel.options(panel.findViewById(R.id.toolbar));
        // options() shows a PopupWindow; the latest one registered with the application holds the
        // editProfile entry.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.editProfile).performClick();
        PanelEditProfileActivity details = follow(panel, PanelEditProfileActivity.class);
        waitFor("profile loaded", () -> text(details, R.id.panel_name).equals("My Shop"));
        return details;
    }

    @Test
    public void shopDetailsLoadAndChangesReachServer() {
        PanelEditProfileActivity details = openShopDetails();
        assertEquals("02155512345", text(details, R.id.panel_contactPhone));
        assertEquals("@my_shop", text(details, R.id.panel_contactMessaging));
        assertEquals("Old Bazaar", text(details, R.id.panel_location));
        assertEquals("http://my.shop.example", text(details, R.id.panel_url));
        // State "2" and city "5" are shown in the cities filter as Kashan.
        assertEquals("Kashan", text(details.findViewById(R.id.panel_cities), R.id.filter_details));

        type(details, R.id.panel_name, "Shop Two");
        type(details, R.id.panel_contactPhone, "02155500000");
        type(details, R.id.panel_contactMessaging, "@shop_two");
        type(details, R.id.panel_location, "New Street");
        type(details, R.id.panel_url, "http://two.example");
        // The state is chosen before the city, and Shiraz is then found in the cities filter. Fars
        // and Shiraz are saved as state "3" and city "6".
        choose(details, R.id.panel_states, "Fars");
        choose(details, R.id.panel_cities, "Shiraz");
        details.submit(null);
        waitFor("saved", details::isFinishing);

        Server.Seller s = server.seller(sellerId);
        assertEquals("Shop Two", s.name);
        assertEquals("02155500000", s.contactPhone);
        assertEquals("@shop_two", s.contactMessaging);
        assertEquals("New Street", s.location);
        assertEquals("http://two.example", s.url);
        assertEquals("3", s.stateId);
        assertEquals("6", s.cityId);
        // The panel still on the back stack shows the new shop name once saving is done.
        assertEquals("Shop Two", text(panel, R.id.name));
    }

    @Test
    public void shopNameShorterThanThreeIsRefused() {
        PanelEditProfileActivity details = openShopDetails();
        type(details, R.id.panel_name, "ab");
        details.submit(null);
        idle();
        assertNotNull(((TextView) details.findViewById(R.id.panel_name)).getError());
        assertTrue(!details.isFinishing());
        assertEquals("My Shop", server.seller(sellerId).name);
    }

    @Test
    public void shopPhotoIsSetAndRemoved() throws Exception {
        PanelEditProfileActivity details = openShopDetails();
        // With no photo yet, changeProfilePhoto goes straight to the picker.
        details.changeProfilePhoto(null);
        pickAndCrop(details);
        waitFor("photo set", () -> server.seller(sellerId).images.size() == 1);
        String name = server.seller(sellerId).images.get(0).name;
        // A profile photo's name begins with the seller id and a dot.
        assertTrue(name.startsWith(sellerId + "."));
        assertNotNull(server.file(name));

        waitFor("photo shown", () -> !state().profile.images.isEmpty());
        assertNull(message(details));
        // Once a photo exists, the same call shows a dialog, and its delete_photo row removes the
        // photo both on the server and in the app state.
        details.changeProfilePhoto(null);
        clickRow(ShadowDialog.getLatestDialog(), details.getString(R.string.delete_photo));
        waitFor("photo removed", () -> server.seller(sellerId).images.isEmpty());
        waitFor("photo cleared", () -> state().profile.images.isEmpty());
    }

    @Test
    public void photoAndCoverCroppedWhileTheScreenIsRecreatedAreUploaded() throws Exception {
        PanelEditProfileActivity details = openShopDetails();
        details.changeProfilePhoto(null);
        // The crop result is delivered to a new instance of the screen, made after the crop
        // request was sent. The upload must still happen.
        Intent crop = pick(details);
        PanelEditProfileActivity again = recreated(details);
        crop(again, crop);
        waitFor("photo set", () -> server.seller(sellerId).images.size() == 1);

        waitFor("profile loaded", () -> text(again, R.id.panel_name).equals("My Shop"));
        // The same check is repeated for a cover, added from PanelSetImages, which is opened from
        // the recreated screen.
        again.toImages(null);
        PanelSetImages covers = follow(again, PanelSetImages.class);
        stop(again);
        covers.addImage(null);
        crop = pick(covers);
        crop(recreated(covers), crop);
        waitFor("cover added", () -> server.seller(sellerId).covers.size() == 1);
    }

    @Test
    public void coverPhotosAreAddedRemovedAndShownOnSellerPage() throws Exception {
        PanelEditProfileActivity details = openShopDetails();
        details.toImages(null);
        PanelSetImages covers = follow(details, PanelSetImages.class);
        stop(details); // it shows the same cover list in its pager
        covers.addImage(null);
        pickAndCrop(covers);
        waitFor("cover added", () -> server.seller(sellerId).covers.size() == 1);
        String name = server.seller(sellerId).covers.get(0).name;
        assertNotNull(server.file(name));
        RecyclerView list = covers.findViewById(R.id.new_recyclerView);
        waitFor("cover listed", () -> list.getAdapter().getItemCount() == 1);
        assertNull(message(covers));
        assertEquals(View.GONE, covers.findViewById(R.id.items_empty).getVisibility());

        // The public seller page, opened by its deeplink username, must show the cover just
        // uploaded.
        SellerActivity page = start(SellerActivity.class, new Intent(context(), SellerActivity.class)
                .putExtra("deeplink_seller_username", "my.shop"));
        waitFor("seller page loaded", () -> page.seller != null);
        assertEquals(name, page.seller.covers.get(0).name);

        covers.addImage(null);
        pickAndCrop(covers);
        waitFor("second cover added", () -> server.seller(sellerId).covers.size() == 2);
        waitFor("second cover listed", () -> list.getAdapter().getItemCount() == 2);
        // The list is laid out so that getChildAt has views. Deleting child 0 must leave only the
        // second cover, shown by the remaining name differing from the first.
        layout(list);
        list.getChildAt(0).findViewById(R.id.image_delete).performClick();
        waitFor("cover removed", () -> server.seller(sellerId).covers.size() == 1);
        waitFor("cover unlisted", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(!name.equals(server.seller(sellerId).covers.get(0).name));
    }

    /** Answers the picker with a JPEG and the crop screen with the cropped file, as the libraries do. */
    private static void pickAndCrop(Activity activity) throws Exception {
        crop(activity, pick(activity));
    }

    /** Answers the picker with a JPEG; returns the crop screen's intent that this starts. */
    static Intent pick(Activity activity) throws Exception {
        ShadowActivity sa = shadowOf(activity);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        jpeg(picked);
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        return crop.intent;
    }

    /** Answers the crop screen with the cropped file, as uCrop does. */
    static void crop(Activity activity, Intent crop) throws Exception {
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        jpeg(new File(out.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        idle();
    }

    /** A rotation while the crop screen is up: the screen is stopped and closed, a new one made from its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreated(T activity) {
        stop(activity);
        activity.finish();
        return start((Class<T>) activity.getClass(), activity.getIntent());
    }

    private static void jpeg(File file) throws Exception {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF8800);
        // ImageIO.write returns false when no JPEG writer is found, so the assertion makes sure
        // the file was actually written.
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    private static AppState state() {
        return ((Application) context()).state;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row with this text in an ExpandableFilter. */
    static void choose(Activity activity, int filterId, String name) {
        assertTrue("no " + name, clickText(activity.findViewById(filterId), name));
        idle();
    }

    private static void clickRow(Dialog dialog, String name) {
        assertNotNull(dialog);
        layout(dialog.findViewById(R.id.recyclerView));
        assertTrue("no " + name, clickText(dialog.findViewById(R.id.recyclerView), name));
        idle();
    }

    /**
     * The search is depth-first and clicks only the first TextView whose text matches exactly.
     * From that view it climbs to the nearest ancestor that has a click listener, so a label
     * inside a clickable row still clicks the row.
     */
    private static boolean clickText(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), name)) return true;
        return false;
    }

    /**
     * The view is measured and laid out at a fixed 1080x1920 so that a RecyclerView outside a
     * running window creates its row views.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
