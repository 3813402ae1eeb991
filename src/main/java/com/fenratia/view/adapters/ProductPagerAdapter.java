/*
 * A fragment pager shows product photos, making a ProductImageFragment for each page with a
 * placeholder and an image target type. The short constructor uses the loading image and PRODUCT
 * type. Pages run in reverse list order.
 */
package com.fenratia.view.adapters;

import android.content.Context;

import com.fenratia.R;
import com.fenratia.model.Photo;
import com.fenratia.view.ImageTargetType;
import com.fenratia.view.items.ProductImageFragment;

import java.util.ArrayList;

public class ProductPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private Context context;
    private ImageTargetType type;
    private int placeholder;
    private ArrayList<Photo> items;


    @Override
    public int getCount() {
        return items.size();
    }


    public ProductPagerAdapter(android.support.v4.app.FragmentManager fm, Context context, ArrayList<Photo> items, int placeholder, ImageTargetType type) {
        super(fm);

        this.context = context;
        this.items = items;
        this.placeholder = placeholder;
        this.type = type;
    }


    public ProductPagerAdapter(android.support.v4.app.FragmentManager fm, Context context, ArrayList<Photo> items) {
        super(fm);

        this.context = context;
        this.items = items;
        // The defaults are the loading drawable and the PRODUCT target type.
        this.placeholder = R.drawable.img_loading;
        this.type = ImageTargetType.PRODUCT;
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // Pages are read from the end of the list. With 3 photos, position 0 shows index 2 and
        // position 2 shows index 0.
        return ProductImageFragment.newInstance(context, items.get(items.size() - position - 1), placeholder, type);
    }


    @Override
    public int getItemPosition(Object object) {
        // position none: pages are recreated whenever the data changes
        return POSITION_NONE;
    }
}
