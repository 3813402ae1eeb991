/*
 * A mutable, app-wide holder that Application creates in onCreate. It keeps the current search and
 * session data (currency, filters, filter state, product, seller, profile) next to references to
 * screen instances. Application's notify methods use those references to pass like and follow
 * changes to open screens. Every field starts null.
 */
package com.fenratia.state;

import com.fenratia.c.product.Product;
import com.fenratia.model.Choice;
import com.fenratia.model.FilterState;
import com.fenratia.model.Option;
import com.fenratia.model.Profile;
import com.fenratia.model.SearchFilters;
import com.fenratia.util.DeepLink;
import com.fenratia.view.CommentsActivity;
import com.fenratia.view.ContactMeActivity;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.PanelNewProductDetails;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.SearchActivity;
import com.fenratia.view.SellerActivity;
import com.fenratia.view.SellersActivity;
import com.fenratia.view.components.BaseActivity;

import java.util.ArrayList;

public class AppState {
    public String currency;
    public SearchFilters filters;
    public FilterState filterState;
    public Product product;
    public MainActivity mainActivity;
    public LoginActivity loginActivity;
    /**
     * notifyFollowChanged reaches this screen through refreshSellers; notifyLikeChanged does not
     * reach it.
     */
    public SellersActivity sellersActivity;
    public SellerActivity sellerActivity;
    public ResultsActivity resultsActivity;
    /**
     * A second slot for the same screen type; notifyLikeChanged and notifyFollowChanged update
     * both slots.
     */
    public ResultsActivity secondaryResultsActivity;
    public SearchActivity searchActivity;
    public ProductActivity productActivity;
    public ProductActivity singleProductActivity;
    public PanelNewProductDetails detailsActivity;
    public PanelProducts productsPanel;
    /**
     * A list of activities, left null until some code assigns it.
     */
    public ArrayList<BaseActivity> flowActivities;
    public Profile seller;
    public Choice passwordReset;
    public Option panelRegistration;
    public ProfileActivity profileActivity;
    public CommentsActivity commentsActivity;
    public ContactMeActivity contactMeActivity;
    public Profile profile;
    /**
     * A slot for a single callback that receives a string.
     */
    public StringCallback stringCallback;

    /**
     * Starts as null, not DeepLink.NOTHING.
     */
    public DeepLink deepLink;

}
