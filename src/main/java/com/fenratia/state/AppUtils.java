/*
 * Static helpers shared across screens: MD5 hashing, network-generation labels, string joining,
 * market and deep-link intents, URL building, login checks from shared preferences, and two
 * list-picker dialogs. The two dialog builders use one layout and wrap the caller's
 * FilterSelectListener in a dismiss listener, so a pick reaches the caller and then closes the
 * dialog. isLoggedIn and the register branch of deepLinkIntent both read the u_token string from
 * the preferences file named after the package, so the two must change together. Image base URLs
 * pass through serverUrl, which a system property can redirect; productUrl and siteUrl build their
 * strings directly.
 */
package com.fenratia.state;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.c.model.ProductType;
import com.fenratia.model.FilterState;
import com.fenratia.model.Link;
import com.fenratia.model.Section;
import com.fenratia.view.ImageTargetType;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.RegisterActivity;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.SellerActivity;
import com.fenratia.view.adapters.FilterAdapter;
import com.fenratia.view.adapters.FilterSelectListener;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.panel_registering.PanelRegisterStarting;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONObject;

public final class AppUtils {

    /**
     * Returns the lowercase hex MD5 digest of s, encoded with the platform default charset;
     * returns an empty string if the MD5 algorithm is unavailable.
     */
    public static String md5(String s) {
        String MD5 = "MD5";
        String retString = "";

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            // Each byte widens to int with sign extension, so the 0xFF mask restores the range
            // 0..255; e.g. byte -5 becomes 251, giving "fb".
            for (int aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values so every byte yields two characters: 10 gives "a",
                // padded to "0a", so a 16-byte digest always yields 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            retString = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return retString;
    }

    /**
     * Maps a TelephonyManager network-type constant to a generation label: LTE gives "4G"; 1xRTT,
     * CDMA, EDGE, GPRS and IDEN give "2G"; the EVDO, HSPA-family, UMTS and EHRPD types give "3G";
     * any other value gives "unknown".
     */
    public static String networkType(int type) {
        String networkCode;

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkCode = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkCode = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkCode = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkCode = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkCode = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkCode = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkCode = "4G";
                break;
            default:
                networkCode = "unknown";
        }

        return networkCode;
    }

    /**
     * Builds a market view intent for this app's own package; CLEAR_TOP together with SINGLE_TOP
     * reuses an existing instance of the target activity rather than stacking a new one.
     */
    public static Intent buildMarketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static String joinStrings(Context context, String[] options) {
        return joinStrings(context, options, " - ");
    }

    /**
     * Joins options with separator, e.g. {"a","b","c"} with the default separator gives "a - b -
     * c"; an empty array gives the localized not-available text instead of an empty string, and a
     * null element is appended as "null".
     */
    public static String joinStrings(Context context, String[] options, String separator) {
        String output;

        if (options.length == 0)
            output = context.getString(R.string.not_available);
        else {
            output = options[0];
            for (int i = 1; i < options.length; i++)
                output += separator + options[i];
        }

        return output;
    }

    /**
     * Shows a full-screen translucent picker listing an "all" entry followed by attributes;
     * choosing an item calls delegate through FilterDismissListener and then closes the dialog,
     * while tapping the content area or the list view itself closes it without calling delegate.
     */
    public static void showFilterDialog(BaseActivity context, ArrayList<Attribute> attributes,
                                        FilterSelectListener delegate) {
        final Dialog dialog = new Dialog(
                context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.layout_dialog);
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ArrayList<Attribute> attributeOnList = new ArrayList<>();
        // The "all" entry has a null first constructor argument and sits at index 0, ahead of the
        // caller's items; the caller's list is left unmodified because a new list is filled.
        attributeOnList.add(0, new Attribute(null, context.getString(R.string.filter_all)));
        attributeOnList.addAll(attributes);

        recyclerView.setAdapter(new FilterAdapter(new FilterDismissListener(delegate, dialog),
                recyclerView, attributeOnList));

        dialog.findViewById(R.id.content).setOnClickListener(new ContentDismissListener(dialog));
        recyclerView.setOnClickListener(new ListDismissListener(dialog));

        dialog.show();
    }

