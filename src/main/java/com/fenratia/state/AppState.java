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

/**
 * One shared instance lives on Application. Screens are referenced here so Application can notify
 * whichever ones are open. A null field means that screen is not registered.
 */
public class AppState {
    public String token;
    public SearchFilters filters;
    public FilterState sortOptions;
    public Product search;
    public MainActivity mainActivity;
    public LoginActivity loginActivity;
    public SellersActivity sellersActivity;
    public SellerActivity sellerActivity;
    public ResultsActivity resultsActivity;
    /**
     * A second slot for the same screen type; notifyFilterChanged and notifyStateChanged update
     * both slots.
     */
    public ResultsActivity secondaryResultsActivity;
    public SearchActivity searchActivity;
    public ProductActivity productActivity;
    public ProductActivity relatedProductActivity;
    public PanelNewProductDetails newProductDetails;
    public PanelProducts productPanel;
    public ArrayList<BaseActivity> viewComponents;
    public Profile sellerFilter;
    public Choice detailsFilter;
    public Option cityFilter;
    public ProfileActivity profileActivity;
    public CommentsActivity commentsActivity;
    public ContactMeActivity contactMeActivity;

    public DeepLink deepLink;

}
