package com.fenratia.api;

import android.content.Context;

import com.fenratia.c.product.Product;

public final class ServiceLauncher {

    public static void getProfile(Context context, ResultCallback listener, String requestTag) {
        final Thread th = new Thread(new InfoTask(context, requestTag, listener));
        th.start();
    }

    public static void addShoe(Context context, ResultCallback listener, String requestTag, String shoeId) {
        final Thread th = new Thread(new RemoveCoverPhotoTask(context, shoeId, requestTag, listener));
        th.start();
    }

    public static void deleteShoe(Context context, ResultCallback listener, String requestTag, String shoeId) {
        final Thread th = new Thread(new DeleteShoeTask(context, shoeId, requestTag, listener));
        th.start();
    }

    public static void changePassword(Context context, ResultCallback listener, String requestTag, String oldPassword, String newPassword) {
        final Thread th = new Thread(new AddShoePhotoTask(context, oldPassword, newPassword, requestTag, listener));
        th.start();
    }

    public static void editUser(Context context, ResultCallback listener, String requestTag, String name, String contactPhone, String contactMessaging, String location, String url, String stateId, String cityId) {
        final Thread th = new Thread(new EditUserTask(context, name, contactPhone, contactMessaging, location, url, stateId, cityId, requestTag, listener));
        th.start();
    }

    public static void verifyCode(Context context, ResultCallback listener, String requestTag, String username, String code, String newPassword) {
        final Thread th = new Thread(new ForgotChangeTask(newPassword, context, username, code, requestTag, listener));
        th.start();
    }

    public static void createShoe(Context context, ResultCallback listener, String requestTag, String deviceId, String code, String username, String password, String stateId, String cityId, String location, String contactPhone, String contactMessaging, String billUrl, String model) {
        final Thread th = new Thread(new NewSellerCreateTask(context, code, deviceId, username, password, stateId, cityId, location, contactPhone, contactMessaging, billUrl, model, requestTag, listener));
        th.start();
    }

    public static void login(Context context, ResultCallback listener, String requestTag, String username, String password) {
        final Thread th = new Thread(new LoginTask2(password, context, username, requestTag, listener));
        th.start();
    }

    public static void newProduct(Context context, ResultCallback listener, String requestTag, Product p) {
        final Thread th = new Thread(new NewProductTask(context, p, requestTag, listener));
        th.start();
    }

    public static void saveProduct(Context context, ResultCallback listener, String requestTag, Product p) {
        final Thread th = new Thread(new EditProductTask(context, p, requestTag, listener));
        th.start();
    }

    public static void rateShoe(Context context, ResultCallback listener, String requestTag, String username, String phone) {
        final Thread th = new Thread(new NewSellerCheckTask(context, username, phone, requestTag, listener));
        th.start();
    }

    public static void getShoeDetails(Context context, ResultCallback listener, String requestTag, String username) {
        final Thread th = new Thread(new NewSellerRequestTask(username, context, requestTag, listener));
        th.start();
    }

    public static void searchShoes(Context context, ResultCallback listener, String requestTag, String keyword, String username) {
        final Thread th = new Thread(new ForgotCheckTask(context, keyword, username, requestTag, listener));
        th.start();
    }

    public static void removeAllSellerPhotos(Context context, ResultCallback listener, String requestTag) {
        final Thread th = new Thread(new RemoveSellerPhotosTask(context, requestTag, listener));
        th.start();
    }

    public static void getSellerInfo(Context context, ResultCallback listener, String requestTag) {
        final Thread th = new Thread(new LogoutTask(context, requestTag, listener));
        th.start();
    }

    public static void updateProfile(Context context, ResultCallback listener, String requestTag, String username) {
        final Thread th = new Thread(new SetSellerPhotoTask(context, username, requestTag, listener));
        th.start();
    }

    public static void deleteComment(Context context, ResultCallback listener, String requestTag, String message) {
        final Thread th = new Thread(new AddCoverPhotoTask(context, message, requestTag, listener));
        th.start();
    }

    public static void registerUser(Context context, ResultCallback listener, String requestTag, String username, String password) {
        final Thread th = new Thread(new ChangePasswordTask(username, password, context, requestTag, listener));
        th.start();
    }

    public static void unlikeProduct(Context context, ResultCallback listener, String requestTag, String productId) {
        final Thread th = new Thread(new ForgotPasswordTask(context, productId, requestTag, listener));
        th.start();
    }

    public static void followUser(Context context, ResultCallback listener, String requestTag, String userId) {
        final Thread th = new Thread(new RemoveShoePhotoTask(context, userId, requestTag, listener));
        th.start();
    }

}
