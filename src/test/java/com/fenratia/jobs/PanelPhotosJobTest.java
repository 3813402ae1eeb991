/*
 * Drives the seller's photo editor for one product end to end against the in-test server.
 * openPhotos signs a seller in, creates a product with a chosen number of photos, opens its edit
 * screen and follows "Edit photos" to PanelSetImages. addPhoto answers the picker and the crop
 * screen the way those libraries would, so the screen's own upload runs. The tests then check the
 * photo grid against the live product.images list held by the server, including the five-photo
 * limit and the dialog shown by Done when no photo is left.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.PanelLoginJobTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.PanelEditProduct;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.PanelSetImages;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fields are set by openPhotos and must not be read before it runs.
 */
public class PanelPhotosJobTest extends AppTestBase {

    private String sellerId;
    private Server.Product product;
    private PanelProducts panel;

    /** Seller panel -> edit the product -> "Edit photos". */
    private PanelSetImages openPhotos(int photos) {
        sellerId = server.addSeller("my.shop", "pass123", "My Shop", true);
        loginSeller(server.loginSeller(sellerId), sellerId, "My Shop");
        product = server.product(server.addProduct(sellerId, 1, "Trail runners", 1250000));
        for (int i = 1; i < photos; i++) server.addPhoto(product.id);
        panel = start(PanelProducts.class);
        waitFor("product listed", () -> panel.recyclerView.getAdapter().getItemCount() == 1);
        // The product is the only card, so its edit button is at adapter position 0; idle lets the
        // click start the edit screen before follow reads it.
        panel.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shoe_edit).performClick();
        idle();
        PanelEditProduct edit = follow(panel, PanelEditProduct.class);
        tap(edit, context().getString(R.string.edit_photos));
        PanelSetImages images = follow(edit, PanelSetImages.class);
        stop(edit); // it shows the same photo list in its pager
        return images;
    }

    private static RecyclerView grid(PanelSetImages images) {
        return images.findViewById(R.id.new_recyclerView);
    }

    /** Add photo -> the picker returns a JPEG -> uCrop writes its output -> the upload runs. */
    static byte[] addPhoto(PanelSetImages images) throws Exception {
        tap(images, context().getString(R.string.add_photo));
        ShadowActivity.IntentForResult pick = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File picked = new File(context().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(images).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request is read only after the pick result is delivered, because the screen
        // starts uCrop in response to that result.
        ShadowActivity.IntentForResult crop = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped output is written to the path the screen itself asked uCrop to use, so the
        // upload sends exactly the picked bytes.
        byte[] jpeg = Files.readAllBytes(picked.toPath());
        Files.write(new File(output.getPath()).toPath(), jpeg);
        shadowOf(images).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        return jpeg;
    }

    /**
     * The wait is on the grid, and the count is then checked on the server's product.images, so
     * both the screen and the server must agree on the remaining number.
     */
    private void removePhoto(PanelSetImages images, int position, int left) {
        grid(images).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_delete).performClick();
        waitFor("photo gone from the screen", () -> grid(images).getAdapter().getItemCount() == left);
        assertEquals(left, product.images.size());
    }

    @Test
    public void addAndRemoveProductPhotos() throws Exception {
        PanelSetImages images = openPhotos(1);
        String first = product.images.get(0).id;
        byte[] jpeg = addPhoto(images);
        waitFor("photo added", () -> grid(images).getAdapter().getItemCount() == 2);
        assertEquals(2, product.images.size());
        Server.Photo added = product.images.get(1);
        // Uploaded photo names are checked to begin with the seller id, then the product id, each
        // followed by a dot.
        assertTrue(added.name.startsWith(sellerId + "." + product.id + "."));
        assertArrayEquals(jpeg, server.file(added.name));

        // Removing position 0 twice empties the list: after the first removal, the added photo has
        // moved up to position 0.
        removePhoto(images, 0, 1);
        assertEquals(added.id, product.images.get(0).id);
        assertFalse(first.equals(product.images.get(0).id));
        removePhoto(images, 0, 0);
        assertTrue(images.findViewById(R.id.items_empty).isShown());

        // with no photos left, Done asks first; "no" stays on the screen
        tap(images, "Done");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(images.isFinishing());
        assertEquals(context().getString(R.string.without_images),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void atMostFivePhotos() {
        PanelSetImages images = openPhotos(5);
        assertEquals(5, grid(images).getAdapter().getItemCount());
        tap(images, context().getString(R.string.add_photo));
        // At five photos, tapping add starts no picker and only shows the max_images dialog.
        assertNull(shadowOf(images).peekNextStartedActivity());
        assertEquals(context().getString(R.string.max_images),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // With photos present, Done closes the screen without asking.
        tap(images, "Done");
        assertTrue(images.isFinishing());
    }
}
