package com.fenratia.jobs;

import static com.fenratia.jobs.ProductJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SellerActivity;
import com.fenratia.view.SellersActivity;

import org.junit.After;
import org.junit.Test;

public class SellersJobTest extends AppTestBase {

    @After
    public void resetParse() throws Exception {
        resetParseStatics();
    }

    @Test
    public void sellersListAndSellerPage() {
        String a = server.addSeller("shoe.house", "secret", "Shoe House", true);
        server.addSeller("bag.corner", "secret", "Bag Corner", true);
        server.addProduct(a, 1, "Leather boots", 850000);
        MainActivity main = openMain();
        clickText(main, "Shops");
        SellersActivity sellers = follow(main, SellersActivity.class);
        RecyclerView list = sellers.findViewById(R.id.items_recyclerView);
        clickRow(list, "Shoe House");
        SellerActivity page = follow(sellers, SellerActivity.class);
        RecyclerView products = page.findViewById(R.id.shoe_recyclerView);
        waitFor("products", () -> row(products, "Leather boots") != null);
        dump(products, "");
    }
}