    /**
     * Same as the five-argument form with dismissByClick set to true.
     */
    public static void showChoiceDialog(BaseActivity context, ArrayList<Attribute> attributes,
                                        FilterSelectListener delegate, boolean emptyEnable) {
        showChoiceDialog(context, attributes, delegate, emptyEnable, true);
    }

    /**
     * Shows the same picker layout as showFilterDialog; when emptyEnable is false a "not chosen"
     * entry is placed first. dismissByClick controls both back-button cancelling and whether
     * tapping the content area closes the dialog.
     */
    public static void showChoiceDialog(BaseActivity context, ArrayList<Attribute> attributes,
                                        FilterSelectListener delegate, boolean emptyEnable, boolean dismissByClick) {
        final Dialog dialog = new Dialog(
                context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.layout_dialog);
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ArrayList<Attribute> attributeOnList = new ArrayList<>();
        if (!emptyEnable)
            attributeOnList.add(0, new Attribute(null, context.getString(R.string.not_chose)));
        attributeOnList.addAll(attributes);

        recyclerView.setAdapter(new FilterAdapter(new OptionalFilterDismissListener(delegate, dialog),
                recyclerView, attributeOnList));

        // With dismissByClick false the dialog ignores back presses and outside touches, and no
        // content listener is set below.
        dialog.setCancelable(dismissByClick);

        if (dismissByClick)
            dialog.findViewById(R.id.content).setOnClickListener(new CancelableContentDismissListener(dialog));
        // This list click listener is attached regardless of dismissByClick.
        recyclerView.setOnClickListener(new CancelableListDismissListener(dialog));

        dialog.show();
    }

    public static void openLogin(final BaseActivity context) {
        context.openActivity(LoginActivity.class);
    }

