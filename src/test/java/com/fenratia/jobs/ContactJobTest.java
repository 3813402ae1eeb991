/*
 * Checks the contact screen reached from the main drawer's row at position 8. Its phone and email
 * cards hand off to outside apps through intents, and its in-app message form either sends to the
 * test server or refuses bad input. Sent messages land in server.messages, which the tests read to
 * prove what was or was not sent.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.ContactMeActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SentDirectMessageActivity;
import com.fenratia.view.SplashScreenActivity;

import org.junit.Test;

public class ContactJobTest extends AppTestBase {

    @Test
    public void contactCallsOrEmailsSupport() {
        ContactMeActivity contact = follow(drawer(openMain(), 8), ContactMeActivity.class);

        click(contact, R.id.cv_supportPhone);
        // Robolectric records started activities instead of launching them, so the next started
        // intent is the dial request. Only its action and its tel scheme are checked.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        click(contact, R.id.cv_supportEmail);
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email goes through a chooser, so the real mail intent sits inside it as
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void messageInAppReachesSupport() {
        MainActivity main = openMain();
        ContactMeActivity contact = follow(drawer(main, 8), ContactMeActivity.class);
        click(contact, R.id.cv_sentDirectMessage);
        SentDirectMessageActivity form = follow(contact, SentDirectMessageActivity.class);

        type(form, R.id.et_name, "Sara");
        type(form, R.id.et_phone, "09121234567");
        type(form, R.id.et_text, "Where is my order?");
        click(form, R.id.btn_submit);

        String confirmed = main.getString(R.string.your_message_sent_successful);
        waitFor("sent message confirmed", () -> confirmed.equals(message(main)));
        // A successful send closes both the form and the contact screen, and the confirmation
        // shows on the main screen.
        assertTrue(form.isFinishing() && contact.isFinishing());
        Server.Message sent = server.messages.get(0);
        assertEquals("Sara", sent.name);
        assertEquals("09121234567", sent.phone);
        assertEquals("Where is my order?", sent.text);
    }

    @Test
    public void messageChecksNamePhoneAndText() {
        ContactMeActivity contact = follow(drawer(openMain(), 8), ContactMeActivity.class);
        click(contact, R.id.cv_sentDirectMessage);
        SentDirectMessageActivity form = follow(contact, SentDirectMessageActivity.class);

        // Each case makes one field bad and keeps the others good: a two-letter name, then a
        // ten-digit phone, then text that is only hi inside spaces.
        type(form, R.id.et_name, "Sa");
        type(form, R.id.et_phone, "09121234567");
        type(form, R.id.et_text, "Hello there");
        assertRefused(form, R.id.et_name);

        type(form, R.id.et_name, "Sara");
        type(form, R.id.et_phone, "0912123456");
        assertRefused(form, R.id.et_phone);

        type(form, R.id.et_phone, "09121234567");
        type(form, R.id.et_text, "  hi    ");
        assertRefused(form, R.id.et_text);
    }

    private void assertRefused(SentDirectMessageActivity form, int field) {
        ((TextView) form.findViewById(field)).setError(null);
        click(form, R.id.btn_submit);
        idleFor(300);
        assertTrue(((TextView) form.findViewById(field)).getError() != null);
        assertTrue(server.messages.isEmpty());
        assertTrue(!form.isFinishing());
    }

    /** Splash, then the main screen it opens. */
    /** Taps the drawer row at this adapter position (0 = header). */
    static MainActivity drawer(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.main_drawerRecyclerView);
        // Scrolls first because a RecyclerView binds only rows near the screen, and
        // findViewHolderForAdapterPosition returns null for an unbound position. Idling lets the
        // layout settle before the click.
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return main;
    }
}
