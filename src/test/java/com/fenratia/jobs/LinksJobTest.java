/*
 * Checks that product and seller web links reach the right screen. Each link is resolved against
 * the manifest's intent filters and delivered to MainActivity, then followed to the product or
 * seller screen. The data that screen loads is compared with what the test server holds.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenratia.AppTestBase;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.SellerActivity;

import org.junit.Test;

public class LinksJobTest extends AppTestBase {

    /** The system hands a link to the screen whose filter takes it, and that screen opens the item. */
    private static MainActivity openLink(String url) {
        // BROWSABLE is added as it would be for a link opened from a browser; filters that lack
        // this category would not match.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo to = context().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), to.activityInfo.name);
        // setClassName makes the intent explicit for the activity the resolver chose, so start
        // launches exactly that screen with the link as its data.
        return start(MainActivity.class, link.setClassName(context(), to.activityInfo.name));
    }

    @Test
    public void productAndSellerLinksOpenTheirScreens() {
        String seller = server.addSeller("lina.shoes", "secret", "Lina Shoes", true);
        String product = server.addProduct(seller, 1, "Linked loafers", 640000);

        // The short /p/ path and the product.php query form carry the same product id.
        for (String url : new String[]{"http://shop.example/p/" + product, "https://shop.example/product.php?id=" + product}) {
            ProductActivity screen = follow(openLink(url), ProductActivity.class);
            waitFor("product of " + url, () -> screen.currentProduct != null);
            assertEquals("Linked loafers", screen.currentProduct.title);
        }
        for (String url : new String[]{"http://shop.example/users.php?u=lina.shoes", "http://shop.example/lina.shoes"}) {
            SellerActivity screen = follow(openLink(url), SellerActivity.class);
            // Loading is asynchronous, so the test polls the screen's seller field until it is
            // filled.
            waitFor("seller of " + url, () -> screen.seller != null);
            assertEquals(seller, screen.seller.id);
            assertEquals("Lina Shoes", screen.seller.name);
        }
    }
}
