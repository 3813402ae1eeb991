/*
 * Shows the signed-in user's profile: a header with name, label and photo, and tabbed product
 * lists where sorting and filtering apply only to the tab on screen. The header is first filled
 * from values saved in shared preferences, then an "info" request is sent, and replies reach
 * onSuccess or onFailure by key with UI work posted to the main thread. The photo can be picked,
 * cropped square by UCrop to at most 600 px, and then uploaded, or it can be removed; both run on
 * background threads. An options popup leads to password change, profile editing and logout, and a
 * successful logout removes the stored token, id and name and closes the screen.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.api.net.ApiClient;
import com.fenratia.model.FilterState;
import com.fenratia.model.Photo;
import com.fenratia.model.SearchFilters;
import com.fenratia.model.Category;
import com.fenratia.c.model.Attribute;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.StringCallback;
import com.fenratia.view.adapters.FilterAdapter;
import com.fenratia.view.adapters.UserListPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.PagerSlidingTabStrip;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class ProfileActivity extends BaseActivity implements StringCallback, ResultCallback {

    UserListPagerAdapter tabsAdapter;
    private ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    /**
     * Set true by options. While it is true, back dismisses the popup instead of closing the
     * screen, and options opens no second popup.
     */
    boolean optionsShown;
    PopupWindow optionsPopup;

    ImageView profileImage;
    ProgressBar progressBar;

    TextView nameView;
    TextView labelView;
    private SearchFilters filters;
    /**
     * Header data built from preferences. Its image list holds the saved photo or nothing, and
     * changeProfilePhoto checks its size to choose between the photo menu and the picker.
     */
    Category user;
    /**
     * First the file the crop writes to, then the output that UCrop reports once cropping
     * succeeds.
     */
    Uri photoUri;
    String userId;

    ApiClient profileApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: pages hold what only the pager adapter gives them, so
        // it makes each page afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_user_profile);

        // Must be loaded before initProfile, because setupViews sizes the pager from
        // filters.categories and filters.mainCategories.
        filters = new LocalDataStore(this).loadFilters();
        ((Application) getApplication()).state.profileActivity = this;

        profileApi = new ApiClient();

        initProfile();

        // Member info is requested under the key "info" after the cached header is shown;
        // onSuccess passes the reply to UserLoadedRunnable.
        WebService.fetchMemberInfo(this, this, "info");
    }

    /**
     * Views are built first, then the header is filled from the cached preferences. An empty u_pic
     * leaves the image list empty, so the photo button then opens the picker directly.
     */
    private void initProfile() {
        setupActionBar();

        setupViews();

        // Preferences are read from the file named after the package, opened in private mode (0);
        // the same file is edited on logout.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
        user = new Category();
        user.name = prefs.getString("u_name", "");
        user.label = prefs.getString("u_label", "");

        user.images = new ArrayList<>();
        String string = prefs.getString("u_pic", "");
        if (string.length() > 0)
            user.images.add(new Photo(null, string));

        showProfile();
    }

    private void setupViews() {
        viewPager = (ViewPager) findViewById(R.id.main_viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_tabs);

        tabsAdapter = new UserListPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabsAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColor(ContextCompat.getColor(this, R.color.black));
        tabStrip.setAllCaps(true);

        // One page is kept alive for each category. The pager opens on the last main category; for
        // example, 3 main categories open page 2.
        viewPager.setOffscreenPageLimit(filters.categories.size());
        viewPager.setCurrentItem(filters.mainCategories.size() - 1);

        profileImage = (ImageView) findViewById(R.id.profile_image);
        nameView = (TextView) findViewById(R.id.profile_name);
        labelView = (TextView) findViewById(R.id.profile_label);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.spin();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    public void refreshTabs() {
        tabsAdapter.refreshAll();
    }

    /**
     * Ignored once the screen is finishing; the refresh runs on the UI thread, so any thread may
     * call this.
     */
    public void refreshUi() {
        if (isFinishing())
            return;

        runOnUiThread(new TabsRefreshRunnable(this));
    }

    /**
     * Each sort call changes only the tab on screen; the codes passed are "e", "c" and null.
     */
    public void sortByExpensive() {
        tabsAdapter.setSortOrder(viewPager.getCurrentItem(), "e");
    }

    public void sortByCheapest() {
        tabsAdapter.setSortOrder(viewPager.getCurrentItem(), "c");
    }

    public void sortByNewest() {
        tabsAdapter.setSortOrder(viewPager.getCurrentItem(), null);
    }

    /**
     * The filter returned and the one set below belong to the current tab only.
     */
    public FilterState getCurrentSelection() {
        return tabsAdapter.getFilter(viewPager.getCurrentItem());
    }

    public void setSelection(FilterState state) {
        tabsAdapter.setFilter(viewPager.getCurrentItem(), state);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        if (optionsShown == true) {
            optionsPopup.dismiss();
        } else {
            finish();
        }
    }

    public void changeProfilePhoto(View view) {

        // Nothing is offered until userId is set; the user is asked to wait instead.
        if (userId == null) {
            showMessage(R.string.please_wait);
        } else if (user.images.size() > 0) {

            // Reached only when a photo exists: a full-screen translucent dialog lists change (id
            // "1") and delete (id "2"), and PhotoOptionListener handles the choice.
            Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setContentView(R.layout.layout_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            ArrayList<Attribute> attributes = new ArrayList<>();
            attributes.add(new Attribute("1", getString(R.string.change_photo)));
            attributes.add(new Attribute("2", getString(R.string.delete_photo)));

            FilterAdapter filterAdapter = new FilterAdapter(
                    new PhotoOptionListener(this, dialog),
                    recyclerView, attributes);

            recyclerView.setAdapter(filterAdapter);

            // Taps on the content area and on the list each go to a listener that is given the
            // dialog.
            dialog.findViewById(R.id.content).setOnClickListener(new OutsidePhotoDialogListener(this, dialog));
            recyclerView.setOnClickListener(new DismissDialogListener(this, dialog));

            dialog.show();
        } else {
            // With no photo there is nothing to delete, so the image picker opens directly.
            Crop.pickImage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {


        // Only successful results are handled; a cancelled pick or crop does nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 9162:
                    // The crop is written to uploading.jpg in the cache directory, so each new
                    // crop overwrites the last. The result is square and at most 600 by 600
                    // pixels.
                    photoUri = Uri.fromFile(new File(getCacheDir() + "/" + "uploading.jpg"));
                    UCrop.of(result.getData(), photoUri)
                            .withOptions(AppUtils.buildCropOptions(this))
                            .withAspectRatio(1,1)
                            .withMaxResultSize(600,600)
                            .start(this);
                    break;
                // Result of the UCrop crop: the cropped file it names is uploaded behind a
                // cancellable wait dialog.
                case 69:
                    photoUri = UCrop.getOutput(result);
                    setCancelCallback(new CancelUploadCallback(this));
                    showWaitDialogWithMessage(R.string.sending_image);
                    uploadPhoto();
                    break;
            }
        }
    }

    /**
     * Each call starts a new plain thread, so two calls run two uploads at the same time.
     */
    public void uploadPhoto() {

        new Thread(new PhotoUploadRunnable(this)).start();
    }

    /**
     * The wait dialog opens on the calling thread before the removal thread starts.
     */
    public void removePhoto() {
        showWaitDialog();
        new Thread(new RemovePhotoRunnable(this)).start();
    }

    /**
     * Hides the wait dialog directly, then shows the error through ErrorRunnable on the UI thread.
     */
    void handleError(ApiError error) {
        hideWaitDialog();
        runOnUiThread(new ErrorRunnable(this, error));
    }

    /**
     * Ignored once the screen is finishing; ProfileUiRunnable fills the header on the UI thread.
     */
    final void showProfile() {

        if (isFinishing())
            return;

        runOnUiThread(new ProfileUiRunnable(this));
    }

    @Override
    public void onSuccess(String key, Object value) {

        // Replies that arrive after the screen starts finishing are dropped. For every other reply
        // the wait dialog is hidden before the key is checked.
        if (isFinishing()) {
            return;
        }

        hideWaitDialog();

        switch (key) {
            case "info":
                runOnUiThread(new UserLoadedRunnable(this, value));
                break;
            case "logout":
                // Only the token, id and name keys are removed here.
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), 0).edit();
                editor.remove("u_token");
                editor.remove("u_id");
                editor.remove("u_name");

                // commit writes synchronously, so the keys are gone before the screen finishes.
                editor.commit();

                runOnUiThread(new LogoutRunnable(this));

                finish();
                break;
        }
    }

    @Override
    public void onFailure(String key, ApiError error) {

        if (isFinishing())
            return;

        hideWaitDialog();

        // A failed "info" request is retried through FavoritesStringCallback. A failed "logout"
        // uses this activity as the callback, whose onStringReceived runs logout again.
        switch (key) {
            case "info":
                showRetryDialog(new FavoritesStringCallback(this), key, error.describe(this), false);
                break;
            case "logout":
                showRetryDialog(this, key, error.describe(this), false);
                break;
        }
    }

    public void setLiked(String productId, boolean liked) {

        if (isFinishing())
            return;

        runOnUiThread(new TabsLikedRunnable(this, productId, liked));
    }

    public void options(View view) {

        // Does nothing while a popup is already showing.
        if (optionsShown == false) {
            optionsPopup = new PopupWindow(this);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_profile_options, null, false);

            optionsPopup.setContentView(layout);

            layout.findViewById(R.id.changePassword).setOnClickListener(new ProfileChangePasswordClickListener(this));
            layout.findViewById(R.id.editProfile).setOnClickListener(new ProfileEditClickListener(this));
            layout.findViewById(R.id.logout).setOnClickListener(new ProfileLogoutClickListener(this));

            optionsPopup.setOnDismissListener(new ProfilePopupDismissListener(this));
            layout.setOnTouchListener(new PopupTouchListener(this));

            // On PopupWindow, a background drawable together with setOutsideTouchable lets a touch
            // outside the popup dismiss it.
            optionsPopup.setBackgroundDrawable(new BitmapDrawable());
            optionsPopup.setOutsideTouchable(true);

            // The popup fills the window and is anchored below the view that was tapped.
            optionsPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            optionsPopup.showAsDropDown(view);

            optionsShown = true;
        }

    }

    /**
     * Shows the wait dialog, then sends the request under the key "logout"; success and failure
     * both come back to this activity.
     */
    final void logout() {
        showWaitDialog();
        WebService.logout(this, this, "logout");
    }

    /**
     * This activity is the retry callback given for a failed logout, so any string it receives
     * runs logout again.
     */
    @Override
    public void onStringReceived(String value) {
        logout();
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * A full-screen translucent dialog whose three password fields and the dialog itself are
     * handed to SaveInfoClickListener on submit.
     */
    final void showChangePasswordDialog() {

        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.layout_dialog_change_password);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.findViewById(R.id.content).setOnClickListener(new OutsidePasswordDialogListener(this, dialog));
        dialog.findViewById(R.id.back).setOnClickListener(new PasswordDialogBackListener(this, dialog));

        EditText oldPwd = (EditText) dialog.findViewById(R.id.oldPassword);
        EditText pwd = (EditText) dialog.findViewById(R.id.newPassword);
        EditText pwdRepeat = (EditText) dialog.findViewById(R.id.newPasswordRepeat);

        dialog.findViewById(R.id.submit).setOnClickListener(new SaveInfoClickListener(this, oldPwd, pwd, pwdRepeat, dialog));

        dialog.show();
    }
}
