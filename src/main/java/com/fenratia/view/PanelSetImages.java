/*
 * Lets the user add up to five photos and delete them, either for state.product or for the
 * seller's covers in state.profile, depending on the ImageType extra. Adding a photo follows these
 * steps: pick an image, crop it with uCrop to a square file in the cache, then upload it on a
 * background thread. The server's JSON id and the file name then become a new Photo, which is
 * appended to images and shown by ImageAdapter. Leaving with photos reloads the products panel for
 * product photos, while leaving with none first asks for confirmation.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.net.ApiClient;
import com.fenratia.model.Photo;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.view.adapters.ImageAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Manages photos either for the current product or for the seller's covers. images is the list
 * state holds (a new one is stored there when it holds none), so additions show up in state
 * directly.
 */
public class PanelSetImages extends BaseActivity {

    private TextView emptyText;
    /**
     * Set to the crop destination when a picture is picked, then replaced by uCrop's output just
     * before uploadImage runs.
     */
    Uri cameraUri;
    /**
     * One ApiClient instance is kept for the activity's lifetime.
     */
    ApiClient imageUploader;

    ImageAdapter imageAdapter;
    ArrayList<Photo> images;

    /**
     * Chooses which list in state is edited, the empty-list text, and the crop height.
     */
    ImageTargetType imageType;

    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_product_images);

        android.support.v7.widget.Toolbar toolbarTop = (android.support.v7.widget.Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);
        toolbarTop.setContentInsetsAbsolute(0, 0);

        imageUploader = new ApiClient();

        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ImageType")){
            // 0 selects product photos and 1 selects seller covers. A missing extra also falls
            // back to product photos.
            switch (getIntent().getIntExtra("ImageType", 0)){
                case 0:
                    imageType = ImageTargetType.PRODUCT;
                    break;

                case 1:
                    imageType = ImageTargetType.SELLER_COVER;
                    break;
            }
        }
        else {
            imageType = ImageTargetType.PRODUCT;
        }

        emptyText = (TextView)findViewById(R.id.items_empty);

        // An empty fallback, used only when state holds no list. In that case it is stored in
        // state, so the photos added here stay with the product or seller.
        images = new ArrayList<>();
        switch (imageType) {
            case PRODUCT:
                if (((Application) getApplication()).state.product.images != null){
                    images = ((Application) getApplication()).state.product.images;
                }
                else {
                    ((Application) getApplication()).state.product.images = images;
                }
                emptyText.setText(R.string.add_photos);
                break;

            case SELLER_COVER:
                if (((Application) getApplication()).state.profile.covers != null){
                    images = ((Application) getApplication()).state.profile.covers;
                }
                else {
                    ((Application) getApplication()).state.profile.covers = images;
                }
                emptyText.setText(R.string.add_covers);
                break;
        }

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.new_recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list instance, so the images.add calls below followed by a
        // notify call are enough to update it.
        imageAdapter = new ImageAdapter(this, images, imageType);
        recyclerView.setAdapter(imageAdapter);

        updateEmptyView();
    }

    public void back(View view) {

        onBackPressed();
    }

    public void nextStep(View view) {

        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // For product photos with at least one image, the products panel is reset so it reloads
        // from page one.
        if (images.size() > 0) {
            switch (imageType) {
                case PRODUCT:
                    ((Application) getApplication()).state.productsPanel.reset();
                    break;

                default:
                    break;
            }

            finish();
        }
        else {
            // With no images, the user must confirm leaving. Yes finishes through
            // FinishActivityClickListener, and No stays on the screen.
            new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.without_images).setPositiveButton(R.string.yes, new FinishActivityClickListener(this)).setNegativeButton(R.string.no, null).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // REQUEST_PICK is the picked image, which starts cropping. REQUEST_CROP is the cropped
        // image, which starts the upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // cropped image is ready
                case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                    cameraUri = com.yalantis.ucrop.UCrop.getOutput(intent);
                    // The cancel callback is set before the upload starts.
                    setCancelCallback(new CancelImageUploadCallback(this));
                    runOnUiThread(new ShowUploadingMessageTask(this));
                    uploadImage();
                    break;

                // image picked, start cropping
                case com.soundcloud.android.crop.Crop.REQUEST_PICK:
                    // Every pick writes to the same cache file, uploading.jpg, replacing the
                    // previous crop.
                    cameraUri = Uri.fromFile(new File(getCacheDir() + "/uploading.jpg"));

                    int height;
                    switch (imageType) {
                        case SELLER_COVER:
                            // Limits the crop size to 600 by height: 600 by 400 for covers and 600
                            // by 600 for product photos. The aspect ratio is fixed at 1:1.
                            height = 400;
                            break;

                        default:
                            height = 600;
                            break;
                    }

                    com.yalantis.ucrop.UCrop.of(intent.getData(), cameraUri).withOptions(AppUtils.buildCropOptions(this)).withAspectRatio(1, 1).withMaxResultSize(600, height).start(this);
                    break;
            }
        }
    }

    public void addImage(View view){

        // The limit is five photos. With five already present, a notice is shown instead of the
        // picker.
        if (images.size() < 5) {
            com.soundcloud.android.crop.Crop.pickImage(this);
        }
        else {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.max_images).setPositiveButton(R.string.ok, null).create().show();
        }
    }

    public void uploadImage() {

        // The upload runs off the main thread. Its result returns through onImageUploaded or
        // showUploadError.
        new Thread(new UploadImageTask(this)).start();
    }

    public void deleteImage(String imageId) {

        showWaitDialog();

        // The delete request runs on a new thread while the wait dialog is shown.
        new Thread(new SubmitImageTask(this, imageId)).start();
    }

    void removeImage(String imageId){

        // Skipped when the activity is finishing, so a late reply does not touch a list screen
        // that is closing.
        if (!isFinishing()) {
            runOnUiThread(new RemoveImageTask(this, imageId));
        }
    }

    void showUploadError(ApiError error){

        hideWaitDialog();

        runOnUiThread(new ImageErrorTask(this, error));
    }

    final void updateEmptyView(){

        if (images.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
        else {
            emptyText.setVisibility(View.GONE);
        }
    }

    void onImageUploaded(Object response, final String fileName){

        // While the activity is finishing, nothing is done here, and the wait dialog is not hidden
        // either.
        if (!isFinishing()) {

            try {
                // The reply is parsed as JSON and its "id" is read. A parse failure or a missing
                // id shows error_unknown instead of adding a photo.
                String id = new JSONObject(response.toString()).getString("id");

                images.add(new Photo(id, fileName));
                // The new item is last, so its position is size - 1.
                imageAdapter.notifyItemInserted(images.size() - 1);
                updateEmptyView();
            }
            catch (Exception e) {
                e.printStackTrace();

                showMessageText(getString(R.string.error_unknown));
            }

            hideWaitDialog();
        }
    }
}
