/*
 * Edits the signed-in user's profile: name, contact fields, location, link, state and city, plus
 * the profile photo and a cover slider. onCreate builds the views, fills the states filter from
 * local data, hides the cities filter until cities arrive, and requests the profile with the tag
 * "info". onSuccess and onFailure branch on that tag or on "editInfo", which submit sends. The
 * state and city filters feed selectedState and selectedCity, which loadCities and submit read.
 * Photo changes go from changeProfilePhoto through the pick and crop results in onActivityResult
 * to uploadPhoto, which runs on a background thread, as does deleteProfilePhoto; showError brings
 * failures back to the UI thread.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.api.net.ApiClient;
import com.fenratia.model.Photo;
import com.fenratia.model.Profile;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.adapters.FilterAdapter;
import com.fenratia.view.adapters.ProductPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.CircularImageView;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.ExpandableFilter;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;

/***
 * Edit user's profile
 */
public class PanelEditProfileActivity extends BaseActivity implements ResultCallback
{
	EditText nameInput,contactPhoneInput,contactMessagingInput,locationInput,urlInput;
    ExpandableFilter statesFilter;
    private ExpandableFilter citiesFilter;
    /**
     * selectedCity and selectedState start with null ids and are reset again in onCreate, so
     * submit sends null ids until something sets them.
     */
    City selectedCity=new City(null, null, null);
    Attribute selectedState;

	ViewPager viewPager;
	CirclePageIndicator pageIndicator;
	/**
	 * The pager list starts with one blank Photo, so the pager has one page before any cover data
	 * arrives.
	 */
	ArrayList<Photo> profileItems;
    ProductPagerAdapter pagerAdapter;
    Runnable slideRunnable;

    CircularImageView profileImage;

