/*
 * Lets the seller pick numeric clothing sizes and writes them as text into the product's
 * sizeList.sizes in shared application state. NumericSizeFilterAdapter is built with the bounds 10
 * and 60 and receives the selections list, which nextStep turns back into size values. In edit
 * mode the screen returns a result and closes. Otherwise it opens PanelEditProductClothCSize,
 * whose finishSizeSelection closes this screen later.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.c.product.Product;
import com.fenratia.view.adapters.NumericSizeFilterAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

public class PanelEditProductClothSizes extends BaseActivity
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

        // When isEditing is false, the screen registers itself in flowActivities so the size chart
        // screen can close it after the product is submitted.
        if(getIntent().getExtras()!=null && getIntent().getBooleanExtra("isEditing",false))
        {
            isEditing=true;
            ((TextView)findViewById(R.id.nextStep)).setText(getString(R.string.submit));
        }
        else
        {
            ((Application)getApplication()).state.flowActivities.add(this);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.new_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        selections=new ArrayList<>();

        // The selections list starts empty and is handed to the adapter, which nextStep then
        // reads; the product's current sizes are passed along too.
        recyclerView.setAdapter(new NumericSizeFilterAdapter(recyclerView, 10, 60, selections, (((Application)getApplication()).state.product.sizeList.sizes)));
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
                // Position i stands for size 10 + 0.5*i, and because the sum is a double the text
                // keeps a decimal: i=0 gives "10.0", i=3 gives "11.5".
                mySelections.add(10+(0.5*i)+"");
                mySelectionCount++;
            }
        }

        // Replaces any earlier sizes; with nothing selected the array is empty.
        newProduct.sizeList.sizes =new String[mySelectionCount];

        for(int i=0;i<mySelections.size();i++)
        {
            newProduct.sizeList.sizes[i]=mySelections.get(i);
        }


        // Result code 11210 tells the caller the edit is done. Outside edit mode the flow goes on
        // to the size chart, whose submit closes this screen through finishSizeSelection.
        if(isEditing)
        {
            ((Application) getApplication()).state.product.sizeList.sizes = newProduct.sizeList.sizes;

            setResult(11210);
            finish();
        }
        else
        {
            openActivity(PanelEditProductClothCSize.class);
        }
    }
}
