/*
 * Edits the product in the shared state, held in the product field, then sends it to be saved.
 * onCreate builds an auto-sliding image pager and then either fills the form at once or fetches
 * the full details. onSuccess stores the fetched product back in the state and refills the form
 * through ProductRefreshTask. Choice dialogs, the image screen and the size screens change the
 * shared product through their listeners. onResume and onActivityResult copy those changes back
 * into the form. submit checks the fields in a fixed order, writes them into product, puts it back
 * into the state and starts the save.
 */
package com.fenratia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.api.WebService;
import com.fenratia.model.SearchFilters;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.c.model.Maker;
import com.fenratia.c.model.ProductType;
import com.fenratia.c.model.Subtype;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.adapters.ProductPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.TextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Edits state.product. If its details are not loaded yet, it fetches them first and fills
 * the form once ResultCallback reports success.
 */
public class PanelEditProduct extends BaseActivity implements ResultCallback {

    /**
     * Image pager of the product, auto-advanced by slideRunnable and tracked by pageIndicator.
     */
    ViewPager shoePager;
    CirclePageIndicator pageIndicator;
    public ProductPagerAdapter imagesAdapter;
    Runnable slideRunnable;

    /**
     * All three size pickers share this request code.
     */
    private static final int RC_SHOE_SIZE = 11210;
    /**
     * Working copy edited by the form. onSuccess replaces it, and submit and chooseFilter write it
     * back to the shared state.
     */
    Product product;

    private EditText titleEdit;
    private EditText descriptionEdit;
    EditText priceEdit;
    private EditText priceOffEdit;
    private EditText shoeLengthEdit;
    private EditText shoeWeightEdit;
    private EditText urlEdit;

    private Switch freeShippingSwitch;
    private Switch majorOnlySwitch;

