/*
 * Shows the signed-in user's products in a two-column grid. Pages of up to 20 items come from the
 * web service under the service code "1005". It also hosts the account options popup, the
 * new-product type picker, product deletion and the password-change dialog. Web results arrive
 * through onSuccess and onFailure. onSuccess moves itself onto the main thread, appends products
 * or removes a deleted one, and updates the adapter and the empty view. While alive the activity
 * is stored in state.productsPanel, and other screens can call reset to reload it from the first
 * page.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.Section;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.view.adapters.FilterAdapter;
import com.fenratia.view.adapters.ProductAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the ResultCallback for its own list requests; service names "1005" and "deleteShoe"
 * select the handling in onSuccess.
 */
public class PanelProducts extends BaseActivity implements ResultCallback {

    public RecyclerView recyclerView;
    ProductAdapter adapter;
    private View emptyView;
    ProgressBar progressBar;
    GridLayoutManager layoutManager;

    /**
     * The list shared with ProductAdapter. Any change here needs a matching adapter notification,
     * as in the deleteShoe branch.
     */
    ArrayList<Product> products;

    /**
     * Tells an empty page apart from an empty account. An empty page that arrives while this is
     * true sets reachedEnd.
     */
    boolean loadingMore;
    /**
     * Cleared only by reset. It is set when a load-more request returns no items.
     */
    boolean reachedEnd;

    /**
     * True while optionsPopup is open. options() creates a new popup only when this is false, and
     * onBackPressed dismisses the popup instead of finishing.
     */
    boolean optionsShowing;
    PopupWindow optionsPopup;

    private String userId;

