/*
 * Runs one step of a product-creation wizard: it reads the step number from the intent, builds the
 * choices for that step from the filters saved in LocalDataStore, and shows them in a list through
 * NewProductFilterAdapter. Several steps narrow their choices using what earlier steps stored on
 * the shared state.product, so each screen depends on the ones before it. nextStep writes the
 * picked Attribute into the product field for the current step, and skip leaves that field alone;
 * both then call openNextStep. openNextStep starts a new instance with step+1, opens a sizes
 * screen, or submits the product. Each instance is added to state.flowActivities; onDestroy and
 * closeAll finish and remove entries from that list.
 */
package com.fenratia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.model.SearchFilters;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.c.model.Maker;
import com.fenratia.c.model.ProductType;
import com.fenratia.c.model.Subtype;
import com.fenratia.c.product.Product;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.adapters.NewProductFilterAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

/**
 * One wizard step per activity instance. The step number arrives in the "step" extra, and each
 * instance registers itself in state.flowActivities so the whole chain can be closed together.
 */
public class PanelNewProductFilter extends BaseActivity {

    /**
     * The step this instance handles. It can be one more than the intent extra, because step 4
     * becomes 5 when no subtype matches. nextStep and openNextStep both switch on it.
     */
    private int step;

    /**
     * Loaded once in onCreate. nextStep also passes its types, brands and stuffs lists to the
     * ProductType and Maker constructors, along with the chosen id.
     */
    private SearchFilters filterOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_product_filter);

        Toolbar toolbarTop = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);
        toolbarTop.setContentInsetsAbsolute(0, 0);

        // Must run before loadOptions, which reads every list it uses from this object.
        filterOptions = new LocalDataStore(this).loadFilters();

        loadOptions();
    }

    private void loadOptions() {

        // With no extra the wizard starts at step 2, the category step. A value outside 2 to 12
        // matches no case below, so the list stays empty and the question keeps the layout's text.
        step = getIntent().getIntExtra("step", 2);

        // Skip the subtype step when the chosen type has no subtypes
        if (step == 4) {
            // Applies the same test as case 4 below: subtypes whose tId equals the chosen type's
            // id. For example, if the type id is "7" and no subtype has tId "7", step becomes 5
            // and this instance shows the quality step.
            ArrayList<Attribute> subtypes = new ArrayList<>();

            for (int i = 0; i < filterOptions.subtypes.size(); i++) {

                if (filterOptions.subtypes.get(i).tId.equals(((Application) getApplication()).state.product.type.id)) {
                    subtypes.add(new Attribute(filterOptions.subtypes.get(i).id, filterOptions.subtypes.get(i).name));
                }
            }

            // Only one step is skipped. The new value 5 is then used by the switch, nextStep and
            // openNextStep, so the following screen is step 6.
            if (subtypes.size() == 0) {
                step++;
            }
        }


        int i;
        TextView question = (TextView)findViewById(R.id.question);
        View skip = findViewById(R.id.skip);
        // Hidden by default. Only the optional steps 4, 8, 11 and 12 show it.
        skip.setVisibility(View.GONE);

        ((Application) getApplication()).state.flowActivities.add(this);

        // This instance has just been added to state.flowActivities, for every step value. Each
        // option is an id/name Attribute that nextStep later copies into the product.
        ArrayList<Attribute> options = new ArrayList<>();
        switch (step){
            // Step 2 does not call setText, so the question text comes from the layout.
            case 2:
                for (i = 0; i < filterOptions.categories.size(); i++){
                    options.add(new Attribute(filterOptions.categories.get(i).id, filterOptions.categories.get(i).name));
                }
                break;

            case 3:
                question.setText(R.string.choose_type);

                for (i = 0; i < filterOptions.types.size(); i++){
                    // A type is kept when its pro matches the product's proType and its code
                    // matches either the chosen category id or "0". The "" + prefix turns both
                    // values into strings for equals. For example, with proType 1 and category id
                    // 4, types with pro "1" and code "4" or "0" are listed.
                    if (filterOptions.types.get(i).pro.equals("" + ((Application) getApplication()).state.product.proType) && (filterOptions.types.get(i).code.equals("" + ((Application) getApplication()).state.product.category.id) || filterOptions.types.get(i).code.equals("0"))){
                        options.add(new Attribute(filterOptions.types.get(i).id, filterOptions.types.get(i).name));
                    }
                }
                break;

            case 4:
                question.setText(R.string.choose_subtype);

                for (i = 0; i < filterOptions.subtypes.size(); i++){
                    if (filterOptions.subtypes.get(i).tId.equals(((Application) getApplication()).state.product.type.id)){
                        options.add(new Attribute(filterOptions.subtypes.get(i).id, filterOptions.subtypes.get(i).name));
                    }
                }

                ((Application) getApplication()).state.product.subtype = new Subtype();
                // The subtype was just reset to an empty Subtype, so Skip leaves it empty instead
                // of keeping a value from an earlier pass.
                skip.setVisibility(View.VISIBLE);
                break;

            case 5:
                question.setText(R.string.choose_quality);

                for (i = 0; i < filterOptions.qualities.size(); i++){
                    options.add(new Attribute(filterOptions.qualities.get(i).id, filterOptions.qualities.get(i).name));
                }
                break;

            case 6:
                question.setText(R.string.choose_brand);

                for (i = 0; i < filterOptions.brands.size(); i++){
                    // Brands are filtered only by proType and not by category or type.
                    if (filterOptions.brands.get(i).pro.equals("" + ((Application) getApplication()).state.product.proType)){
                        options.add(new Attribute(filterOptions.brands.get(i).id, filterOptions.brands.get(i).name));
                    }
                }
                break;

            case 7:
                question.setText(R.string.choose_country);
                // Countries are shown without filtering, and so are colors and the bag lists
                // below.
                options.addAll(filterOptions.countries);
                break;

            case 8:
                question.setText(R.string.choose_stuff);

                for (i = 0; i < filterOptions.stuffs.size(); i++){
                    if (filterOptions.stuffs.get(i).pro.equals("" + ((Application) getApplication()).state.product.proType)){
                        options.add(new Attribute(filterOptions.stuffs.get(i).id, filterOptions.stuffs.get(i).name));
                    }
                }

                ((Application) getApplication()).state.product.stuff = new Maker();
                // As with step 4, the stuff field is reset to an empty Maker before Skip is
                // offered.
                skip.setVisibility(View.VISIBLE);
                break;

            case 9:
                question.setText(R.string.choose_color);
                options.addAll(filterOptions.colors);
                break;

            case 10:
                question.setText(R.string.choose_bag_size);
                // openNextStep reaches steps 10 to 12 only for proType 2.
                options.addAll(filterOptions.bagsSizes);
                break;

            case 11:
                question.setText(R.string.choose_bag_opening);
                options.addAll(filterOptions.bagsOpenings);
                ((Application) getApplication()).state.product.specs.bagOpening = new Attribute();
                // The bag opening is reset to an empty Attribute so Skip leaves it blank. Step 12
                // does the same for the binding.
                skip.setVisibility(View.VISIBLE);
                break;

            case 12:
                question.setText(R.string.choose_binding);
                options.addAll(filterOptions.bagsBindings);
                ((Application) getApplication()).state.product.specs.bagBinding = new Attribute();
                skip.setVisibility(View.VISIBLE);
                break;
        }


        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.new_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        NewProductFilterAdapter adapter = new NewProductFilterAdapter(this, recyclerView, options);
        recyclerView.setAdapter(adapter);
    }

    public void back(View view) {

        onBackPressed();
    }

    /**
     * Stores the chosen item in the product field for the current step. For type, brand and stuff,
     * the full filter list and the item id go to the constructor. For the other steps, the item's
     * id and name are copied.
     */
    public void nextStep(Attribute item) {

        Product product = ((Application) getApplication()).state.product;

        switch (step){
            case 2:
                product.category = new Category(item.id, item.name);
                break;

            case 3:
                product.type = new ProductType(filterOptions.types, item.id);
                break;

            case 4:
                // The subtype also records its parent type's id, taken from the type stored at
                // step 3.
                product.subtype = new Subtype(item.id, product.type.id, item.name);
                break;

            case 5:
                product.quality = new Attribute(item.id, item.name);
                break;

            case 6:
                product.brand = new Maker(filterOptions.brands, item.id);
                break;

            case 7:
                product.country = new Attribute(item.id, item.name);
                break;

            case 8:
                product.stuff = new Maker(filterOptions.stuffs, item.id);
                break;

            case 9:
                product.color = new Attribute(item.id, item.name);
                break;

            case 10:
                product.specs.bagSize = new Attribute(item.id, item.name);
                break;

            case 11:
                product.specs.bagOpening = new Attribute(item.id, item.name);
                break;

            case 12:
                product.specs.bagBinding = new Attribute(item.id, item.name);
                break;
        }

        openNextStep();
    }

    /**
     * Finishes state.detailsActivity, then the registered wizard activities, then this one. Each
     * loop pass finishes the entry at index 0, and the loop bound is read again from the list's
     * current size on every pass.
     */
    final void closeAll() {

        ((Application) getApplication()).state.detailsActivity.finish();

        for (int i = 0; i <  ((Application) getApplication()).state.flowActivities.size(); i++){
            ((Application) getApplication()).state.flowActivities.get(0).finishAnimated(false);
        }

        finishAnimated(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((Application) getApplication()).state.flowActivities.get(((Application) getApplication()).state.flowActivities.size() - 1).finishAnimated(false);
        ((Application) getApplication()).state.flowActivities.remove(((Application) getApplication()).state.flowActivities.size() - 1);
    }

    /**
     * Moves on without a choice. The field keeps the empty object that loadOptions assigned on
     * optional steps.
     */
    public void skip(View view) {

        openNextStep();
    }

    /**
     * Routes the wizard by step and proType. Steps below 9 always open another filter step. At
     * step 9, proType 1 opens PanelEditProductShoeSizes, 3 opens PanelNewProductClothSizes, and 2
     * continues to step 10. For example, a bag at step 12 fails the first test (12 < 12 is false)
     * and reaches the submit branch.
     */
    private void openNextStep(){

        // Bags (proType 2) go through the extra bag steps up to 12
        if (step < 9 || (((Application) getApplication()).state.product.proType == 2 && step < 12)) {
            Intent i = new Intent(this, PanelNewProductFilter.class);

            i.putExtra("step", step+1);

            startActivityAnimated(i);
        }
        else if (step == 9 && ((Application) getApplication()).state.product.proType == 1) {
            Intent i = new Intent(this, PanelEditProductShoeSizes.class);

            i.putExtra("step", step+1);

            startActivityAnimated(i);
        }
        else if (step == 9 && ((Application) getApplication()).state.product.proType == 3) {
            Intent i = new Intent(this, PanelNewProductClothSizes.class);

            i.putExtra("step", step+1);

            startActivityAnimated(i);
        }
        else if (step == 12) {
            showWaitDialog();

            // The whole state.product is sent under the service name "newShoe". FilterCallback
            // receives the result while the wait dialog is shown.
            ServiceLauncher.newProduct(this, new FilterCallback(this), "newShoe", ((Application) getApplication()).state.product);
        }
    }
}
