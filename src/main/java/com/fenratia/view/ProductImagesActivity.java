/*
 * Full-screen image viewer for the product held in application state: a pager over its images with
 * a circle indicator. It opens at the index given in the "currentItem" extra, or at the last image
 * by default, and both the toolbar back button and system back close it with
 * finishAnimated(false).
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.c.product.Product;
import com.fenratia.view.adapters.ProductPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductImagesActivity extends BaseActivity {


    private ViewPager pager;
    private CirclePageIndicator indicator;
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_images);

        product = ((Application) getApplication()).state.product;

        // The default is the last index; for example, 5 images open at item 4.
        final int currentItem = getIntent().getIntExtra("currentItem", product.images.size() - 1);

        pager = (ViewPager) findViewById(R.id.shoe_viewPager);
        indicator = (CirclePageIndicator) findViewById(R.id.shoe_indicator);

        pager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), this, product.images));

        indicator.setViewPager(pager);
        // Keeps every image page alive, as ProductActivity does.
        pager.setOffscreenPageLimit(product.images.size());

        indicator.setCurrentItem(currentItem);
    }

    public void back(View view) {
        finishAnimated(false);
    }

    @Override
    public void onBackPressed() {
        finishAnimated(false);
    }
}