    TextView categoryText;
    TextView qualityText;
    TextView typeText;
    TextView subTypeText;
    TextView brandText;
    TextView countryText;
    TextView stuffText;
    TextView colorText;
    private TextView shoeSizesText;
    TextView bagSizeText;
    TextView bagOpeningText;
    TextView bagBindingText;
    private TextView clothSizesText;
    private TextView clothCSizesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_edit_product);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setContentInsetsAbsolute(0, 0);
        // This is a reference to the shared object, so edits to product change
        // state.product until product is reassigned.
        product = ((Application) getApplication()).state.product;

        shoePager = (ViewPager) findViewById(R.id.shoe_viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.shoe_indicator);

        // One page per product image. The offscreen limit equals the image count, so every image
        // page stays alive.
        imagesAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, product.images);
        shoePager.setAdapter(imagesAdapter);
        pageIndicator.setViewPager(shoePager);
        shoePager.setOffscreenPageLimit(product.images.size());
        startImageSlideshow(); // image slide show
        // Starts the indicator on the last image.
        pageIndicator.setCurrentItem(product.images.size() - 1); // set initial image

        // fetch the product unless its details are already loaded
        if (product.detailsLoaded)
            populateFields();
        else {
            // The wait dialog stays up until onSuccess or onFailure receives the "product" tag.
            showWaitDialog();
            new WebService().fetchProductInfo(this, this, "product", product.id);
        }
    }

    /**
     * The views are looked up here and not in onCreate. submit and onActivityResult use these
     * fields, so they need this method to have run first, either directly or after the fetch
     * succeeds.
     */
    final void populateFields() {

        NestedScrollView nsv = (NestedScrollView) findViewById(R.id.nestedScrollView);
        titleEdit = (EditText) findViewById(R.id.tit);
        descriptionEdit = (EditText) findViewById(R.id.description);
        priceEdit = (EditText) findViewById(R.id.price);
        priceOffEdit = (EditText) findViewById(R.id.price_off);
        shoeLengthEdit = (EditText) findViewById(R.id.shoe_length);
        shoeWeightEdit = (EditText) findViewById(R.id.shoe_weight);
        shoeSizesText = (TextView) findViewById(R.id.shoe_sizes);
        urlEdit = (EditText) findViewById(R.id.url);

        freeShippingSwitch = (Switch) findViewById(R.id.freeShipping_switch);
        majorOnlySwitch = (Switch) findViewById(R.id.majorOnly_switch);
        categoryText = (TextView) findViewById(R.id.categoryText);
        qualityText = (TextView) findViewById(R.id.qualityText);
        typeText = (TextView) findViewById(R.id.typeText);
        subTypeText = (TextView) findViewById(R.id.subTypeText);
        brandText = (TextView) findViewById(R.id.brandText);
        countryText = (TextView) findViewById(R.id.countryText);
        stuffText = (TextView) findViewById(R.id.stuffText);
        colorText = (TextView) findViewById(R.id.colorText);
        bagSizeText = (TextView) findViewById(R.id.bagSizeText);
        bagOpeningText = (TextView) findViewById(R.id.bagOpeningText);
        bagBindingText = (TextView) findViewById(R.id.bagBindingText);
        clothSizesText = (TextView) findViewById(R.id.cloth_sizes);
        clothCSizesText = (TextView) findViewById(R.id.cloth_cSizes);

        titleEdit.setText(product.title);
        descriptionEdit.setText(product.description);
        // The price is shown with US grouping, for example 1250000 becomes "1,250,000"; submit
        // strips the commas again. The watcher is added after setText, so it does not react to
        // this first value.
        priceEdit.setText(NumberFormat.getNumberInstance(Locale.US).format(product.price));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        // The discount is shown as a plain integer string. An empty field is later read as "0".
        priceOffEdit.setText(product.priceOff + "");
        urlEdit.setText(product.url);
        freeShippingSwitch.setChecked(product.freeShipping);
        majorOnlySwitch.setChecked(product.wsOnly);

        // Each picked attribute is shown by name. Every one of them must be non-null by this
        // point.
        categoryText.setText(product.category.name);
        qualityText.setText(product.quality.name);
        typeText.setText(product.type.name);
        subTypeText.setText(product.subtype.name);
        brandText.setText(product.brand.name);
        countryText.setText(product.country.name);
        stuffText.setText(product.stuff.name);
        colorText.setText(product.color.name);

        // proType chooses the extra section: 1 shows shoe length, weight and sizes; 2 shows bag
        // size, opening and binding; 3 shows cloth sizes. The other two sections are hidden. Any
        // other value hides none of them and fills none.
        switch (product.proType) {
            case 1: // shoe
                findViewById(R.id.bagView).setVisibility(View.GONE);
                findViewById(R.id.clothView).setVisibility(View.GONE);

                shoeLengthEdit.setText(product.dimensions.length);
                shoeWeightEdit.setText(product.dimensions.weight);
                shoeSizesText.setText(AppUtils.joinStrings(this, product.dimensions.sizes));
                break;
            case 2: // bag
                findViewById(R.id.shoeView).setVisibility(View.GONE);
                findViewById(R.id.clothView).setVisibility(View.GONE);

                bagSizeText.setText(product.specs.bagSize.name);
                bagOpeningText.setText(product.specs.bagOpening.name);
                bagBindingText.setText(product.specs.bagBinding.name);
                break;
            case 3: // cloth
                findViewById(R.id.shoeView).setVisibility(View.GONE);
                findViewById(R.id.bagView).setVisibility(View.GONE);

                clothSizesText.setText(AppUtils.joinStrings(this, product.sizeList.sizes));
                // The cSizes are joined with an explicit ", " separator; the other size lists use
                // joinStrings' two-argument form.
                clothCSizesText.setText(AppUtils.joinStrings(this, product.sizeList.getCSizes(), ", "));
                break;
        }

        // Focuses the title and scrolls back to the top, so the form opens at its first field.
        titleEdit.requestFocus();
        nsv.scrollTo(0, 0);
    }

    public void back(View v) {
        onBackPressed();
    }

    public void toImages(View v) {
        // PanelSetImages edits the shared product's images. onResume loads them back into the
        // pager.
        openActivity(PanelSetImages.class);
    }

    // image slide show
    private void startImageSlideshow() {

        // The handler belongs to the main thread, and the first slide comes after 3000 ms. The
        // page-change listener gets the same handler as the slide task.
        Handler h = new Handler();
        slideRunnable = new AutoSlideTask(this, h);
        h.postDelayed(slideRunnable, 3000);
        pageIndicator.setOnPageChangeListener(new ProductPageChangeListener(this, h));
    }

    /**
     * Runs after onCreate and after each return from the image or size screens. It copies the
     * images and shoe sizes from state.product and rebuilds the adapter, so the pager shows the
     * new image list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        product.images = (((Application) getApplication()).state).product.images;
        product.dimensions.sizes = (((Application) getApplication()).state).product.dimensions.sizes;
        imagesAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, product.images);
        shoePager.setAdapter(imagesAdapter);
    }

    /**
     * Empty number fields become "0" before checking; for example, a blank weight is checked as
     * "0". The checks run in order: title length, price, discount percentage, length, then weight.
     * The first field that fails shows its error, and the method returns without saving.
     */
    public void submit(View v) {

        String edtTit = titleEdit.getText().toString();
        String edtPrc = priceEdit.getText().toString().replace(",", "");
        if (edtPrc.length() <= 0)
            edtPrc = "0";
        String edtPrcOff = priceOffEdit.getText().toString();
        if (edtPrcOff.length() <= 0)
            edtPrcOff = "0";
        String edtShLength = shoeLengthEdit.getText().toString();
        if (edtShLength.length() <= 0)
            edtShLength = "0";
        String edtShWeight = shoeWeightEdit.getText().toString();
        if (edtShWeight.length() <= 0)
            edtShWeight = "0";

        ValidationResult validationResult = InputValidator.validateMinLength5(edtTit);
        if (!validationResult.valid) {
            titleEdit.setError(validationResult);
            return;
        }

        validationResult = InputValidator.validatePrice(edtPrc);
        if (!validationResult.valid) {
            priceEdit.setError(validationResult);
            return;
        }

        validationResult = InputValidator.validatePercentage(edtPrcOff);
        if (!validationResult.valid) {
            priceOffEdit.setError(validationResult);
            return;
        }

        validationResult = InputValidator.validateProductLength(edtShLength);
        if (!validationResult.valid) {
            shoeLengthEdit.setError(validationResult);
            return;
        }

        validationResult = InputValidator.validateWeight(edtShWeight);
        if (!validationResult.valid) {
            shoeWeightEdit.setError(validationResult);
            return;
        }

        // A type is needed to save; with none (its picker closed without a choice), it is asked for.
        if (product.type == null) {
            chooseFilter(findViewById(R.id.typeView));
            return;
        }

        product.title = titleEdit.getText().toString();
        product.description = descriptionEdit.getText().toString();
        // The price comes from the field again with its commas removed, so "1,250" is stored as
        // 1250.
        product.price = Integer.parseInt(priceEdit.getText().toString().replace(",", ""));
        product.priceOff = Integer.parseInt(edtPrcOff);
        product.url = urlEdit.getText().toString();
        product.freeShipping = freeShippingSwitch.isChecked();
        product.wsOnly = majorOnlySwitch.isChecked();

        // Length and weight are written only for shoes (proType 1). For the other types, the
        // values checked above are discarded.
        switch (product.proType) {
            case 1:
                product.dimensions.length = shoeLengthEdit.getText().toString();
                product.dimensions.weight = shoeWeightEdit.getText().toString();
                break;
        }

        titleEdit.requestFocus();
        (((Application) getApplication()).state).product = product;

        // The wait dialog stays up while ProductSaveCallback waits for the save result.
        showWaitDialog();
        ServiceLauncher.saveProduct(this, new ProductSaveCallback(this), "", (((Application) getApplication()).state).product);
    }

    /**
     * Opens a choice dialog for the tapped row. Lists are filtered by comparing their pro field
     * with proType as a string, and subtypes by their tId with the type's id.
     */
    public void chooseFilter(View v) {

        // The filters are loaded from local storage on each call. The shared product is set to
        // this copy after the dialog opens, so the listeners and other screens edit the same
        // object.
        LocalDataStore lds = new LocalDataStore(this);
        SearchFilters sf = lds.loadFilters();

        switch (v.getId()) {
            case R.id.countryView:

                AppUtils.showChoiceDialog(this, sf.countries, new CountryChoiceListener(this), true);
                break;
            case R.id.categoryView:

                // Categories are converted to Attribute so the dialog gets the same item type as
                // the other lists.
                ArrayList<Attribute> categories = new ArrayList<>();
                for(Category category : sf.categories) {
                    categories.add(new Attribute(category.id, category.name));
                }
                AppUtils.showChoiceDialog(this, categories, new ProductCategoryChoiceListener(this, sf), true);
                break;
            case R.id.typeView:

                boolean smartSuggestion = false;
                ArrayList<ProductType> types = sf.types;
                ArrayList<Attribute> productTypes = new ArrayList<>();
                for (int i = 0; i < types.size(); ++i)
                    if (types.get(i).pro.equals(product.proType + "") && (types.get(i).code.equals(product.category.id + "") || types.get(i).code.equals("0"))) {
                        productTypes.add(new Attribute(types.get(i).id, types.get(i).name));
                    }

                // smartSuggestion is passed to the dialog only when a type is already picked.
                if (product.type != null)
                    smartSuggestion = true;

                AppUtils.showChoiceDialog(this, productTypes, new ProductTypeChoiceListener(this, sf), true, smartSuggestion);
                break;
            case R.id.subtypeView:

                // With no type (its picker closed without a choice), the type is asked for first.
                if (product.type == null) {
                    chooseFilter(findViewById(R.id.typeView));
                    break;
                }
                ArrayList<Subtype> subtypes = sf.subtypes;
                ArrayList<Attribute> productSubtypes = new ArrayList<>();
                // A subtype is offered only when its tId equals the id of the chosen type.
                for (int i = 0; i < subtypes.size(); ++i)
                    if (subtypes.get(i).tId.equals(product.type.id)) {
                        productSubtypes.add(new Attribute(subtypes.get(i).id, subtypes.get(i).name));
                    }
                AppUtils.showChoiceDialog(this, productSubtypes, new ProductSubtypeChoiceListener(this), false);
                break;
            case R.id.brandView:

                ArrayList<Maker> brands = sf.brands;
                ArrayList<Attribute> productBrands = new ArrayList<>();
                // Brands, like the materials below, are limited to those whose pro equals proType
                // as a string.
                for (int i = 0; i < brands.size(); ++i)
                    if (brands.get(i).pro.equals(product.proType + "")) {
                        productBrands.add(new Attribute(brands.get(i).id, brands.get(i).name));
                    }
                AppUtils.showChoiceDialog(this, productBrands, new ProductBrandChoiceListener(this, sf), true);
                break;
            case R.id.qualityView:

                // Qualities, colors and the three bag lists are shown unfiltered, straight from
                // the stored filters.
                AppUtils.showChoiceDialog(this, sf.qualities, new ProductQualityChoiceListener(this), true);
                break;
            case R.id.stuffView:

                ArrayList<Maker> stuffs = sf.stuffs;
                ArrayList<Attribute> productStuffs = new ArrayList<>();
                for (int i = 0; i < stuffs.size(); ++i)
                    if (stuffs.get(i).pro.equals(product.proType + "")) {
                        productStuffs.add(new Attribute(stuffs.get(i).id, stuffs.get(i).name));
                    }
                AppUtils.showChoiceDialog(this, productStuffs, new MaterialChoiceListener(this, sf), false);
                break;
            case R.id.colorView:

                AppUtils.showChoiceDialog(this, sf.colors, new ColorChoiceListener(this), true);
                break;
            case R.id.bag_sizeView:

                AppUtils.showChoiceDialog(this, sf.bagsSizes, new BagSizeChoiceListener(this), true);
                break;
            case R.id.bag_openingView:

                AppUtils.showChoiceDialog(this, sf.bagsOpenings, new BagOpeningChoiceListener(this), false);
                break;
            case R.id.bag_bindingView:

                AppUtils.showChoiceDialog(this, sf.bagsBindings, new BagBindingChoiceListener(this), false);
                break;
        }

        (((Application) getApplication()).state).product = product;
    }

    /**
     * Every resultCode is treated alike, including a cancel, and the size texts are refilled from
     * the current data. For shoes they come from state.product. For cloth they come from product's
     * sizeList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_SHOE_SIZE:
                switch (product.proType) {
                    case 1: // shoe
                        shoeSizesText.setText(AppUtils.joinStrings(this, (((Application) getApplication()).state).product.dimensions.sizes));
                        break;
                    case 3: // cloth
                        clothSizesText.setText(AppUtils.joinStrings(this, product.sizeList.sizes));
                        clothCSizesText.setText(AppUtils.joinStrings(this, product.sizeList.getCSizes(), ", "));
                        break;
                }
                break;
        }
    }

    public void chooseShoeSize(View v) {

        // All three size screens open in editing mode under the one request code, so
        // onActivityResult picks the sizes to show by proType.
        Intent i = new Intent(getBaseContext(), PanelEditProductShoeSizes.class);
        i.putExtra("isEditing", true);
        startActivityForResult(i, RC_SHOE_SIZE);
    }

    public void chooseClothSize(View v) {

        Intent i = new Intent(getBaseContext(), PanelEditProductClothSizes.class);
        i.putExtra("isEditing", true);
        startActivityForResult(i, RC_SHOE_SIZE);
    }

    public void chooseClothCSize(View v) {

        Intent i = new Intent(getBaseContext(), PanelEditProductClothCSize.class);
        i.putExtra("isEditing", true);
        startActivityForResult(i, RC_SHOE_SIZE);
    }

    /**
     * The fetched product replaces both the local copy and the shared one. ProductRefreshTask then
     * runs through runOnUiThread, which runs it at once if this is already the main thread. Other
     * tags only close the wait dialog.
     */
    @Override
    public void onSuccess(String tag, Object response) {

        hideWaitDialog();
        switch (tag) {
            case "product":
                product = (Product) response;
                (((Application) getApplication()).state).product = product;
                runOnUiThread(new ProductRefreshTask(this));
                break;
        }
    }

    @Override
    public void onFailure(String tag, ApiError error) {

        hideWaitDialog();
        switch (tag) {
            case "product":
                // The retry dialog shows the error's own description. ProductRetryCallback
                // receives the error.
                showRetryDialog(new ProductRetryCallback(this, error), null, error.describe(this), true);
                break;
        }
    }
}
