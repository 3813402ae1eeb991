/*
 * Collects the basic details of a new product and starts the new-product flow. onCreate records
 * this screen as the flow's details screen and gives the flow a fresh, empty list of screens in
 * shared application state. The size screens later use both to close the whole flow, and the fresh
 * list keeps screens from an earlier flow out of it. onCreate also hides length and weight unless
 * the product's proType is 1. nextStep fills blank numbers with "0", validates the fields one by
 * one, writes them into the shared product and opens PanelNewProductFilter.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.c.product.Dimensions;
import com.fenratia.c.product.Product;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;

import java.util.ArrayList;

public class PanelNewProductDetails extends BaseActivity
{
	private EditText titleInput;
	private EditText descriptionInput,priceInput,priceOffInput,urlInput;
	private EditText lengthInput,weightInput;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_product_details);
		Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0,0);

		titleInput=(EditText) findViewById(R.id.tit);
        descriptionInput=(EditText)findViewById(R.id.description);
        priceInput=(EditText)findViewById(R.id.price);
        priceOffInput=(EditText)findViewById(R.id.price_off);
        urlInput=(EditText)findViewById(R.id.url);
        lengthInput=(EditText)findViewById(R.id.shoe_length);
        weightInput=(EditText)findViewById(R.id.shoe_weight);

        View lengthLabel=findViewById(R.id.lengthLabel);
        View weightLabel=findViewById(R.id.weightLabel);

        ((Application)getApplication()).state.detailsActivity=this;
        ((Application)getApplication()).state.flowActivities=new ArrayList<>();

        // For any other proType the length and weight fields are hidden, so they normally reach
        // nextStep empty and become "0".
        if(((Application) getApplication()).state.product.proType != 1)
        {
            lengthInput.setVisibility(View.GONE);
            lengthLabel.setVisibility(View.GONE);
            weightInput.setVisibility(View.GONE);
            weightLabel.setVisibility(View.GONE);
        }
	}

	public void back(View view)
	{
		onBackPressed();
	}

	public void nextStep(View view)
	{
        String title=titleInput.getText().toString();
        String description=descriptionInput.getText().toString();
        // Numeric fields default to "0", so a blank field is checked and stored as 0 rather than
        // as empty text.
        String price="0";
        String priceOff="0";
        String length="0";
        String weight="0";

        if(priceInput.getText().toString().length()>0)
        {
            price=priceInput.getText().toString();
        }

        if(priceOffInput.getText().toString().length()>0)
        {
            priceOff=priceOffInput.getText().toString();
        }

        if(lengthInput.getText().toString().length()>0)
        {
            length=lengthInput.getText().toString();
        }

        if(weightInput.getText().toString().length()>0)
        {
            weight=weightInput.getText().toString();
        }

        String url=urlInput.getText().toString();

        // Checks run in a fixed order (title, price, price off, length, weight), and the first
        // failure marks its field and stops; nothing is written to the product until all pass.
        ValidationResult r=InputValidator.validateMinLength5(title);
        if (!r.valid) {
            titleInput.setError(r);
        } else {
            r = InputValidator.validatePrice(price);
            if (!r.valid) {
                priceInput.setError(r);
            } else {
                r = InputValidator.validatePercentage(priceOff);
                if (!r.valid) {
                    priceOffInput.setError(r);
                } else {
                    r = InputValidator.validateProductLength(length);
                    if (!r.valid) {
                        lengthInput.setError(r);
                    } else {
                        r = InputValidator.validateWeight(weight);
                        if (!r.valid) {
                            weightInput.setError(r);
                        } else {
                            Product newProduct=((Application)getApplication()).state.product;
                            newProduct.title=title;
                            newProduct.description=description;
                            // Price and price off are stored as integers parsed from the validated
                            // text, while length and weight stay as text.
                            newProduct.price=Integer.parseInt(price);
                            newProduct.priceOff=Integer.parseInt(priceOff);
                            // A new Dimensions object replaces any earlier one, along with any
                            // sizes stored on it.
                            newProduct.dimensions=new Dimensions();
                            newProduct.dimensions.length=length;
                            newProduct.dimensions.weight=weight;
                            newProduct.url=url;
                            newProduct.freeShipping=((Switch)findViewById(R.id.freeShipping_switch)).isChecked();
                            newProduct.wsOnly=((Switch)findViewById(R.id.majorOnly_switch)).isChecked();
                            // The product stays in application state, where the following screens
                            // read and extend it.
                            openActivity(PanelNewProductFilter.class);

                        }
                    }
                }
            }
        }
    }
}
