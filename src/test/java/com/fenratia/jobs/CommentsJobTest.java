/*
 * Drives the comment screens end to end against the test server. Each test seeds a seller, one
 * product and a member with numbered comments through data, then opens the product page. It checks
 * what the preview header, the full comments list and the new-comment form show. Comments come
 * back newest first, so with 23 seeded the header's first slot holds Comment 23 and its third
 * holds Comment 21. The full list is read from the product page's current product, which the
 * request thread fills page by page, so checks wait on that shared list before asserting on rows.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.ProductJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.c.product.Comment;
import com.fenratia.view.CommentsActivity;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.NewCommentActivity;
import com.fenratia.view.ProductActivity;

import org.junit.Test;

public class CommentsJobTest extends AppTestBase {

    private String product, ann;

    /**
     * Seeds the server and keeps the product and member ids for the tests. Comments are numbered
     * from 1, so the highest number is always the newest. Passing 0 leaves the product with no
     * comments.
     */
    private void data(int comments) {
        String seller = server.addSeller("shoe.house", "secret", "Shoe House", true);
        product = server.addProduct(seller, 1, "Leather boots", 850000);
        ann = server.addMember("ann@example.com", "secret", "Ann");
        for (int i = 1; i <= comments; i++) server.addComment(product, ann, "Comment " + i);
    }

    /** The shown comments, once the request thread has filled them up to their last one. */
    private static void waitComments(java.util.List<Comment> shown, int size, String first, String last) {
        // Polls until the list has exactly size entries with the given first and last texts.
        // Checking both ends tells a finished page from a half-filled one: waiting for 20 ending
        // at Comment 5 passes only once the first page is fully in.
        waitFor(size + " comments", () -> shown.size() == size && first.equals(shown.get(0).text)
                && last.equals(shown.get(size - 1).text));
    }

    @Test
    public void previewThenAllCommentsWithPagingAndRefresh() throws Exception {
        data(23);
        ProductActivity page = openLink(product, 1);
        waitFor("preview", () -> "Comment 23".equals(text(header(page), R.id.comment1_text)));
        View header = header(page);
        assertEquals("Comment 21", text(header, R.id.comment3_text));
        assertEquals("Ann", text(header, R.id.comment1_name));
        // Added after the preview loaded, so the full list must start from this one and reach 24,
        // not stop at what the header knew.
        server.addComment(product, ann, "Comment 24");
        header.findViewById(R.id.commentsShowAll).performClick();
        CommentsActivity comments = follow(page, CommentsActivity.class);
        RecyclerView list = comments.findViewById(R.id.items_recyclerView);
        java.util.List<Comment> shown = page.currentProduct.comments;
        // The first page holds 20, Comment 24 down to Comment 5. The next wait sees the remaining
        // four appended, down to Comment 1.
        waitComments(shown, 20, "Comment 24", "Comment 5");
        assertNotNull(row(list, "Comment 5"));
        waitComments(shown, 24, "Comment 24", "Comment 1");
        assertNotNull(row(list, "Comment 1"));
        assertEquals(24, count(list));

        server.addComment(product, ann, "A new one");
        BrowseJobTest.pullToRefresh(comments.findViewById(R.id.swipeRefreshLayout));
        quiet(); // the page has come: the list the screen shows changes only on the main thread
        // Right after the refresh the screen still counts 24 rows, while the shared list is
        // replaced by a fresh first page of 20, from A new one down to Comment 6.
        assertEquals(24, count(list));
        waitComments(shown, 20, "A new one", "Comment 6");
        assertNotNull(row(list, "A new one"));
    }

    @Test
    public void writeCommentFromProductPageAndFromCommentsScreen() {
        data(3);
        String me = server.addMember("bob@example.com", "secret", "Bob");
        loginMember(server.loginMember(me), me, "Bob");
        ProductActivity page = openLink(product, 1);
        clickText(page, "Comment");
        NewCommentActivity form = follow(page, NewCommentActivity.class);
        // The surrounding spaces check that the stored text is trimmed, as the server-side
        // assertion below expects.
        type(form, R.id.edt_comment, "  Great boots  ");
        clickText(form, "Submit");
        waitFor("form closed", form::isFinishing);
        assertEquals("Great boots", server.commentsOf(product).get(0).text);
        waitFor("product page refreshed", () -> "Great boots".equals(text(header(page), R.id.comment1_text)));

        header(page).findViewById(R.id.commentsShowAll).performClick();
        CommentsActivity comments = follow(page, CommentsActivity.class);
        java.util.List<Comment> shown = page.currentProduct.comments;
        waitComments(shown, 4, "Great boots", "Comment 1");
        clickText(comments, "Write");
        NewCommentActivity second = follow(comments, NewCommentActivity.class);
        type(second, R.id.edt_comment, "Second thoughts");
        clickText(second, "Submit");
        // Submitting from the comments screen puts the new comment at the top of the shown list,
        // growing it from 4 to 5, and the product page header follows.
        waitComments(shown, 5, "Second thoughts", "Comment 1");
        assertNotNull(row(comments.findViewById(R.id.items_recyclerView), "Second thoughts"));
        assertTrue(second.isFinishing());
        waitFor("product page refreshed", () -> "Second thoughts".equals(text(header(page), R.id.comment1_text)));

        // Swaps in a token the server does not accept. The submit must then show the wrong-token
        // message, keep the form open and store nothing, leaving 5 comments.
        loginMember("expired", me, "Bob");
        clickText(comments, "Write");
        NewCommentActivity third = follow(comments, NewCommentActivity.class);
        type(third, R.id.edt_comment, "Never stored");
        clickText(third, "Submit");
        waitFor("error shown", () -> message(third) != null);
        assertEquals(third.getString(R.string.wrong_token), message(third));
        assertFalse(third.isFinishing());
        assertEquals(5, server.commentsOf(product).size());
    }

    @Test
    public void writeCommentLoggedOutOpensLoginFirst() {
        data(0);
        ProductActivity page = openLink(product, 1);
        // With no member logged in, asking to comment leads to the login screen instead of the
        // form.
        clickText(page, "Comment");
        follow(page, LoginActivity.class);
    }
}
