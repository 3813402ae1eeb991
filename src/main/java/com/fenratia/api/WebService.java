package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;

public final class WebService {
    HttpRequestTask task;

    public void searchProducts(Context context, ResultCallback callback, String logId, String keyword, String bCode, int page, boolean wImages) {
        saveProductDetails(context, callback, logId, bCode, page, null, null, null, null, null, null, null, null, null, null, null, null, null, null, keyword, null, wImages, null,
                null, null, false, null, null, false);
    }

    public void removeFromList(Context context, ResultCallback callback, String logId, String productId, String bCode, int page) {
        saveProductDetails(context, callback, logId, null, page, null, null, null, null, null, null, null, null, null, null, null, null, null, null, productId, bCode, false, null, null,
                null, false, null, null, false);
    }

    public void saveProductDetails(Context context, ResultCallback callback, String logId, String bCode, int page, String cat, String qual, String type,
                                    String subtype, String brand, String country, String size1, String size2, String color, String age, String currency,
                                    String price, String searchLimit, String keyword, String seller, String pid, boolean wImages, String smart,
                                    String writer, String pro, boolean gama, String newId, String active, boolean family) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new GViewListTask(this, settings, context, bCode, page, cat, qual, type, subtype, brand, country,
                size1, size2, color, age, currency, price, searchLimit, keyword, seller, pid, wImages, smart,
                writer, pro, gama, newId, active, logId, callback, family)).start();
    }

    public static void loadList(Context context, ResultCallback callback, String logId, int page) {
        new Thread(new FiltersTask(context, page, logId, callback)).start();
    }

    /* PRODUCT INFO */

    public void fetchProductInfo(Context context, ResultCallback callback, String logId, String productId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new ProductInfoTask(this, settings, context, productId, logId, callback)).start();
    }

    /* NEW COMMENT */

    public static void newComment(Context context, ResultCallback callback, String logId, String productId, String text) {
        new Thread(new NewCommentTask(context, productId, text, logId, callback)).start();
    }

    public void fetchPage(Context context, ResultCallback callback, String logId, String productId, String after, int limit) {
        new Thread(new CommentsTask(this, context, productId, limit, after, logId, callback)).start();
    }

    public void unlikeProduct(Context context, ResultCallback callback, String logId, String productId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UnlikeTask(this, settings, productId, context, logId, callback)).start();
    }

    public void saveSettings(Context context, ResultCallback callback, String logId, String productId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new LikeTask(this, settings, productId, context, logId, callback)).start();
    }

    public void deleteComment(Context context, ResultCallback callback, String logId, String sellerId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new FollowTask(this, settings, sellerId, context, logId, callback)).start();
    }

    public void updateProduct(Context context, ResultCallback callback, String logId, String id, int page, String option, String value, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UsersLoader(this, context, id, page, option, value, settings, flag, logId, callback)).start();
    }

    public void updateProfile(Context context, ResultCallback callback, String logId, String sellerId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UnfollowTask(this, settings, sellerId, context, logId, callback)).start();
    }

    public static void fetchFavorites(Context context, ResultCallback callback, String logId) {
        new Thread(new MemberInfoTask(context, logId, callback)).start();
    }

    public static void fetchProfile(Context context, ResultCallback callback, String logId) {
        new Thread(new RemoveMemberImagesTask(context, logId, callback)).start();
    }

    /* LOGIN */

    public static void login(Context context, ResultCallback callback, String logId, String username, String password) {
        new Thread(new LoginTask(context, password, username, logId, callback)).start();
    }

    public static void fetchOrders(Context context, ResultCallback callback, String logId, String logoutToken, String phone, String native_code) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new ContactTask(settings, logoutToken, phone, native_code, context, logId, callback)).start();
    }

    /* REGISTER */

    public static void registerAccount(Context context, ResultCallback callback, String logId, String smsToken, String username, String password, String name, String bCode,
                                       String cat, Boolean hashKey) {
        new Thread(new RegisterTask(context, password, smsToken, username, name, bCode, cat, hashKey, logId, callback)).start();
    }

    public static void fetchCart(Context context, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new LogoutTask2(settings, context, logId, callback)).start();
    }

    public static void fetchUserData(Context context, String state, String age, String gender, String bCode, String cat, String searchLimit, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new EditMemberTask(settings, state, age, gender, bCode, cat, searchLimit, context, logId, callback)).start();
    }

    public static void fetchStore(Context context, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UserInfoTask(settings, context, logId, callback)).start();
    }

    public static void fetchStatus(Context context, ResultCallback callback, String logId, String image) {
        new Thread(new SetMemberPhotoTask(context, image, logId, callback)).start();
    }

    public void cancelRequest() {
        if (task != null) {
            task.cancel(true);
        }
    }

}
