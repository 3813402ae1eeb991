/*
 * Walks the seller sign-up wizard through four screens: start, phone entry, SMS code and shop
 * details. openPhone, openCode and openDetails each build on the step before. They keep the start
 * and phone activities in fields, so the success test can check that every screen finished.
 * openDetails reads the code from the fake server with lastSmsCode, so it only works after
 * openCode has submitted PHONE. Tests cover a full sign-up followed by a panel login, plus the
 * refusal at each step: a malformed phone, a wrong or expired code, a bad username and an
 * unrepeated password.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.PanelShopJobTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.PanelLoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.panel_registering.PanelRegisterEnterCode;
import com.fenratia.view.panel_registering.PanelRegisterEnterDetails;
import com.fenratia.view.panel_registering.PanelRegisterEnterPhone;
import com.fenratia.view.panel_registering.PanelRegisterStarting;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SellerSignUpJobTest extends AppTestBase {

    /**
     * Eleven digits starting with 09, the form the phone screen accepts.
     */
    private static final String PHONE = "09121234567";

    /**
     * Set by openPhone and read by later helpers and assertions within the same test.
     */
    private PanelRegisterStarting starting;
    private PanelRegisterEnterPhone phone;

    private PanelRegisterEnterPhone openPhone() {
        starting = start(PanelRegisterStarting.class);
        click(starting, R.id.btn_registerShop);
        // The assignment both stores the phone screen and returns it, so openCode can use the
        // field.
        return phone = follow(starting, PanelRegisterEnterPhone.class);
    }

    private PanelRegisterEnterCode openCode() {
        openPhone();
        type(phone, R.id.et_phoneNumber, PHONE);
        click(phone, R.id.btn_submit);
        // The code screen opens only after the server answers the phone submit, so the helper
        // waits for a started intent before following it.
        waitFor("code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        return follow(phone, PanelRegisterEnterCode.class);
    }

    private PanelRegisterEnterDetails openDetails(PanelRegisterEnterCode code) {
        // The code typed is the one the fake server last sent to PHONE, so this must run after
        // openCode.
        type(code, R.id.et_securityCode, server.lastSmsCode(PHONE));
        click(code, R.id.btn_submit);
        waitFor("details screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        return follow(code, PanelRegisterEnterDetails.class);
    }

    /**
     * Every call fills the same shop data and varies only the credentials. It then submits, so
     * each call is one submit attempt. State and city are picked by name through
     * PanelShopJobTest.choose.
     */
    private static void fillDetails(PanelRegisterEnterDetails d, String username, String password, String repeat) {
        type(d, R.id.et_shopName, "Fresh Shop");
        choose(d, R.id.panel_states, "Isfahan");
        choose(d, R.id.panel_cities, "Kashan");
        type(d, R.id.et_shopAddress, "Main Street 5");
        type(d, R.id.et_shopContactDetails, "03155512345");
        type(d, R.id.et_shopMokatebe, "@fresh_shop");
        type(d, R.id.et_shopUrl, "http://fresh.example");
        type(d, R.id.et_shopUserName, username);
        type(d, R.id.et_shopPassword, password);
        type(d, R.id.et_shopPasswordRetype, repeat);
        click(d, R.id.btn_submit);
    }

    @Test
    public void sellerSignsUpAndLogsIn() {
        PanelRegisterEnterCode code = openCode();
        PanelRegisterEnterDetails details = openDetails(code);
        fillDetails(details, "fresh.shop", "pass123", "pass123");
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // All four screens finishing shows that confirming the dialog ends the whole wizard, not
        // only the details screen.
        assertTrue(starting.isFinishing() && phone.isFinishing() && code.isFinishing() && details.isFinishing());

        Server.Seller s = server.sellerByUsername("fresh.shop");
        assertNotNull(s);
        assertEquals("Fresh Shop", s.name);
        assertEquals(PHONE, s.phone);
        // Like the register screen, the picked state and city are stored as ids.
        assertEquals("2", s.stateId);
        assertEquals("5", s.cityId);
        assertEquals("Main Street 5", s.location);
        assertEquals("03155512345", s.contactPhone);
        assertEquals("@fresh_shop", s.contactMessaging);
        assertEquals("http://fresh.example", s.url);

        PanelLoginActivity login = start(PanelLoginActivity.class);
        type(login, R.id.username, "fresh.shop");
        type(login, R.id.password, "pass123");
        // login is called directly with a null view instead of through a click.
        login.login(null);
        waitFor("panel opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, PanelProducts.class);
    }

    @Test
    public void phoneNotOfElevenDigitsStartingWith09IsRefused() {
        openPhone();
        // Ten digits without the leading 0 fails the check before any request: no screen starts
        // and the server has recorded no code for that number.
        type(phone, R.id.et_phoneNumber, "9123456789");
        click(phone, R.id.btn_submit);
        assertNotNull(((TextView) phone.findViewById(R.id.et_phoneNumber)).getError());
        assertNull(shadowOf(phone).peekNextStartedActivity());
        assertNull(server.lastSmsCode("9123456789"));
    }

    @Test
    public void codeScreenRefusesWrongCodeAndClosesAfterFiveMinutes() {
        PanelRegisterEnterCode code = openCode();
        type(code, R.id.et_securityCode, "00000");
        click(code, R.id.btn_submit);
        // A wrong code is refused by the server and shown as a message, leaving the code screen in
        // place.
        waitFor("error shown", () -> message(code) != null);
        assertEquals(code.getString(R.string.invalid_security_code), message(code));
        assertNull(shadowOf(code).peekNextStartedActivity());

        // After one minute of a five-minute window the countdown reads 03 or 04 minutes, allowing
        // for rounding of the remaining time.
        idleFor(60_000);
        String note = ((TextView) code.findViewById(R.id.tv_expireCodeNote)).getText().toString();
        assertTrue(note, note.startsWith(code.getString(R.string.expire_code_text1)) && note.matches(".* 0[34] : \\d\\d .*"));
        assertTrue(!code.isFinishing());
        // 60,000 plus 241,000 ms is 301 seconds, just past five minutes, when the code screen must
        // have closed itself.
        idleFor(241_000);
        assertTrue(code.isFinishing());
    }

    @Test
    public void detailsRefuseBadUsernameAndUnrepeatedPassword() {
        PanelRegisterEnterDetails details = openDetails(openCode());
        // A three-letter username is refused locally, so the error is checked at once without
        // waiting.
        fillDetails(details, "abc", "pass123", "pass123");
        assertNotNull(((TextView) details.findViewById(R.id.et_shopUserName)).getError());
        fillDetails(details, "fresh.shop", "pass123", "pass321");
        assertNotNull(((TextView) details.findViewById(R.id.et_shopPasswordRetype)).getError());
        // Letting pending work run and then finding no such seller shows that neither refused
        // submit reached the server.
        idle();
        assertNull(server.sellerByUsername("fresh.shop"));
    }
}