    /**
     * The id of the product whose deletion was requested. The "deleteShoe" result removes the
     * first product with this id.
     */
    String pendingDeleteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panel);

        android.support.v7.widget.Toolbar toolbarTop = (android.support.v7.widget.Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);
        toolbarTop.setContentInsetsAbsolute(0, 0);

        ((Application) getApplication()).state.productsPanel = this;

        // The activity was just stored in state.productsPanel, so PanelSetImages can call reset on
        // it.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        // An empty stored id means no one is signed in, so the activity finishes without building
        // views or loading.
        if (userId.length() > 0){
            ((TextView) findViewById(R.id.name)).setText(preferences.getString("name", ""));

            setupViews();

            progressBar.setVisibility(View.VISIBLE);
            progressBar.spin();

            // A null cursor asks for the first page.
            fetchProducts(null);
        }
        else {
            finish();
        }
    }

    private void setupViews(){

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        emptyView = findViewById(R.id.items_empty);
        emptyView.setVisibility(View.GONE);

        recyclerView = (RecyclerView)findViewById(R.id.panel_recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        products = new ArrayList<>();
        adapter = new ProductAdapter(this, recyclerView, products);
        recyclerView.setAdapter(adapter);
        // The scroll listener receives the activity, which gives it access to the paging flags and
        // fetchProducts.
        recyclerView.addOnScrollListener(new ProductsScrollListener(this));
    }

    public void back(View view) {

        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // While the options popup is open, Back only closes it.
        if (optionsShowing){
            optionsPopup.dismiss();
        }
        else {
            finish();
        }
    }

    /**
     * Offers three product kinds with ids "1", "2" and "3". ProductTypeSelectCallback receives the
     * choice along with the dialog.
     */
    public void newProduct(View view) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.layout_dialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<Attribute> options = new ArrayList<>();
        options.add(new Attribute("1", getString(R.string.shoe)));
        options.add(new Attribute("2", getString(R.string.bag)));
        options.add(new Attribute("3", getString(R.string.cloth)));
        FilterAdapter adapter = new FilterAdapter(new ProductTypeSelectCallback(this, dialog), recyclerView, options);
        recyclerView.setAdapter(adapter);

        dialog.findViewById(R.id.content).setOnClickListener(new HideDialogClickListener(this, dialog));
        recyclerView.setOnClickListener(new DismissOverlayClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onSuccess(String service, final Object result) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new ResultRunnable(this, service, result));
            return;
        }

        switch (service) {
            case "1005":
                hideLoading();

                // A result that is not an ArrayList is reported as a failure with code -111.
                if (result instanceof ArrayList) {
                    // An empty page marks the end of paging only while loadingMore is set.
                    if (((ArrayList) result).size() == 0){
                        if (loadingMore){
                            reachedEnd = true;
                            loadingMore = false;
                        }

                        // With an empty page and an empty list, this shows the empty view. It is
                        // posted because the call is already on the UI thread.
                        runOnUiThread(new UpdateEmptyViewTask(this));
                    }
                    else {
                        for (int i = 0; i < ((List) result).size(); i++) {
                            Object item = ((List) result).get(i);

                            // Only Section items count, and only the first product of each
                            // non-empty section is added. For example, [Section[A, B], Section[]]
                            // adds just A.
                            if (item instanceof Section) {
                                if (((Section) item).content != null && ((Section) item).content.size() > 0) {
                                    products.add(((Section) item).content.get(0));
                                }
                            }
                        }

                        // Cleared once a page is appended, so the next load-more can start.
                        loadingMore = false;

                        runOnUiThread(new ReloadProductsTask(this));
                    }

                }
                else {
                    onFailure(service, new ApiError(-111, null));
                }
                break;

            case "deleteShoe":
                hideWaitDialog();

                for (int i = 0; i < products.size(); i++){
                    // Removes only the first match and notifies its position so the grid animates
                    // that row. If no product has the id, the list is unchanged.
                    if (products.get(i).id.equals(pendingDeleteId)){
                        products.remove(i);

                        adapter.notifyItemRemoved(i);

                        updateEmptyView();
                        break;
                    }
                }
                break;
        }
    }

    final void updateEmptyView(){

        if (products.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideLoading(){

        runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public void onFailure(String service, ApiError error) {

        // Both error display and any cleanup are left to ProductsResponseTask, which also gets the
        // service name.
        runOnUiThread(new ProductsResponseTask(this, error, service));
    }

    /**
     * The logout request runs on a new thread, behind the wait dialog.
     */
    public void logout(){

        showWaitDialog();

        new Thread(new PanelLogoutRunnable(this)).start();
    }

    public void fetchProducts(String from){

        emptyView.setVisibility(View.GONE);

        // Requests 20 items after the cursor from. The result comes back to onSuccess under the
        // code "1005".
        new WebService().listUserProducts(this, this, "1005", userId, from, 20, true);
    }

    public void confirmDelete(final String id){

        // The yes button's listener receives the product id, and the no button just closes the
        // dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.deleteShoe).setMessage(R.string.deleteShoe_question).setPositiveButton(R.string.yes, new DeleteShoeClickListener(this, id)).setNegativeButton(R.string.no, null).create().show();
    }

    public void openProduct(Product product){

        ((Application) getApplication()).state.product = product;

        // The product was put in state.product first, and that is the object PanelEditProduct
        // reads.
        openActivity(PanelEditProduct.class);
    }

    /**
     * Clears the list and both paging flags, then reloads page one behind the progress bar.
     * PanelSetImages calls this after photos are added.
     */
    public void reset(){

        products.clear();

        reachedEnd = false;
        loadingMore = false;

        progressBar.setVisibility(View.VISIBLE);

        fetchProducts(null);
    }

    @Override
    protected void onDestroy() {
        // Clears the reference so state.productsPanel does not keep pointing at a destroyed
        // activity.
        super.onDestroy();

        ((Application) getApplication()).state.productsPanel = null;
    }

    public void options(View view) {

        // A second tap while the popup is open does nothing.
        if (!optionsShowing){
            optionsPopup = new PopupWindow(this);
            View optionsView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_panel_options, null, false);
            optionsPopup.setContentView(optionsView);
            optionsView.findViewById(R.id.editProfile).setOnClickListener(new EditProfileClickListener(this));
            optionsView.findViewById(R.id.changePassword).setOnClickListener(new ProductsChangePasswordClickListener(this));
            optionsView.findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
            optionsPopup.setOnDismissListener(new PopupDismissListener(this));
            optionsView.setOnTouchListener(new PopupTouchDismissListener(this));
            // A background drawable together with outside touches lets a touch outside close the
            // popup, which triggers PopupDismissListener.
            optionsPopup.setBackgroundDrawable(new BitmapDrawable());
            optionsPopup.setOutsideTouchable(true);
            optionsPopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            optionsPopup.showAsDropDown(view);

            optionsShowing = true;
        }
    }

    /**
     * Builds a full-screen translucent dialog. ChangePasswordClickListener receives the three
     * password fields and the dialog when Submit is pressed.
     */
    final void showChangePasswordDialog(){

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.layout_dialog_change_password);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.findViewById(R.id.content).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.back).setOnClickListener(new CloseDialogClickListener(this, dialog));
        EditText password = (EditText)dialog.findViewById(R.id.oldPassword);
        EditText newPassword = (EditText)dialog.findViewById(R.id.newPassword);
        EditText passwordRepeat = (EditText)dialog.findViewById(R.id.newPasswordRepeat);
        dialog.findViewById(R.id.submit).setOnClickListener(new ChangePasswordClickListener(this, password, newPassword, passwordRepeat, dialog));
        // This listener is set on the activity's product grid, not on a view inside the dialog.
        recyclerView.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Reads the display name again from preferences, so changes saved by another screen show up
     * here.
     */
    public void refreshName(){

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String name = prefs.getString("name", "");

        ((TextView)findViewById(R.id.name)).setText(name);
    }
}