    /**
     * Linear scan for a category whose id equals id; returns false on an empty list. A category
     * with a null id throws NullPointerException when reached.
     */
    static public boolean containsOption(ArrayList<Category> opts, String id) {
        boolean found = false;
        for (int i = 0; i < opts.size(); i++) {
            if (opts.get(i).id.equals(id)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Reads this app's versionCode from the package manager; any failure is logged and 0 is
     * returned.
     */
    static public int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("SplashScreen->BaseData", e.getMessage());
        }

        return versionCode;
    }

    /**
     * Treats the user as logged in when the u_token string in the package-named private
     * preferences file is non-empty; a missing key reads as "" and gives false.
     */
    static public boolean isLoggedIn(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("u_token", "").length() > 0;
    }

    /**
     * Returns the base URL for PRODUCT or SELLER_COVER images, each passed through serverUrl so
     * the system-property override applies; any other type returns null.
     */
    public static String getImageBaseUrl(ImageTargetType type) {
        switch (type) {
            case PRODUCT:
                return serverUrl("http://shop.example/app/images_shoes/");
            case SELLER_COVER:
                return serverUrl("http://shop.example/app/sellers/covers/");
        }
        return null;
    }

    /**
     * With the system property fenratia.server set (e.g. http://127.0.0.1:8080), returns url with its
     * scheme, host and port replaced by that server, keeping the path and query; otherwise url.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("fenratia.server");
        if (server == null)
            return url;
        return url.replaceFirst("^\\w+://[^/?#]*", java.util.regex.Matcher.quoteReplacement(server));
    }

    /**
     * Builds the string directly, so the fenratia.server override does not apply here or in
     * siteUrl.
     */
    public static String productUrl(String productId) {
        return "http://shop.example/p/" + productId;
    }

    public static String siteUrl(String path) {
        return "http://shop.example/" + path;
    }

    /**
     * Turns a Link into an intent chosen by link.type; unrecognized types fall back to the market
     * intent for this app built first, and null is returned only when a "type" target fails to
     * parse.
     */
    public static Intent deepLinkIntent(final BaseActivity activity, final String pageTitle,
                                        Link link) {
        Intent intent = null;
        // Fallback intent, returned when no case below matches link.type.
        String marketUrl = "market://details?id=" + activity.getPackageName();
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A switch on a String, so a null link.type throws NullPointerException.
        switch (link.type) {
            case "product":
                intent = new Intent(activity, ProductActivity.class);
                intent.putExtra("identifier", link.target);
                break;
            case "type":
                intent = new Intent(activity, ResultsActivity.class);
                ProductType type;
                try {
                    // The target must be a JSON object describing a ProductType; any parse failure
                    // returns null rather than the fallback intent.
                    type = new ProductType(new JSONObject(link.target));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // The filter itself is not an extra: it is written to the application state's
                // filterState, replacing any previous one, so only the title travels in the
                // intent.
                intent.putExtra("pageTitle", pageTitle);
                ((Application) activity.getApplication()).state.filterState = new FilterState(type, activity);
                break;
            case "page":
                intent = new Intent(activity, ResultsActivity.class);
                String page;
                try {
                    page = link.target;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // As in the type case, the page filter goes into shared application state rather
                // than into the intent.
                intent.putExtra("pageTitle", pageTitle);
                ((Application) activity.getApplication()).state.filterState = new FilterState(page, activity);
                break;
            case "register":
                // Same check as isLoggedIn: a non-empty u_token opens the profile, otherwise
                // registration.
                boolean loggedIn = activity.getSharedPreferences(
                        activity.getPackageName(), Context.MODE_PRIVATE
                ).getString("u_token", "").length() != 0;
                if (loggedIn)
                    intent = new Intent(activity, ProfileActivity.class);
                else
                    intent = new Intent(activity, RegisterActivity.class);
                break;
            case "registerPanel":
                // Reads a different key, token rather than u_token, to choose between the product
                // panel and the panel registration start screen.
                boolean isRegistered = activity.getSharedPreferences(
                        activity.getPackageName(), Context.MODE_PRIVATE).
                        getString("token", "").length() != 0;

                if (isRegistered) {
                    intent = new Intent(activity, PanelProducts.class);
                } else {
                    intent = new Intent(activity, PanelRegisterStarting.class);
                }
                break;
            case "market":
                try {
                    // Here target is taken as a package id, so the market page of another app can
                    // be opened.
                    marketUrl = "market://details?id=" + link.target;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "url":
                intent = new Intent(Intent.ACTION_VIEW);
                // target is used as a raw URI, so whatever scheme it names is handed to the app
                // that handles it.
                intent.setData(Uri.parse(link.target));
                break;
            case "seller":
                intent = new Intent(activity, SellerActivity.class);
                intent.putExtra("deeplink_seller_username", link.target);
                break;
        }

        return intent;
    }

    /**
     * Flattens a section list: types "0" and "1" are kept as they are; any other section is kept
     * only if its content is non-empty, followed by one new Section per content item. E.g.
     * [A("0"), B("2", [x, y]), C("2", empty)] gives [A, B, Section(x), Section(y)], and C is
     * dropped.
     */
    static public ArrayList<Section> flattenSections(ArrayList<Section> input) {
        ArrayList<Section> sections = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            Section m = input.get(i);
            // A section with a null type throws NullPointerException here.
            if (m.type.equals("0")
                    || m.type.equals("1")) {
                sections.add(m);
            } else if (m.content != null && m.content.size() > 0) {
                sections.add(m);
                for (int j = 0; j < m.content.size(); j++)
                    sections.add(new Section(m.content.get(j)));
            }
        }
        return sections;
    }

    /**
     * uCrop options using the app's primary color for the toolbar, the status bar and active
     * widgets.
     */
    public static com.yalantis.ucrop.UCrop.Options buildCropOptions(Context context) {
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        int color = ContextCompat.getColor(context, R.color.primaryColor);
        options.setToolbarColor(color);
        options.setStatusBarColor(color);
        options.setActiveWidgetColor(color);
        return options;
    }

}
