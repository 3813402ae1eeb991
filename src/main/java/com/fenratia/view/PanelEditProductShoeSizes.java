/*
 * Lets the seller pick numeric shoe sizes between 26 and 50 and stores them as text in the
 * product's dimensions.sizes in shared application state. The adapter receives the selections
 * list, and nextStep converts each selected position back to a size. In edit mode the screen
 * returns a result and finishes. Otherwise it submits the product through ServiceLauncher, and
 * finishSizeSelection then closes the details screen, every screen in flowActivities and this one.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.c.product.Product;
import com.fenratia.view.adapters.NumericSizeFilterAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

public class PanelEditProductShoeSizes extends BaseActivity
{
    private ArrayList<Boolean> selections;
    private Boolean isEditing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_sizes);

        Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);

        if(getIntent().getExtras()!=null && getIntent().getBooleanExtra("isEditing",false))
        {
            isEditing=true;
            ((TextView)findViewById(R.id.nextStep)).setText(getString(R.string.submit));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.new_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        selections=new ArrayList<>();

        // Reads the product's dimensions, which PanelNewProductDetails creates when its details
        // step passes.
        recyclerView.setAdapter(new NumericSizeFilterAdapter(recyclerView, 26, 50, selections, (((Application)getApplication()).state.product.dimensions.sizes)));
    }

    public void back(View view)
    {
        onBackPressed();
    }

    public void chooseShoeSize(View view)
    {

    }

    public void nextStep(View view)
    {
        Product newProduct=((Application)getApplication()).state.product;

        ArrayList<String> mySelections=new ArrayList<>();

        int mySelectionCount=0;

        for(int i=0;i<selections.size();i++)
        {
            if (selections.get(i))
            {
                // Position i stands for size 26 + 0.5*i as double text: i=0 gives "26.0", i=5
                // gives "28.5".
                mySelections.add(26+(0.5*i)+"");
                mySelectionCount++;
            }
        }

        // Replaces earlier sizes; the array is empty when nothing is selected.
        newProduct.dimensions.sizes =new String[mySelectionCount];

        for(int i=0;i<mySelections.size();i++)
        {
            newProduct.dimensions.sizes[i]=mySelections.get(i);
        }


        if(isEditing)
        {
            ((Application) getApplication()).state.product.dimensions.sizes = newProduct.dimensions.sizes;

            setResult(11210);
            finish();
        }
        else
        {
            showWaitDialog();
            ServiceLauncher.newProduct(this, new ShoeSizeCallback(this), "newShoe", ((Application) getApplication()).state.product);
        }
    }
    /**
     * Closes the whole new-product flow: the details screen that started it, every screen
     * registered in flowActivities, then this one without animation.
     */
    public void finishSizeSelection()
    {
        ((Application)getApplication()).state.detailsActivity.finish();
        for(int i=0;i<((Application)getApplication()).state.flowActivities.size();i++)
        {
            ((Application)getApplication()).state.flowActivities.get(i).finishAnimated(false);
        }
        finishAnimated(false);
    }
}