    ApiClient apiClient;
    String userId;
    Profile profileData=new Profile();
    Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panel_details);

		Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0,0);

        apiClient=new ApiClient();

		// The stored user id, or empty text when none is saved.
		userId=getSharedPreferences(getPackageName(),MODE_PRIVATE).getString("id","");


        profileImage=(CircularImageView)findViewById(R.id.user_img);
        refreshProfileImage();


        viewPager=(ViewPager)findViewById(R.id.shoe_viewPager);
        pageIndicator=(CirclePageIndicator)findViewById(R.id.shoe_indicator);

        profileItems=new ArrayList<>();
        pageIndicator.setVisibility(View.GONE);
        profileItems.add(new Photo());

        pagerAdapter=new ProductPagerAdapter(getSupportFragmentManager(),this,profileItems,R.drawable.img_cover, ImageTargetType.SELLER_COVER);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(profileData.covers.size());
        pageIndicator.setCurrentItem(profileData.covers.size() - 1);
        startAutoSlide();

        nameInput=(EditText)findViewById(R.id.panel_name);
        contactPhoneInput=(EditText)findViewById(R.id.panel_contactPhone);
        contactMessagingInput=(EditText)findViewById(R.id.panel_contactMessaging);
        locationInput=(EditText)findViewById(R.id.panel_location);
        urlInput=(EditText)findViewById(R.id.panel_url);

        statesFilter=(ExpandableFilter)findViewById(R.id.panel_states);
        citiesFilter=(ExpandableFilter)findViewById(R.id.panel_cities);

        // States come from local data with a not-chosen entry label; cities start as an empty
        // list, which hides their filter.
        statesFilter.populate(new LocalDataStore(this).loadStates(),getString(R.string.not_chose));

        statesFilter.findViewById(R.id.expand).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        citiesFilter.findViewById(R.id.expand).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        selectedCity=new City(null,null,null);
        selectedState=new Attribute(null,null);
        loadCities(new ArrayList<City>());

        statesFilter.setOnFilterChangedListener(new ProfileAddressListener(this));

        citiesFilter.setOnFilterChangedListener(new ProfileAddressChangeListener(this));

        // The wait dialog stays up until onSuccess or onFailure for the tag "info" hides it.
        showWaitDialog();
        ServiceLauncher.getProfile(this,this,"info");
	}



    /**
     * Turns cities into id/name attributes for the cities filter and shows the filter only when
     * there is at least one city. The current city is kept only if its state id equals the
     * selected state's id; otherwise the filter is cleared, so changing the state drops a city
     * from another state. The filter value is set before populate, so the list is built with it
     * already in place.
     */
    void loadCities(ArrayList<City> cities)
    {
        ArrayList<Attribute> attrList=new ArrayList<>();

        for(int i=0;i<cities.size();i++)
        {
            attrList.add(new Attribute(cities.get(i).id,cities.get(i).name));
        }

        if(cities.size()>0)
        {
            findViewById(R.id.panel_cities).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.panel_cities).setVisibility(View.GONE);
        }

        if (selectedCity.stateId!=null && selectedState.id!=null && selectedCity.stateId.equals(selectedState.id))
        {
            citiesFilter.setFilter(new Attribute(selectedCity.id, selectedCity.name));
        }
        else
        {
            citiesFilter.setFilter(new Attribute(null, null));
        }


        citiesFilter.populate(attrList,getString(R.string.not_chose));
    }


	public void back(View view)
	{
		onBackPressed();
	}

	public void submit(View view)
	{
		String name=nameInput.getText().toString();
		String contactPhone=contactPhoneInput.getText().toString();
		String contactMessaging=contactMessagingInput.getText().toString();
		String location=locationInput.getText().toString();
		String url=urlInput.getText().toString();

		// Only the name is checked; on failure the error goes on the name field and nothing is
		// sent. Other fields are sent as typed, and the state and city ids may still be null.
		ValidationResult r=InputValidator.validateMinLength3(name);
		if (!r.valid)
        {
			nameInput.setError(r);
        } else
        {
			showWaitDialog();

            ServiceLauncher.editUser(this,this,"editInfo",name,
                    contactPhone,contactMessaging,location,url,selectedState.id,selectedCity.id);
		}
	}

    @Override
    public void onSuccess(String requestTag, Object successData)
    {
        hideWaitDialog();

        // Each request tag has its own branch; unknown tags are ignored once the wait dialog is
        // hidden.
        switch (requestTag)
        {
            case "info":
                runOnUiThread(new ProfileDataTask(this,successData));
                break;

            case "editInfo":
                // runOnUiThread runs the save task at once if already on the UI thread and queues
                // it otherwise; either way finish is requested after it.
                runOnUiThread(new ProfileNameSaveTask(this));
                finish();
                break;

            default:break;
        }
    }

    @Override
    public void onFailure(String requestTag, ApiError reason)
    {
        hideWaitDialog();
        switch (requestTag)
        {
            case "info":
                // Each tag gets its own retry listener, along with the error text taken from the
                // API error.
                showRetryDialog(new ProfileInfoListener(this),requestTag,reason.describe(this),false);
                break;

            case "editInfo":
                showRetryDialog(new ProfileSubmitListener(this),requestTag,reason.describe(this),false);
                break;

            default:break;
        }
    }

    /**
     * Schedules the first slide after 3000 ms on a handler bound to the current thread, and gives
     * the same handler to the page change listener so both work on one message queue.
     */
    private void startAutoSlide()
    {
        final Handler handler=new Handler();
        slideRunnable =new ProfileAutoSlideTask(this,handler);
        handler.removeCallbacks(slideRunnable);
        handler.postDelayed(slideRunnable, 3000);

        pageIndicator.setOnPageChangeListener(new ProfilePageChangeListener(this,handler));

    }

    public void toImages(View view)
    {
        Intent profileImageSetIntent=new Intent(this, PanelSetImages.class);
        profileImageSetIntent.putExtra("ImageType",1);
        startActivityAnimated(profileImageSetIntent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Covers held in application state replace the local ones on every resume, before the list
        // refreshes.
        if(((Application)getApplication()).state.profile!=null)
        {
            profileData.covers=((Application)getApplication()).state.profile.covers;
        }
        refreshProfile();
    }

    final void refreshProfileImage()
    {
        runOnUiThread(new ProfileImageLoadTask(this));
    }

    final void refreshProfile()
    {
        runOnUiThread(new ProfileListRefreshTask(this));
    }

    public void changeProfilePhoto(View view)
    {
        // With an existing profile image the user gets a change/delete menu; with none, the image
        // picker opens straight away.
        if(profileData.images.size()>0)
        {
            final Dialog imageDialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
            imageDialog.setContentView(R.layout.layout_dialog);
            imageDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            imageDialog.getWindow().setGravity(Gravity.CENTER);
            RecyclerView recyclerView=(RecyclerView)imageDialog.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            ArrayList<Attribute> options=new ArrayList<>();
            options.add(new Attribute("1",getString(R.string.change_photo)));
            options.add(new Attribute("2",getString(R.string.delete_photo)));
            recyclerView.setAdapter(new FilterAdapter(new ProfileActionListener(this,imageDialog),recyclerView,options));

            // Tapping the dialog content outside the list dismisses it; the list itself has its
            // own cancel click listener.
            imageDialog.findViewById(R.id.content).setOnClickListener(new DialogDismissClickListener(this, imageDialog));
            recyclerView.setOnClickListener(new DialogCancelClickListener(this, imageDialog));
            imageDialog.show();
        }
        else
        {
            com.soundcloud.android.crop.Crop.pickImage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        // Results that are not RESULT_OK are ignored for both requests.
        if (resultCode==RESULT_OK)
        {
            switch (requestCode)
            {
                case com.soundcloud.android.crop.Crop.REQUEST_PICK:
                    photoUri=Uri.fromFile(new File(getCacheDir()+"/uploading.jpg"));
                    // The picked image is cropped to a square of at most 600 by 600 pixels,
                    // written to uploading.jpg in the cache directory.
                    com.yalantis.ucrop.UCrop.of(result.getData(),photoUri).withOptions(AppUtils.buildCropOptions(this)).withAspectRatio(1,1).withMaxResultSize(600,600).start(this);
                    break;

                // Uploads the file the crop result names: a screen recreated since the REQUEST_PICK
                // branch no longer holds the photoUri it set.
                case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                    photoUri=com.yalantis.ucrop.UCrop.getOutput(result);
                    showWaitDialogWithMessage(R.string.sending_image);
                    setCancelCallback(new ProfileUploadCancelCallback(this));
                    uploadPhoto();
                    break;

                default:break;
            }
        }
    }

    /**
     * Runs the upload on a new thread so the network work stays off the UI thread.
     */
    public void uploadPhoto()
    {
        new Thread(new ImageUploadTask(this)).start();
    }

    public void deleteProfilePhoto()
    {
        // The wait dialog is shown on the calling thread before the delete starts on its own
        // thread.
        showWaitDialog();
        new Thread(new DeleteProfilePhotoTask(this)).start();
    }

    /**
     * Does nothing once the screen is finishing; otherwise it hides the wait dialog and shows the
     * error on the UI thread, so background tasks can call it.
     */
    void showError(ApiError apiError)
    {
        if (!isFinishing())
        {
            hideWaitDialog();
            runOnUiThread(new ProfileErrorTask(this, apiError));
        }
    }
}
