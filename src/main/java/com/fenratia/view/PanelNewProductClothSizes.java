/*
 * Builds the clothing size choice for a new product from two lists shown in one adapter: the
 * stored clothing sizes first, then numeric sizes from 10 to 60. nextStep splits the selections by
 * position into predefined size ids and numeric size text, and writes both into the product's
 * sizeList in shared application state. It then either returns in edit mode or submits the
 * product. After a submit, finishSizeSelection closes the details screen, every screen in
 * flowActivities, and this one.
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
import com.fenratia.model.SearchFilters;
import com.fenratia.c.product.Product;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.adapters.ProductFilterAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

public class PanelNewProductClothSizes extends BaseActivity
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

        // The adapter receives selections; its positions line up with the stored sizes followed by
        // the numeric range, as nextStep assumes.
        recyclerView.setAdapter(new ProductFilterAdapter(this,recyclerView,10, 60,selections,(((Application)getApplication()).state.product.sizeList.sizeIds)));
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
        ArrayList<String> myUserSelections=new ArrayList<>();

        // Loaded once, so every position below is compared against the same list.
        SearchFilters availableSizes=new LocalDataStore(this).loadFilters();

        int mySelectionCount=0;
        int mySSelectionCount=0;

        for(int i=0;i<selections.size();i++)
        {
            if (selections.get(i))
            {
                if(i<availableSizes.clothesSizes.size()) //Available sizes were the first to be added to the array
                {
                    mySelections.add(availableSizes.clothesSizes.get(i).id);
                    mySelectionCount++;
                }
                else
                {
                    // Positions past the stored sizes count from zero again in half steps from 10:
                    // with 4 stored sizes, position 6 gives 10 + 0.5*2 = "11.0".
                    myUserSelections.add(10 + (0.5 * (i-availableSizes.clothesSizes.size())) + "");
                    mySSelectionCount++;
                }
            }
        }

        // Both arrays are replaced, not merged, each sized exactly to its own count; either may be
        // empty.
        newProduct.sizeList.sizeIds =new String[mySelectionCount];

        for(int i=0;i<mySelections.size();i++)
        {
            newProduct.sizeList.sizeIds[i]=mySelections.get(i);
        }

        newProduct.sizeList.sizes=new String[mySSelectionCount];

        for(int i=0;i<myUserSelections.size();i++)
        {
            newProduct.sizeList.sizes[i]=myUserSelections.get(i);
        }

        // Names are filled in before either branch, so editing and submitting keep the same selection.
        newProduct.sizeList.loadNames(this);

        if(isEditing)
        {
            setResult(11210);
            finish();
        }
        else
        {
            showWaitDialog();
            ServiceLauncher.newProduct(this, new ClothSizesCallback(this), "newShoe", ((Application) getApplication()).state.product);
        }
    }
    /**
     * Closes the flow that PanelNewProductDetails started: that screen, every screen in
     * flowActivities, then this one without animation.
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
