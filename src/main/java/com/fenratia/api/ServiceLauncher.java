/*
 * Static entry points that each run one server call on a newly created background thread and
 * return immediately. Every method wraps its arguments in a task Runnable and starts an unpooled
 * Thread that it does not keep, so callers cannot join or cancel it from here. Outcomes arrive
 * later through the given ResultCallback, tagged with requestTag so one listener can tell
 * concurrent requests apart. For the tasks whose run() is shown, the callback is invoked on that
 * background thread, so listeners that touch views must switch threads themselves.
 */
package com.fenratia.api;

import android.content.Context;

import com.fenratia.c.product.Product;

public final class ServiceLauncher {

    /**
     * Each call starts a separate thread, so calling twice sends two requests that may complete in
     * either order.
     */
    public static void getProfile(Context context, ResultCallback listener, String requestTag) {
        final Thread th = new Thread(new InfoTask(context, requestTag, listener));
        th.start();
    }

    public static void removeCoverPhoto(Context context, ResultCallback listener, String requestTag, String imageId) {
        final Thread th = new Thread(new RemoveCoverPhotoTask(context, imageId, requestTag, listener));
        th.start();
    }

    public static void deleteShoe(Context context, ResultCallback listener, String requestTag, String shoeId) {
        final Thread th = new Thread(new DeleteShoeTask(context, shoeId, requestTag, listener));
        th.start();
    }

    public static void addShoePhoto(Context context, ResultCallback listener, String requestTag, String shoeId, String name) {
        final Thread th = new Thread(new AddShoePhotoTask(context, shoeId, name, requestTag, listener));
        th.start();
    }

    public static void editUser(Context context, ResultCallback listener, String requestTag, String name, String contactPhone, String contactMessaging, String location, String url, String stateId, String cityId) {
        // stateId goes before cityId, matching EditUserTask's constructor; since all these values
        // are Strings, a swapped argument compiles and silently sends the wrong field.
        final Thread th = new Thread(new EditUserTask(context, name, contactPhone, contactMessaging, location, url, stateId, cityId, requestTag, listener));
        th.start();
    }

    public static void changeForgottenPassword(Context context, ResultCallback listener, String requestTag, String phone, String key, String newPassword) {
        // ForgotChangeTask takes newPassword first and phone before key, a different order from
        // this method's signature; keep the mapping in step when editing either side.
        final Thread th = new Thread(new ForgotChangeTask(newPassword, context, phone, key, requestTag, listener));
        th.start();
    }

    public static void createSeller(Context context, ResultCallback listener, String requestTag, String phone, String key, String username, String name, String stateId, String cityId, String location, String contactPhone, String contactMessaging, String url, String password) {
        // key is passed before phone here, the reverse of this method's parameter order.
        final Thread th = new Thread(new NewSellerCreateTask(context, key, phone, username, name, stateId, cityId, location, contactPhone, contactMessaging, url, password, requestTag, listener));
        th.start();
    }

    public static void login(Context context, ResultCallback listener, String requestTag, String username, String password) {
        // PanelLoginTask receives password before username.
        final Thread th = new Thread(new PanelLoginTask(password, context, username, requestTag, listener));
        th.start();
    }

    public static void newProduct(Context context, ResultCallback listener, String requestTag, Product p) {
        // The caller's Product reference is handed to the task directly; no copy is made here.
        final Thread th = new Thread(new NewProductTask(context, p, requestTag, listener));
        th.start();
    }

    public static void saveProduct(Context context, ResultCallback listener, String requestTag, Product p) {
        final Thread th = new Thread(new EditProductTask(context, p, requestTag, listener));
        th.start();
    }

    public static void checkNewSellerCode(Context context, ResultCallback listener, String requestTag, String code, String phone) {
        final Thread th = new Thread(new NewSellerCheckTask(context, code, phone, requestTag, listener));
        th.start();
    }

    public static void requestNewSeller(Context context, ResultCallback listener, String requestTag, String phone) {
        // NewSellerRequestTask takes phone before context.
        final Thread th = new Thread(new NewSellerRequestTask(phone, context, requestTag, listener));
        th.start();
    }

    public static void checkForgotCode(Context context, ResultCallback listener, String requestTag, String code, String phone) {
        final Thread th = new Thread(new ForgotCheckTask(context, code, phone, requestTag, listener));
        th.start();
    }

    public static void removeAllSellerPhotos(Context context, ResultCallback listener, String requestTag) {
        // RemoveSellerPhotosTask reads its own token from preferences, so only the context, tag
        // and listener are needed.
        final Thread th = new Thread(new RemoveSellerPhotosTask(context, requestTag, listener));
        th.start();
    }

    public static void logout(Context context, ResultCallback listener, String requestTag) {
        final Thread th = new Thread(new PanelLogoutTask(context, requestTag, listener));
        th.start();
    }

    public static void setSellerPhoto(Context context, ResultCallback listener, String requestTag, String name) {
        final Thread th = new Thread(new SetSellerPhotoTask(context, name, requestTag, listener));
        th.start();
    }

    public static void addCoverPhoto(Context context, ResultCallback listener, String requestTag, String name) {
        final Thread th = new Thread(new AddCoverPhotoTask(context, name, requestTag, listener));
        th.start();
    }

    public static void changePassword(Context context, ResultCallback listener, String requestTag, String oldPassword, String newPassword) {
        // ChangePasswordTask takes both passwords before context, old first.
        final Thread th = new Thread(new ChangePasswordTask(oldPassword, newPassword, context, requestTag, listener));
        th.start();
    }

    public static void forgotPassword(Context context, ResultCallback listener, String requestTag, String phone) {
        final Thread th = new Thread(new ForgotPasswordTask(context, phone, requestTag, listener));
        th.start();
    }

    public static void removeShoePhoto(Context context, ResultCallback listener, String requestTag, String imageId) {
        final Thread th = new Thread(new RemoveShoePhotoTask(context, imageId, requestTag, listener));
        th.start();
    }

}
