/*
 * Feeds a RecyclerView of product, banner and gallery sections, optionally preceded by one or two
 * header rows, and drives the sort and filter popups those headers open. Positions below
 * headerCount are headers, and every other position maps to items at position minus headerCount.
 * getItemViewType, createHolder and bindViewHolder must agree on the codes -1, 0, 1 and 2. Filter
 * data is loaded once in the constructor and shared with the filter click listeners, which edit
 * one FilterState per popup and call back into bindFilterViews. The filterShowing and sortShowing
 * flags let back() close whichever popup is open.
 */
package com.fenratia.view.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.model.FilterState;
import com.fenratia.model.SearchFilters;
import com.fenratia.model.Section;
import com.fenratia.c.model.Category;
import com.fenratia.c.product.Product;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * Used for strings, Glide loads, popups, and the activity-type check that seeds the filter
     * state.
     */
    BaseActivity activity;
    /**
     * Held by reference, so the caller's list is the one read here.
     */
    ArrayList<Section> items;
    /**
     * Number of header rows ahead of the sections: 0, 1 or 2, fixed in the constructor.
     */
    int headerCount;
    private boolean hideCategory;

    //Popup
    PopupWindow sortPopup, filtersPopup;
    /**
     * Each flag is set true when its popup is shown, and back() reads them to decide what to
     * close. sortShowing is cleared by a delayed runnable after dismissal.
     */
    boolean filterShowing, sortShowing;
    /**
     * Loaded once from LocalDataStore and read by bindFilterViews and by every filter picker.
     */
    SearchFilters filterData;
    boolean showSortHeader;

    RecyclerView recyclerView;
    /**
     * Null means no choice yet: the header shows the generic sort label while the popup ticks
     * newest.
     */
    public SortOrder sortOrder;

    private final View.OnClickListener productClickListener = new ItemClickListener(this);
    private final View.OnClickListener bannerClickListener = new BannerClickListener(this);

    /**
     * createHolder makes only SectionViewHolder instances, so the cast holds.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SectionViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public ProductListAdapter(BaseActivity activity, RecyclerView recyclerView, ArrayList<Section> sectionArray, boolean addHeader, boolean showSortHeader, boolean hideCategory) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        items = sectionArray;
        this.showSortHeader = showSortHeader;
        // Headers appear only with addHeader, and the sort header then adds a second row. For
        // example, addHeader with showSortHeader gives 2, and addHeader alone gives 1.
        if (addHeader) headerCount = showSortHeader ? 2 : 1;
        else headerCount = 0;
        this.hideCategory = hideCategory;
        // The filter option lists are read once here, and this adapter never reloads them.
        LocalDataStore ds = new LocalDataStore(activity);
        filterData = ds.loadFilters();
    }

    /**
     * Inflates the layout for a code from getItemViewType. Product (0) and header (-1) rows share
     * productClickListener, and banners get bannerClickListener. Any code other than these four
     * yields null.
     */
    public SectionViewHolder createHolder(ViewGroup parent, int type) {
        SectionViewHolder holder = null;
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            view.setOnClickListener(productClickListener);
            holder = new SectionViewHolder(view, type);
        }
        else if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            view.setOnClickListener(bannerClickListener);
            holder = new SectionViewHolder(view, type);
        }
        else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gview_several, parent, false);
            holder = new SectionViewHolder(view, type);
        }
        else if (type == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_combo, parent, false);
            view.setOnClickListener(productClickListener);
            holder = new SectionViewHolder(view, type);
        }
        return holder;
    }

    public void bindViewHolder(SectionViewHolder holder, int position) {

        // Header positions keep this empty Section, and the others take the section at position
        // minus headerCount. For example, position 3 with two headers reads items index 1.
        Section section = new Section();
        if (position >= headerCount)
            section = items.get(position - headerCount);

        switch (holder.type) {

            // With both headers, position 0 is the sort header and position 1 the filter header.
            // With a single header, showSortHeader is false, so position 0 gets the filter label.
            case -1:

                // Header row: the sort header comes first when enabled, otherwise the filter header
                if (position != 1 && showSortHeader) {
                    if (sortOrder == null)
                        holder.sortByText.setText(R.string.sort_by);
                    else
                        switch (sortOrder) {
                            case NEWESTS:
                                holder.sortByText.setText(R.string.newests);
                                break;
                            case CHEAPESTS:
                                holder.sortByText.setText(R.string.cheapests);
                                break;
                            case EXPENSIVES:
                                holder.sortByText.setText(R.string.expensives);
                                break;
                        }
                }
                else
                    holder.sortByText.setText(R.string.filter_by);

                break;

            case 0:

                // A product row shows the first product of its section's content list.
                int productSectionIndex = position - headerCount;
                Product product = items.get(productSectionIndex).content.get(0);

                holder.brandText.setText(product.title);

                // The likes row appears only for a positive count, e.g. 3 shows "3" followed by
                // the like string.
                if (product.likeCount > 0) {
                    holder.likesText.setText(product.likeCount + " " + activity.getString(R.string.like));
                    holder.likesView.setVisibility(View.VISIBLE);
                } else
                    holder.likesView.setVisibility(View.GONE);

                // Products flagged wsOnly show a call-for-price text in place of any price or
                // discount.
                if (product.wsOnly) {
                    holder.discountText.setVisibility(View.GONE);
                    holder.oldPriceText.setVisibility(View.GONE);
                    holder.priceText.setText(R.string.call_please);
                }
                else {
                    // The shown price is the discounted one. For example, price 120000 with
                    // priceOff 25 gives 120000 * 75 / 100 = 90000, grouped US-style as 90,000 and
                    // followed by the currency string.
                    holder.priceText.setText(NumberFormat.getNumberInstance(Locale.US).format(product.price * (100 - product.priceOff) / 100) + " " + activity.getString(R.string.tomans));
                    if (product.priceOff > 0) {
                        // The struck-through old price is the raw price, without grouping.
                        holder.oldPriceText.setTextStrike(product.price + " " + activity.getString(R.string.tomans));
                        holder.oldPriceText.setVisibility(View.VISIBLE);
                        holder.discountText.setText("-" + product.priceOff + "%");
                        holder.discountText.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText.setVisibility(View.GONE);
                        holder.oldPriceText.setVisibility(View.GONE);
                    }
                }

                holder.freeShippingImage.setVisibility(product.freeShipping ? View.VISIBLE : View.GONE);

                // Images fall back in order: the first thumbnail, else the first full image, else
                // only the loading drawable.
                if (product.thumbs.size() > 0) {
                    // Once loaded, ProductImageListener puts the drawable on the holder's image
                    // view itself.
                    Glide.with(activity)
                            .load(AppUtils.serverUrl("http://store.example/app/products/images/thumbs/") + product.thumbs.get(0))
                            .placeholder(R.drawable.img_loading)
                            .listener(new ProductImageListener(this, holder))
                            .into(holder.shoeImage);
                } else if (product.images.size() > 0) {
                    Glide.with(activity)
                            .load(AppUtils.serverUrl("http://store.example/app/images_shoes/") + product.images.get(0).name)
                            .placeholder(R.drawable.img_loading)
                            .listener(new ProductFullImageListener(this, holder))
                            .into(holder.shoeImage);
                } else
                    holder.shoeImage.setImageResource(R.drawable.img_loading);

                break;

            case 1:

                // A banner shows its first image over a white placeholder, or plain white when the
                // section has no images.
                if (section.images.size() > 0) {
                    Glide.with(activity)
                            .load(AppUtils.serverUrl("http://store.example/app/gViews/banners/") + section.images.get(0).name)
                            .placeholder(R.color.white)
                            .listener(new BannerImageListener(this, holder))
                            .into(holder.userCoverImage);
                } else
                    holder.userCoverImage.setImageResource(R.color.white);

                // Both branches set the visibility, so a recycled holder never keeps the title
                // state of an earlier row.
                if (InputValidator.isNotEmpty(section.title)) {
                    holder.userNameText.setText(section.title);
                    holder.userNameText.setVisibility(View.VISIBLE);
                }
                else
                    holder.userNameText.setVisibility(View.GONE);

                break;

            case 2:

                // The more button gets the section index, not the adapter position, e.g. position
                // 4 with two headers passes 2.
                int gallerySectionIndex = position - headerCount;
                holder.galleryTitleText.setText(section.title);
                holder.galleryMoreView.setOnClickListener(new OpenIntentClickListener(this, gallerySectionIndex));

            default:

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Sections plus header rows, e.g. 5 sections with two headers give 7.
        return items.size() + headerCount;
    }

    /**
     * Headers return -1. The section type strings "0", "1" and "2" map to the same codes, and any
     * other string falls back to 0, a product row.
     */
    @Override public int getItemViewType(int position) {
        boolean isHeader = isHeaderPosition(position);
        if (isHeader)
            return -1;
        else {
            int sectionIndex = position - headerCount;
            int type = -1;
            switch (items.get(sectionIndex).type) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 0;
            }
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < headerCount;
    }

    /**
     * Closes the filter popup if its flag is set, else the sort popup, and returns true so the
     * caller treats the back press as handled. It returns false when neither flag is set, and the
     * filter popup wins when both are set.
     */
    public boolean back() {
        if (filterShowing) {
            filtersPopup.dismiss();
        } else if (sortShowing) {
            sortPopup.dismiss();
        } else
            return false;
        return true;
    }

    /**
     * Builds a full-size sort popup under parentView, ticks the current order and wires the three
     * order rows. Each call makes a fresh PopupWindow that replaces sortPopup.
     */
    void showSortPopup(View parentView) {
        sortPopup = new PopupWindow(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_sort, null, false);
        sortPopup.setContentView(popupView);
        // With no order yet, the newest row is ticked, the same row as for NEWESTS.
        if (sortOrder == null)
            popupView.findViewById(R.id.newests_tick).setVisibility(View.VISIBLE);
        else
            switch (sortOrder) {
                case NEWESTS:
                    popupView.findViewById(R.id.newests_tick).setVisibility(View.VISIBLE);
                    break;
                case CHEAPESTS:
                    popupView.findViewById(R.id.cheapests_tick).setVisibility(View.VISIBLE);
                    break;
                case EXPENSIVES:
                    popupView.findViewById(R.id.expensives_tick).setVisibility(View.VISIBLE);
                    break;
            }
        popupView.findViewById(R.id.newestsView).setOnClickListener(new SortNewestClickListener(this));
        popupView.findViewById(R.id.cheapestsView).setOnClickListener(new SortCheapestClickListener(this));
        popupView.findViewById(R.id.expensivesView).setOnClickListener(new SortExpensiveClickListener(this));
        sortPopup.setOnDismissListener(new SortDismissListener(this));
        // Touches that reach the popup's root view dismiss it and are consumed.
        popupView.setOnTouchListener(new SortTouchListener(this));
        // The background drawable together with the outside-touchable flag lets a touch outside
        // the window dismiss it.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setOutsideTouchable(true);
        sortPopup.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopup.showAsDropDown(parentView);
        // Set after showing. SortDismissListener clears it again 300 ms after dismissal.
        sortShowing = true;
    }

    /**
     * Builds the filters popup around one FilterState seeded from the host activity. That state is
     * shared by every row listener and the apply button, so picks made in the dialogs build up
     * there until applied. Each call makes a fresh PopupWindow that replaces filtersPopup.
     */
    void showFilterPopup(View parentView) {

        filtersPopup = new PopupWindow(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_filters, null, false);
        filtersPopup.setContentView(popupView);

        // Default state for hosts other than the three activity types checked below.
        FilterState currentState = new FilterState(new Category(), activity);

        if (activity instanceof MainActivity)
            currentState = new FilterState(((MainActivity) activity).getCurrentPageInfo());
        else if (activity instanceof ResultsActivity)
            currentState = new FilterState(((ResultsActivity) activity).getCurrentSelection());
        else if (activity instanceof ProfileActivity)
            currentState = new FilterState(((ProfileActivity) activity).getCurrentSelection());

        // Labels are filled here before the listeners are attached, and again by each callback
        // after a pick.
        bindFilterViews(popupView, currentState);

        // The hideCategory value from the constructor removes the category row entirely.
        if (hideCategory)
            popupView.findViewById(R.id.categoryView).setVisibility(View.GONE);
        else
            popupView.findViewById(R.id.categoryView).setVisibility(View.VISIBLE);

        popupView.findViewById(R.id.proView).setOnClickListener(new ProFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.qualityView).setOnClickListener(new QualityFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.categoryView).setOnClickListener(new CategoryFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.typeView).setOnClickListener(new TypeFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.brandView).setOnClickListener(new BrandFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.stuffView).setOnClickListener(new StuffFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.colorView).setOnClickListener(new ColorFilterClickListener(this, currentState, popupView));
        popupView.findViewById(R.id.priceView).setOnClickListener(new PriceFilterClickListener(this, currentState, popupView));
        // Setting even a null listener makes the content view clickable. Taps inside it are then
        // consumed and never reach the root view's dismiss listener below.
        popupView.findViewById(R.id.content).setOnClickListener(null);
        popupView.findViewById(R.id.apply).setOnClickListener(new ApplyFilterClickListener(this, currentState));
        popupView.findViewById(R.id.cancel).setOnClickListener(new DismissPopupClickListener(this));
        filtersPopup.setOnDismissListener(new PopupDismissListener(this));
        // Taps on the root view outside the content close the popup.
        popupView.setOnClickListener(new DismissClickListener(this));
        filtersPopup.setBackgroundDrawable(new BitmapDrawable());
        filtersPopup.setOutsideTouchable(true);
        filtersPopup.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        filtersPopup.showAsDropDown(parentView);
        filterShowing = true;
    }

    /**
     * Refreshes every label of the filters popup from currentState and shows the filter_all string
     * wherever a selection's id is null. It also hides the rows that need a main category, and it
     * runs on open and after each dialog pick.
     */
    void bindFilterViews(View popupView, FilterState currentState) {
        TextView proText = (TextView) popupView.findViewById(R.id.proText);
        proText.setText(currentState.mainCategory.id != null ? currentState.mainCategory.name : activity.getString(R.string.filter_all));
        // Type, stuff and brand options depend on the main category, so their rows stay hidden
        // until one is chosen.
        if (currentState.mainCategory.id == null) {
            popupView.findViewById(R.id.typeView).setVisibility(View.GONE);
            popupView.findViewById(R.id.stuffView).setVisibility(View.GONE);
            popupView.findViewById(R.id.brandView).setVisibility(View.GONE);
        }
        else {
            // For main category "3", the type row also needs a category that exists in the stored
            // category list; otherwise it stays hidden.
            if (currentState.mainCategory.id != null && currentState.mainCategory.id.equals("3") && (currentState.category.id == null || !AppUtils.containsOption(filterData.categories, currentState.category.id)))
                popupView.findViewById(R.id.typeView).setVisibility(View.GONE);
            else
                popupView.findViewById(R.id.typeView).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.stuffView).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.brandView).setVisibility(View.VISIBLE);
        }
        TextView qualityText = (TextView) popupView.findViewById(R.id.qualityText);
        qualityText.setText(currentState.subCategory.id != null ? currentState.subCategory.name : activity.getString(R.string.filter_all));
        TextView categoryText = (TextView) popupView.findViewById(R.id.categoryText);
        categoryText.setText(currentState.category.id != null ? currentState.category.name : activity.getString(R.string.filter_all));
        TextView typeText = (TextView) popupView.findViewById(R.id.typeText);
        typeText.setText(currentState.type.id != null ? currentState.type.name : activity.getString(R.string.filter_all));
        TextView brandText = (TextView) popupView.findViewById(R.id.brandText);
        brandText.setText(currentState.brand.id != null ? currentState.brand.name : activity.getString(R.string.filter_all));
        TextView stuffText = (TextView) popupView.findViewById(R.id.stuffText);
        stuffText.setText(currentState.stuff.id != null ? currentState.stuff.name : activity.getString(R.string.filter_all));
        TextView colorText = (TextView) popupView.findViewById(R.id.colorText);
        colorText.setText(currentState.price.id != null ? currentState.price.name : activity.getString(R.string.filter_all));
        TextView priceText = (TextView) popupView.findViewById(R.id.priceText);
        priceText.setText(currentState.quality.id != null ? currentState.quality.name : activity.getString(R.string.filter_all));
    }


}
