/*
 * Robolectric tests of the logged-in member's profile, run against the test server whose member
 * record the tests change before a fetch and read back afterwards. loggedIn() seeds the demo data,
 * opens a server session and stores it in the app, so the main screen starts logged in.
 * openProfile() then waits until the profile answer has been stored in preferences. The tests
 * cover the two tabs (followed shops, liked products) with paging, refresh and retry, picking,
 * cropping, uploading and removing the photo, password change, profile editing, logout, and how an
 * expired token surfaces. Menu options are reached through the "Options" popup window, and
 * confirmations through the latest AlertDialog's positive button.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.LoginJobTest.clickText;
import static com.fenratia.jobs.LoginJobTest.drawerHeader;
import static com.fenratia.jobs.LoginJobTest.openAccount;
import static com.fenratia.jobs.LoginJobTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.response.ApiError;
import com.fenratia.server.Server;
import com.fenratia.view.EditProfileActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.adapters.UserListPagerAdapter;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileJobTest extends AppTestBase {

    /**
     * member is the server's own record, so tests change it before the app fetches and inspect it
     * to see what the app sent; token is the session stored for the app.
     */
    private Server.Member member;
    private String token;

    /** The demo member, logged in as LoginActivity stores it; the main screen open. */
    private MainActivity loggedIn() {
        // Order matters: the demo data must exist before the member is looked up, and the session
        // must be stored before the main screen opens, or it starts logged out.
        server.seedDemo();
        member = server.memberByEmail("member@example.com");
        token = server.loginMember(member.id);
        loginMember(token, member.id, member.name);
        return openMain();
    }

    private ProfileActivity openProfile(MainActivity main) {
        ProfileActivity profile = openAccount(main, ProfileActivity.class);
        // The "u_label" preference is written once the profile answer has been stored, so it marks
        // the load as done.
        waitFor("profile loaded", () -> prefs().contains("u_label"));
        idle();
        return profile;
    }

    @Test
    public void profileShowsServerDataFollowedShopsAndLikedProducts() {
        MainActivity main = loggedIn();
        // These changes go into the record before openProfile, so the first fetch already carries
        // the label, the photo and the followed shop.
        member.label = "Gold member";
        member.images.add(new Server.Photo("70", "m.png"));
        server.files.put("m.png", Server.png(40, 40, 0xFF0000, 0xFFFFFF));
        server.follow(member.id, server.sellerByUsername("bag.corner").id);

        ProfileActivity profile = openProfile(main);
        assertEquals(member.name, text(profile, R.id.profile_name));
        assertEquals("Gold member", text(profile, R.id.profile_label));
        assertEquals("m.png", prefs().getString("u_pic", null));
        waitFor("photo shown", () -> photo(profile) instanceof GlideDrawable);
        // A two-slot array lets the wait condition hand back the lists it found, since a lambda
        // cannot assign local variables.
        RecyclerView[] lists = {null, null};
        waitFor("tabs listed", () -> (lists[0] = list(profile, 0)) != null && lists[0].getAdapter().getItemCount() > 0
                && (lists[1] = list(profile, 1)) != null && lists[1].getAdapter().getItemCount() > 0);
        assertEquals(server.follows.get(member.id).size(), lists[0].getAdapter().getItemCount());
        // Checked as at least the server's count of likes, not as an exact match.
        assertTrue(lists[1].getAdapter().getItemCount() >= server.likes.get(member.id).size());
    }

    @Test
    public void recreatedProfileListsItsTabsAgain() {
        ProfileActivity shown = openProfile(loggedIn());
        // A fresh ProfileActivity built from the same intent and recreated after setup, so the
        // tabs have to fill again in the recreated instance.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shown.getIntent()).setup().recreate().get();
        // The demo member follows exactly one shop, hence 1 on the first tab.
        waitFor("tabs listed", () -> list(profile, 0) != null && list(profile, 0).getAdapter().getItemCount() == 1
                && list(profile, 1) != null && list(profile, 1).getAdapter().getItemCount() > 0);
    }

    @Test
    public void followedShopsPageOnAfterARefreshOnceTheEndWasReached() throws Exception {
        MainActivity main = loggedIn();
        // With the one shop the demo member already follows, 19 more make 20, a full first page.
        for (int i = 1; i < 20; i++) server.follow(member.id, server.addSeller("shop" + i, "secret", "Shop " + i, true));
        ProfileActivity profile = openProfile(main);
        waitFor("first page", () -> list(profile, 0) != null && list(profile, 0).getAdapter().getItemCount() == 20);
        RecyclerView following = list(profile, 0);
        SellersJobTest.atTheEnd(following); // the next page is asked for, and is empty
        idle();
        // Twenty more followed shops, shop20 to shop39, now exist, but the list has already marked
        // its end.
        for (int i = 20; i < 40; i++) server.follow(member.id, server.addSeller("shop" + i, "secret", "Shop " + i, true));
        SellersJobTest.atTheEnd(following);
        idle();
        assertEquals(20, following.getAdapter().getItemCount()); // the empty second page was the end
        SwipeRefreshLayout pull = ((View) following.getParent()).findViewById(R.id.swipeRefreshLayout);
        // The refresh starts the paging over, so the end is no longer marked and the next scroll
        // asks again.
        BrowseJobTest.pullToRefresh(pull);
        waitFor("refreshed", () -> !pull.isRefreshing());
        SellersJobTest.atTheEnd(following);
        quiet(); // the page has come: the list the screen shows changes only on the main thread
        assertEquals(20, following.getAdapter().getItemCount());
        // 40 is the refreshed 20 plus a second page of 20.
        waitFor("second page", () -> following.getAdapter().getItemCount() == 40);
    }

    @Test
    public void followedShopsLoadAgainOnRetryAfterAFailure() throws Exception {
        ProfileActivity profile = openProfile(loggedIn());
        waitFor("followed shops listed", () -> list(profile, 0) != null && list(profile, 0).getAdapter().getItemCount() == 1);
        RecyclerView following = list(profile, 0);
        System.setProperty("fenratia.server", "http://127.0.0.1:1"); // nothing listens there
        // With the address pointing nowhere the refresh fails, which brings up the retry dialog.
        BrowseJobTest.pullToRefresh((View) following.getParent());
        waitFor("retry offered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The address must be restored before retry is pressed, or the retry would fail again.
        System.setProperty("fenratia.server", server.url());
        // A second followed shop shows the retry really fetched again: 1 before, 2 after.
        server.follow(member.id, server.sellerByUsername("style.line").id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("listed again", () -> following.getAdapter().getItemCount() == 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the host runs uCrop
    public void setAndRemoveProfilePhoto() throws Exception {
        ProfileActivity profile = openProfile(loggedIn());

        profile.findViewById(R.id.profile_image).performClick();
        // Tapping the picture starts a content picker for a result with Crop.REQUEST_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real JPEG file handed back as the picker's result, by file URI.
        File picked = jpeg(new File(profile.getCacheDir(), "picked.jpg"));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked file then goes to uCrop for a square crop of at most 600 by 600 pixels.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        Intent crop = started.intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(600, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(600, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        // uCrop writes its output here; the bytes are later compared with what reached the server.
        File cropped = new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath());
        UCropActivity cropper = start(UCropActivity.class, crop);
        UCropView view = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // uCrop runs for real, so the picture must have loaded before the crop menu item is
        // selected.
        waitFor("picture loaded", () -> view.getCropImageView().getViewBitmap() != null);
        cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        waitFor("cropped", cropper::isFinishing);
        // The profile started uCrop for a result, so uCrop's result is handed back to it by hand.
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitFor("photo set", () -> member.images.size() == 1);
        String name = member.images.get(0).name;
        // The uploaded file name begins with the member's id and a dot.
        assertTrue(name.startsWith(member.id + "."));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.file(name));
        waitFor("photo shown", () -> photo(profile) instanceof GlideDrawable);

        // With a photo set, tapping it opens an options dialog instead of the picker; the delete
        // row is found by its text.
        profile.findViewById(R.id.profile_image).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        clickRow(options.findViewById(R.id.recyclerView), profile.getString(R.string.delete_photo));
        waitFor("photo removed", () -> member.images.isEmpty());
        // After removal the picture falls back to the ic_profile drawable.
        waitFor("no photo shown", () -> shadowOf(photo(profile)).getCreatedFromResId() == R.mipmap.ic_profile);
    }

    @Test
    public void photoCroppedWhileTheScreenIsRecreatedIsUploaded() throws Exception {
        ProfileActivity profile = openProfile(loggedIn());
        profile.findViewById(R.id.profile_image).performClick();
        Intent crop = PanelShopJobTest.pick(profile);
        // The crop finishes against a recreated profile screen, so the upload must still happen
        // there.
        PanelShopJobTest.crop(PanelShopJobTest.recreated(profile), crop);
        waitFor("photo set", () -> member.images.size() == 1);
    }

    @Test
    public void changePassword() {
        ProfileActivity profile = openProfile(loggedIn());
        Dialog dialog = changePasswordDialog(profile);
        fillPasswords(dialog, "secret", "newpass", "newpass");
        // The server stores a hash, so the check hashes the new password the same way.
        waitFor("password changed", () -> Server.hash("newpass").equals(member.password));
        waitFor("message", () -> message(profile) != null);
        assertEquals(profile.getString(R.string.password_changed), message(profile));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        ProfileActivity profile = openProfile(loggedIn());
        Dialog dialog = changePasswordDialog(profile);
        fillPasswords(dialog, "secret", "newpass", "newpasz");
        // A mismatched repeat is caught in the dialog itself, as an error on the repeat field.
        assertEquals(profile.getString(R.string.validation_not_repeated),
                String.valueOf(((TextView) dialog.findViewById(R.id.newPasswordRepeat)).getError()));

        // The same dialog is reused, since a refused submit leaves it open.
        fillPasswords(dialog, "wrong", "newpass", "newpass");
        waitFor("error shown", () -> message(profile) != null);
        assertEquals(profile.getString(R.string.error_wrong_password), message(profile));
        // A wrong old password leaves the stored hash as it was and the dialog open.
        assertEquals(Server.hash("secret"), member.password);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void editProfileReachesServerAndDrawer() {
        MainActivity main = loggedIn();
        ProfileActivity profile = openProfile(main);
        EditProfileActivity edit = openOption(profile, R.id.editProfile, EditProfileActivity.class);
        // The email field matching the server's record shows the form has been filled from the
        // loaded profile.
        waitFor("form filled", () -> member.email.equals(text(edit, R.id.edt_email)));

        type(edit, R.id.edt_name, "Maryam");
        clickText(edit, "Varamin");   // a city of the member's state, Tehran (id 1)
        clickText(edit, edit.getString(R.string.submit));
        waitFor("saved", () -> "Maryam".equals(member.name));
        assertEquals("1", member.stateId);
        // Varamin is sent as city 3.
        assertEquals("3", member.cityId);
        assertFalse(member.feed);     // the newsletter box is not sent
        waitFor("updated dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("Maryam", text(profile, R.id.profile_name));
        assertEquals("Maryam", drawerHeader(main));
    }

    @Test
    public void editProfileRefusesStateWithoutCity() {
        ProfileActivity profile = openProfile(loggedIn());
        EditProfileActivity edit = openOption(profile, R.id.editProfile, EditProfileActivity.class);
        waitFor("form filled", () -> member.email.equals(text(edit, R.id.edt_email)));
        // A state is picked but no city, so submit is refused with invalid_city and the server
        // keeps state 1.
        clickText(edit, "Fars");
        clickText(edit, edit.getString(R.string.submit));
        assertEquals(edit.getString(R.string.invalid_city), message(edit));
        assertEquals("1", member.stateId);
    }

    @Test
    public void editProfileThatCannotLoadOffersRetry() {
        ProfileActivity profile = openProfile(loggedIn());
        // The stored token is made "expired" after the profile loaded, so only the edit form's own
        // load fails.
        loginMember("expired", member.id, member.name);
        openOption(profile, R.id.editProfile, EditProfileActivity.class);
        waitFor("retry offered", ProfileJobTest::retryOffered);
    }

    @Test
    public void logoutEndsSessionAndClosesProfile() throws Exception {
        MainActivity main = loggedIn();
        ProfileActivity profile = openProfile(main);
        // A null class means no screen follows: logout first asks for confirmation in a dialog.
        openOption(profile, R.id.logout, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("profile closed", profile::isFinishing);
        assertFalse(prefs().contains("u_token"));
        assertFalse(prefs().contains("u_id"));
        // -6 is the code the app gets for the "expired" token too, so the logged-out token no
        // longer works on the server.
        assertEquals(-6, infoCode(token));
        idle();
        // The drawer header falls back to the register/login label.
        assertEquals(main.getString(R.string.register_login), drawerHeader(main));
    }

    @Test
    public void photoTappedBeforeProfileLoadedAsksToWait() {
        server.seedDemo();
        // With an expired token the profile never loads, and a retry is offered instead.
        loginMember("expired", "1001", "Member");
        ProfileActivity profile = openAccount(openMain(), ProfileActivity.class);
        waitFor("retry offered", ProfileJobTest::retryOffered);
        profile.findViewById(R.id.profile_image).performClick();
        idle();
        // The tap only shows please_wait and starts no picker.
        assertEquals(profile.getString(R.string.please_wait), message(profile));
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void photoRequestsWithAnExpiredTokenReportTheError() {
        loginMember("expired", "1001", "Member");
        Object[] answers = new Object[2];
        // The web service is called directly, without any screen, with the expired token stored.
        WebService.setMemberPhoto(context(), answerInto(answers, 0), "", "1001.a.jpg");
        WebService.removeAllMemberImages(context(), answerInto(answers, 1), "");
        waitFor("both answered", () -> answers[0] != null && answers[1] != null);
        // Both requests fail with -6, the code for a refused token.
        assertEquals(-6, answers[0]);
        assertEquals(-6, answers[1]);
    }

    /** Stores "success" or the error code at answers[i]. */
    private static ResultCallback answerInto(Object[] answers, int i) {
        // The slot holds either the String "success" or the error code, so one array serves both
        // outcomes.
        return new ResultCallback() {
            @Override
            public void onSuccess(String key, Object result) {
                answers[i] = "success";
            }

            @Override
            public void onFailure(String key, ApiError error) {
                answers[i] = error.code;
            }
        };
    }

    private static <T extends Activity> T openOption(ProfileActivity profile, int id, Class<T> cls) {
        // The options menu is opened by its text; its items live in a popup window the
        // application's shadow records, not among the activity's views.
        clickText(profile, "Options");
        shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
        // Options that open a dialog pass a null class, and nothing is followed.
        return cls == null ? null : follow(profile, cls);
    }

    private static boolean retryOffered() {
        // The retry dialog is told apart from other dialogs by its positive button's text.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && context().getString(R.string.retry)
                .contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    private static Dialog changePasswordDialog(ProfileActivity profile) {
        openOption(profile, R.id.changePassword, null);
        // The change-password option shows a dialog, which is then the latest one.
        return ShadowDialog.getLatestDialog();
    }

    private static void fillPasswords(Dialog dialog, String old, String pw, String repeat) {
        ((TextView) dialog.findViewById(R.id.oldPassword)).setText(old);
        ((TextView) dialog.findViewById(R.id.newPassword)).setText(pw);
        ((TextView) dialog.findViewById(R.id.newPasswordRepeat)).setText(repeat);
        // idle() after the submit lets validation and the request start before the caller checks.
        dialog.findViewById(R.id.submit).performClick();
        idle();
    }

    private static Drawable photo(ProfileActivity profile) {
        return ((ImageView) profile.findViewById(R.id.profile_image)).getDrawable();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the profile's tab (0 followed shops, 1 liked products), once its page exists. */
    private static RecyclerView list(ProfileActivity profile, int tab) {
        ViewPager pager = profile.findViewById(R.id.main_viewPager);
        View page = ((UserListPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // getView() is null until the tab's fragment has been created.
        return page == null ? null : (RecyclerView) page.findViewById(R.id.items_recyclerView);
    }

    private static void clickRow(RecyclerView rows, String text) {
        // A measure spec of 0 is an unspecified size; the 1000 by 1000 layout gives the rows
        // views. Every row must hold a filter_text view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.filter_text)).getText())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        // Reached only when no row's filter_text matches.
        throw new AssertionError("no row " + text);
    }

    /** A small real JPEG, as the picker would leave it. */
    private static File jpeg(File file) throws Exception {
        // An 8 by 8 bitmap of one colour, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A non-empty file shows the compression wrote something.
        assertTrue(file.length() > 0);
        return file;
    }

    /** The code app.php answers r=info with for this token. */
    private int infoCode(String token) throws Exception {
        // A plain GET straight to the test server, outside the app.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/app.php?r=info&token=" + token).openConnection();
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return new org.json.JSONObject(body).getInt("code");
    }
}
