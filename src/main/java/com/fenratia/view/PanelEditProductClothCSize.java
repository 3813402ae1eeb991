/*
 * Lets the seller pick clothing sizes from the stored size list, then either returns to an edit
 * screen or submits the product. onCreate passes an empty selections list and the product's
 * current size ids to SizeFilterAdapter. nextStep reads that list by position, matching each true
 * entry to the same position in the stored clothes sizes. Both steps read and write the product
 * held in shared application state. After a submit, finishSizeSelection closes the details screen,
 * every screen registered in flowActivities, and this one.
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
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.adapters.SizeFilterAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

public class PanelEditProductClothCSize extends BaseActivity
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

        // When the isEditing extra is true, the button reads submit and nextStep returns a result
        // instead of sending the product.
        if(getIntent().getExtras()!=null && getIntent().getBooleanExtra("isEditing",false))
        {
            isEditing=true;
            ((TextView)findViewById(R.id.nextStep)).setText(getString(R.string.submit));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.new_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        selections=new ArrayList<>();

        recyclerView.setAdapter(new SizeFilterAdapter(this,recyclerView,selections,(((Application)getApplication()).state.product.sizeList.sizeIds)));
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
                // Position i of selections is taken as position i of the stored clothes sizes; for
                // example, true at 0 and 2 keeps the ids of sizes 0 and 2.
                mySelections.add(new LocalDataStore(this).loadFilters().clothesSizes.get(i).id);
                mySelectionCount++;
            }
        }

        // The old size ids are replaced, not merged, so an empty selection leaves an empty array.
        newProduct.sizeList.sizeIds =new String[mySelectionCount];

        for(int i=0;i<mySelections.size();i++)
        {
            newProduct.sizeList.sizeIds[i]=mySelections.get(i);
        }

        // Runs after the ids are rewritten, so the names follow the new selection in both
        // branches.
        newProduct.sizeList.loadNames(this);

        if(isEditing)
        {
            setResult(11210);
            finish();
        }
        else
        {
            showWaitDialog();
            ServiceLauncher.newProduct(this, new ClothSizeCallback(this), "newShoe", ((Application) getApplication()).state.product);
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
