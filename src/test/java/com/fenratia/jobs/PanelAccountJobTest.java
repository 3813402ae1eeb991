/*
 * Covers seller account tasks: changing the password and logging out from the products panel's
 * options popup, and resetting a forgotten password through the phone and texted-code screens.
 * option and openNewPassword each create the seller my.shop on the test server and store its id in
 * sellerId, so each test calls only one of them, once. option also keeps the issued token for
 * direct calls to panel.php. Results are checked on screen and against the server's stored seller
 * record.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.PanelLoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.panel_forget_password.PanelEnterNewPassword;
import com.fenratia.view.panel_forget_password.PanelEnterSecurityCode;
import com.fenratia.view.panel_forget_password.PanelForgetPassword;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PanelAccountJobTest extends AppTestBase {

    /**
     * Given to the seller record and typed into the reset screen; at the code step the test reads
     * back the last code the server sent to this number.
     */
    private static final String PHONE = "09121112233";

    private String sellerId, token;

    /** The signed-in seller's products panel with its options popup tapped at this entry. */
    private PanelProducts option(int id) {
        sellerId = server.addSeller("my.shop", "secret", "My Shop", true);
        // The server issues the token and loginSeller stores it as the app's seller session, so
        // the panel opens already signed in.
        token = server.loginSeller(sellerId);
        loginSeller(token, sellerId, "My Shop");
        PanelProducts panel = start(PanelProducts.class);
        // options opens the toolbar popup. Its content is reached through the latest popup window
        // because the popup is not part of the activity's view tree.
        panel.options(panel.findViewById(R.id.toolbar));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
        return panel;
    }

    /**
     * Works on whichever dialog was shown last; in the refusal test no new dialog appears between
     * calls, so both calls fill the same one.
     */
    private static Dialog fill(String old, String password, String repeat) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.oldPassword)).setText(old);
        ((TextView) d.findViewById(R.id.newPassword)).setText(password);
        ((TextView) d.findViewById(R.id.newPasswordRepeat)).setText(repeat);
        d.findViewById(R.id.submit).performClick();
        idle();
        return d;
    }

    @Test
    public void changePasswordReachesServer() {
        PanelProducts panel = option(R.id.changePassword);
        Dialog d = fill("secret", "better", "better");
        waitFor("password changed", () -> !d.isShowing());
        // The server keeps only the hash, so the new password is compared through Server.hash.
        assertEquals(Server.hash("better"), server.seller(sellerId).password);
        waitFor("message", () -> message(panel) != null);
        assertEquals(panel.getString(R.string.password_changed), message(panel));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        PanelProducts panel = option(R.id.changePassword);
        // The mismatch is caught before any request is sent: the repeat field gets an error and
        // the dialog stays open.
        Dialog d = fill("secret", "better", "butter");
        assertNotNull(((TextView) d.findViewById(R.id.newPasswordRepeat)).getError());

        // This time the mismatch is gone, so the wrong old password is sent and the server refuses
        // it. The dialog stays open and the stored hash is still that of secret.
        fill("wrong", "better", "better");
        waitFor("error shown", () -> message(panel) != null);
        assertEquals(panel.getString(R.string.error_wrong_password), message(panel));
        assertTrue(d.isShowing());
        assertEquals(Server.hash("secret"), server.seller(sellerId).password);
    }

    @Test
    public void logoutEndsSessionAndRemovesIt() throws Exception {
        PanelProducts panel = option(R.id.logout);
        // Before the confirmation, panel.php still answers this token with code 0; after logout it
        // answers -6, which shows the session ended on the server and not only on the device.
        assertTrue(panelInfo(token).contains("\"code\":0"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("closed", panel::isFinishing);
        SharedPreferences prefs = context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
        // All three seller session keys are removed from the preferences file.
        assertNull(prefs.getString("token", null));
        assertNull(prefs.getString("id", null));
        assertNull(prefs.getString("name", null));
        assertTrue(panelInfo(token).contains("\"code\":-6"));
    }

    /** From the panel login's link: phone, then the texted code; returns the new-password screen. */
    private PanelEnterNewPassword openNewPassword() {
        sellerId = server.addSeller("my.shop", "secret", "My Shop", true);
        // Set directly on the server record, so the reset lookup by phone finds this seller.
        server.seller(sellerId).phone = PHONE;
        PanelLoginActivity login = start(PanelLoginActivity.class);
        click(login, R.id.tv_forgetPassword);
        PanelForgetPassword forget = follow(login, PanelForgetPassword.class);
        type(forget, R.id.et_phoneNumber, PHONE);
        click(forget, R.id.btn_submit);
        // The phone is sent asynchronously. The next screen is only peeked at, not taken, so
        // follow can still pick it up.
        waitFor("code screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        PanelEnterSecurityCode code = follow(forget, PanelEnterSecurityCode.class);
        String note = ((TextView) code.findViewById(R.id.tv_expireCodeNote)).getText().toString();
        // The note shows the code's remaining time. 0[45] accepts 04 or 05 in the minutes place,
        // so a countdown that has already ticked still matches.
        assertTrue(note, note.matches(".* 0[45] : \\d\\d .*"));   // minutes first
        // A code other than the one sent is refused with invalid_security_code, and the screen
        // stays open.
        type(code, R.id.et_code, "00000");
        click(code, R.id.btn_submit);
        waitFor("wrong code refused", () -> message(code) != null);
        assertEquals(code.getString(R.string.invalid_security_code), message(code));
        // lastSmsCode returns the code the server sent to this number, and that code is accepted.
        type(code, R.id.et_code, server.lastSmsCode(PHONE));
        click(code, R.id.btn_submit);
        waitFor("new password screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        return follow(code, PanelEnterNewPassword.class);
    }

    @Test
    public void passwordResetLetsSellerLogInWithNewPassword() {
        PanelEnterNewPassword enter = openNewPassword();
        type(enter, R.id.et_newPassword, "fresh1");
        type(enter, R.id.et_passwordRepeat, "fresh1");
        click(enter, R.id.btn_submit);
        waitFor("done dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The earlier reset screens expose static instance fields; confirming the done dialog
        // finishes all three steps at once.
        assertTrue(PanelForgetPassword.instance.isFinishing() && PanelEnterSecurityCode.instance.isFinishing()
                && enter.isFinishing());

        PanelLoginActivity login = start(PanelLoginActivity.class);
        type(login, R.id.username, "my.shop");
        type(login, R.id.password, "fresh1");
        // login is the onClick handler and is called directly with a null view.
        login.login(null);
        waitFor("panel opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        // follow succeeds only if the new password logs in and opens the products panel.
        follow(login, PanelProducts.class);
    }

    @Test
    public void passwordResetRefusesUnrepeatedPassword() {
        PanelEnterNewPassword enter = openNewPassword();
        type(enter, R.id.et_newPassword, "fresh1");
        type(enter, R.id.et_passwordRepeat, "fresh2");
        click(enter, R.id.btn_submit);
        assertNotNull(((TextView) enter.findViewById(R.id.et_passwordRepeat)).getError());
        // The unrepeated password is refused locally, and the server still holds the hash of
        // secret.
        assertEquals(Server.hash("secret"), server.seller(sellerId).password);
    }

    /** What panel.php r=info answers for this token. */
    private String panelInfo(String token) throws Exception {
        // A plain form POST sent outside the app, so the token's state is read straight from the
        // server.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/panel.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("r=info&token=" + token).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Spaces are stripped so the code checks do not depend on how the JSON is spaced.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
        }
    }
}
