/*
 * Entry point for the app's server calls. Each public method wraps its arguments in a task object
 * and runs it on a newly started Thread, so every method returns at once and the outcome arrives
 * later through the ResultCallback. The logId argument is handed to each task, and the tasks shown
 * echo it as the first callback argument. Instance methods give the task this object, which lets
 * ProductInfoTask and UnlikeTask store their live request in the shared task field for
 * cancelRequest. Static methods pass no instance, so their requests cannot be cancelled through
 * here.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;

public final class WebService {
    /**
     * Holds the most recently stored HttpRequestTask and is null until a task stores one. Each
     * storing task overwrites it, so it refers only to the latest such request.
     */
    HttpRequestTask task;

    /**
     * Only after, limit, userId and withoutImages are forwarded. Every other filter is null, and
     * liked and cacheResult are false.
     */
    public void listUserProducts(Context context, ResultCallback callback, String logId, String userId, String after, int limit, boolean withoutImages) {
        listProducts(context, callback, logId, after, limit, null, null, null, null, null, null, null, null, null, null, null, null, null, null, userId, null, withoutImages, null,
                null, null, false, null, null, false);
    }

    /**
     * Passes userId and visitedProductId with no after cursor. withoutImages, liked and
     * cacheResult are all false.
     */
    public void listRelatedProducts(Context context, ResultCallback callback, String logId, String userId, String visitedProductId, int limit) {
        listProducts(context, callback, logId, null, limit, null, null, null, null, null, null, null, null, null, null, null, null, null, null, userId, visitedProductId, false, null, null,
                null, false, null, null, false);
    }

    public void listProducts(Context context, ResultCallback callback, String logId, String after, int limit, String professional, String category, String quality,
                                    String type, String brand, String country, String sizeMin, String sizeMax, String material, String color, String price,
                                    String state, String city, String keyword, String userId, String visitedProductId, boolean withoutImages, String search,
                                    String bagSize, String wsOnly, boolean liked, String pageId, String itemId, boolean cacheResult) {
        // Preferences are read here on the caller's thread and handed to GViewListTask. Each call
        // starts a new thread, so calls that overlap run concurrently.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new GViewListTask(this, settings, context, after, limit, professional, category, quality, type, brand, country,
                sizeMin, sizeMax, material, color, price, state, city, keyword, userId, visitedProductId, withoutImages, search,
                bagSize, wsOnly, liked, pageId, itemId, logId, callback, cacheResult)).start();
    }

    public static void loadFilters(Context context, ResultCallback callback, String logId, int filters) {
        // Static, so this request is never stored in task and cannot be cancelled through
        // cancelRequest.
        new Thread(new FiltersTask(context, filters, logId, callback)).start();
    }

    /* PRODUCT INFO */

    public void fetchProductInfo(Context context, ResultCallback callback, String logId, String productId) {
        // The preferences file is the app's private one named after the package, the same file the
        // shown tasks read their tokens from.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new ProductInfoTask(this, settings, context, productId, logId, callback)).start();
    }

    /* NEW COMMENT */

    public static void newComment(Context context, ResultCallback callback, String logId, String productId, String text) {
        // NewCommentTask reads the preferences itself, so only the context is passed.
        new Thread(new NewCommentTask(context, productId, text, logId, callback)).start();
    }

    public void fetchComments(Context context, ResultCallback callback, String logId, String productId, String after, int limit) {
        // Unlike most instance methods, this one passes no preferences to CommentsTask.
        new Thread(new CommentsTask(this, context, productId, limit, after, logId, callback)).start();
    }

    public void unlikeProduct(Context context, ResultCallback callback, String logId, String productId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Passing this lets UnlikeTask store its request in task, so cancelRequest can cancel it.
        new Thread(new UnlikeTask(this, settings, productId, context, logId, callback)).start();
    }

    public void likeProduct(Context context, ResultCallback callback, String logId, String productId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new LikeTask(this, settings, productId, context, logId, callback)).start();
    }

    public void followSeller(Context context, ResultCallback callback, String logId, String sellerId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new FollowTask(this, settings, sellerId, context, logId, callback)).start();
    }

    public void listUsers(Context context, ResultCallback callback, String logId, String after, int limit, String keyword, String username, boolean followings) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The keyword, username and followings filters are passed to UsersLoader together with the
        // preferences.
        new Thread(new UsersLoader(this, context, after, limit, keyword, username, settings, followings, logId, callback)).start();
    }

    public void unfollowSeller(Context context, ResultCallback callback, String logId, String sellerId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UnfollowTask(this, settings, sellerId, context, logId, callback)).start();
    }

    public static void fetchMemberInfo(Context context, ResultCallback callback, String logId) {
        new Thread(new MemberInfoTask(context, logId, callback)).start();
    }

    public static void removeAllMemberImages(Context context, ResultCallback callback, String logId) {
        new Thread(new RemoveMemberImagesTask(context, logId, callback)).start();
    }

    /* LOGIN */

    public static void login(Context context, ResultCallback callback, String logId, String username, String password) {
        // logId fills LoginTask's url slot, which is echoed back to the callback and given to
        // HttpRequestTask.
        new Thread(new LoginTask(context, password, username, logId, callback)).start();
    }

    public static void sendContactMessage(Context context, ResultCallback callback, String logId, String name, String phone, String message) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new ContactTask(settings, name, phone, message, context, logId, callback)).start();
    }

    /* REGISTER */

    public static void registerAccount(Context context, ResultCallback callback, String logId, String phone, String email, String password, String name, String stateId,
                                       String cityId, Boolean feed) {
        // The caller's email becomes RegisterTask's username, which is then sent as the "email"
        // field.
        new Thread(new RegisterTask(context, password, phone, email, name, stateId, cityId, feed, logId, callback)).start();
    }

    public static void logout(Context context, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new LogoutTask(settings, context, logId, callback)).start();
    }

    public static void editMember(Context context, String password, String oldPassword, String name, String stateId, String cityId, String feed, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Unlike the other methods, this one takes callback and logId as its last two parameters.
        new Thread(new EditMemberTask(settings, password, oldPassword, name, stateId, cityId, feed, context, logId, callback)).start();
    }

    public static void fetchUserInfo(Context context, ResultCallback callback, String logId) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        new Thread(new UserInfoTask(settings, context, logId, callback)).start();
    }

    public static void setMemberPhoto(Context context, ResultCallback callback, String logId, String name) {
        new Thread(new SetMemberPhotoTask(context, name, logId, callback)).start();
    }

    /**
     * Cancels only the request last stored in task, passing true to cancel. ProductInfoTask and
     * UnlikeTask treat a CancellationException from get() as a silent return. The field is never
     * cleared, so calling this again targets the same request even after it has finished.
     */
    public void cancelRequest() {
        if (task != null) {
            task.cancel(true);
        }
    }

}
