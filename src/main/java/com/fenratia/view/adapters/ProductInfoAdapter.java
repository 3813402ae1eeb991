/*
 * Feeds a RecyclerView whose first row is a detailed header for one product and whose other rows
 * are compact cards for the products in otherProducts, with position n reading index n - 1. Taps
 * on the header's like, seller page and show-all comments controls, and taps on cards, go to small
 * listener classes that read this adapter's package-visible fields. The like flags are shared with
 * LikeClickListener and its callbacks, which set them and call notifyDataSetChanged so bindHolder
 * decides whether to repaint the like button. The header shows a loading view and no seller or
 * attribute rows until the product's detailsLoaded flag is set.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.c.product.Comment;
import com.fenratia.c.product.Product;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.view.ProductActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductInfoAdapter extends RecyclerView.Adapter<ProductInfoViewHolder> {

    /**
     * One instance of each listener serves every holder this adapter creates. Each one reads the
     * adapter's state, or the position of the tapped view, only when it is clicked.
     */
    private final View.OnClickListener productClickListener = new ProductItemClickListener(this);
    private final View.OnClickListener sellerClickListener = new SellerPageClickListener(this);
    private final View.OnClickListener commentsClickListener = new CommentsClickListener(this);
    private final View.OnClickListener likeClickListener = new LikeClickListener(this);

    /**
     * The product shown in the header. Its likeRequestPending, detailsLoaded and comments fields
     * decide which parts of the header are shown on each bind.
     */
    public Product product;
    /**
     * Products shown as cards after the header. Null means there are no cards yet, which leaves
     * the header as the only row.
     */
    ArrayList<Product> otherProducts;
    ProductActivity activity;
    /**
     * Set by LikeClickListener so that the next header bind repaints the like button even while a
     * request is in flight; that bind clears it.
     */
    boolean rebindPending;
    /**
     * Set when a like or unlike request starts and cleared only by a failure callback. While it is
     * set, the like button is repainted only when rebindPending is also set.
     */
    boolean likeInProgress;

    /**
     * When false, a null or empty otherProducts list is shown as still loading in the header's
     * other-products caption.
     */
    private boolean showOtherProducts;

    /**
     * otherProducts may be null; getItemCount and the header caption treat null as no cards.
     */
    public ProductInfoAdapter(final ProductActivity activity, Product product,
                              ArrayList<Product> otherProducts, boolean showOtherProducts) {
        super();
        this.activity = activity;
        this.product = product;
        this.otherProducts = otherProducts;
        this.showOtherProducts = showOtherProducts;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per card: a null list gives 1 and three products give 4.
        int valuesCount = otherProducts == null ? 0 : otherProducts.size();
        return 1 + valuesCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0). Every other position is a product card (type 1),
        // and createHolder and bindHolder both branch on this value.
        return isHeaderPosition(position) ? 0 : 1;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public ProductInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProductInfoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Type 0 inflates the header and wires its like, seller page and show-all comments controls.
     * Any other type inflates a product card whose whole view uses the shared card listener.
     * Listeners can be attached once here because each reads its data at click time instead of
     * capturing a position.
     */
    public ProductInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        ProductInfoViewHolder holder;
        if (viewType == 0) {
            View productInfoView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_product_info, parent, false);

            productInfoView.findViewById(R.id.likeView).setOnClickListener(likeClickListener);
            productInfoView.findViewById(R.id.sellerPageText).setOnClickListener(sellerClickListener);
            productInfoView.findViewById(R.id.commentsShowAll).setOnClickListener(commentsClickListener);
            holder = new ProductInfoViewHolder(productInfoView, viewType);

        } else {
            View otherProductsView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product, parent, false);

            otherProductsView.setOnClickListener(productClickListener);
            holder = new ProductInfoViewHolder(otherProductsView, viewType);
        }

        return holder;
    }

    /**
     * Fills a holder by its viewType: the header from product, or a card from otherProducts at
     * position - 1. Most optional rows are set to VISIBLE or GONE on every bind, so a recycled
     * view does not keep the state of an earlier bind.
     */
    public void bindHolder(ProductInfoViewHolder holder, int position) {
        if (holder.viewType == 0) {
            // Title, description and the free-shipping answer are set on every header bind;
            // freeShipping picks between the have and doesnt_have strings.
            holder.titleText.setText(product.title);
            holder.descriptionText.setText(product.description);
            holder.freeShippingText.setText(product.freeShipping ?
                    activity.getString(R.string.have) : activity.getString(R.string.doesnt_have));

            // A wsOnly product shows the call-please text instead of a price, and both discount
            // views are hidden.
            if (product.wsOnly) {
                holder.priceOffView.setVisibility(View.GONE);
                holder.priceOldText.setVisibility(View.GONE);
                holder.priceText.setText(R.string.call_please);

            } else {
                // The price shown is price * (100 - priceOff) / 100 in US number format. For
                // example, price 250000 with priceOff 20 gives 250000 * 80 / 100 = 200000, which
                // shows as 200,000 followed by the tomans string.
                holder.priceText.setText(NumberFormat.getNumberInstance(Locale.US)
                        .format((product.price * (100 - product.priceOff)) / 100) + " " +
                        activity.getString(R.string.tomans));

                // With a discount, the percentage is shown with the off string (for example 20%
                // plus off), and the undiscounted price is drawn struck through.
                if (product.priceOff > 0) {
                    holder.priceOffText.setText(product.priceOff + "% " + activity.getString(R.string.off));
                    holder.priceOldText.setTextStrike(product.price + " " + activity.getString(R.string.tomans));
                    holder.priceOldText.setVisibility(View.VISIBLE);
                } else {
                    holder.priceOffView.setVisibility(View.GONE);
                }
            }

            // && binds tighter than ||. The like style is repainted when a rebind is pending, or
            // else when neither likeRequestPending nor likeInProgress is set.
            if (!product.likeRequestPending && !likeInProgress || rebindPending) {
                // Right after a tap, both flags and rebindPending are true, so this bind repaints
                // the button and clears rebindPending. Binds after that skip the like button while
                // either flag stays set.
                rebindPending = false;
                if (product.getLiked()) {
                    holder.likeView.setBackgroundResource(R.drawable.background_btn_chose);
                    holder.likeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.white));
                } else {
                    holder.likeView.setBackgroundResource(R.drawable.background_btn);
                    holder.likeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.black));
                }
            }

            // A single like is not announced when it is the user's own
            if (product.likeCount > 1 || (product.likeCount == 1 && !product.getLiked())) {
                // With likeCount 3, the row shows the two liked-by strings around 3. With
                // likeCount 0 it is hidden.
                holder.likesText.setText(activity.getString(R.string.this_product_is_liked_by) + " " +
                        product.likeCount + " " + activity.getString(R.string.this_product_is_liked_by2));
                holder.likesView.setVisibility(View.VISIBLE);
            } else holder.likesView.setVisibility(View.GONE);


            // Without detailsLoaded only the loading view is shown, and none of the seller or attribute
            // rows below are bound.
            if (!product.detailsLoaded) {
                holder.sellerPageText.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);

            } else {

                holder.sellerPageText.setVisibility(View.VISIBLE);
                // With detailsLoaded set, user and every attribute object read below must be non-null,
                // because each is dereferenced without a check.
                if (product.user.getFollowed()) {
                    // A followed seller gets the chosen button style with white text, the same
                    // pair used for a liked product. Otherwise the plain style with black text is
                    // used.
                    holder.sellerPageText.setBackgroundResource(R.drawable.background_btn_chose);
                    holder.sellerPageText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.white));
                } else {
                    holder.sellerPageText.setBackgroundResource(R.drawable.background_btn);
                    holder.sellerPageText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.black));
                }

                holder.detailView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);

                // Each attribute row below follows one pattern. When InputValidator.isNotEmpty
                // accepts the value, its text is set and the row is shown. Otherwise the row is
                // hidden and keeps whatever text it had before.
                if (InputValidator.isNotEmpty(product.category.name)) {
                    holder.categoryText.setText(product.category.name);
                    holder.categoryView.setVisibility(View.VISIBLE);
                } else holder.categoryView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.type.name)) {
                    holder.typeText.setText(product.type.name);
                    holder.typeView.setVisibility(View.VISIBLE);
                } else holder.typeView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.subtype.name)) {
                    holder.subtypeText.setText(product.subtype.name);
                    holder.subtypeView.setVisibility(View.VISIBLE);
                } else holder.subtypeView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.brand.name)) {
                    holder.brandText.setText(product.brand.name);
                    holder.brandView.setVisibility(View.VISIBLE);
                } else holder.brandView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.country.name)) {
                    holder.countryText.setText(product.country.name);
                    holder.countryView.setVisibility(View.VISIBLE);
                } else holder.countryView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.quality.name)) {
                    holder.qualityText.setText(product.quality.name);
                    holder.qualityView.setVisibility(View.VISIBLE);
                } else holder.qualityView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.stuff.name)) {
                    holder.stuffText.setText(product.stuff.name);
                    holder.stuffView.setVisibility(View.VISIBLE);
                } else holder.stuffView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.color.name)) {
                    holder.colorText.setText(product.color.name);
                    holder.colorView.setVisibility(View.VISIBLE);
                } else holder.colorView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.url)) {
                    holder.urlText.setText(product.url);
                    holder.urlView.setVisibility(View.VISIBLE);
                } else holder.urlView.setVisibility(View.GONE);

                // State, city, location, contact, name and site rows are read from product.user,
                // not from the product itself.
                if (InputValidator.isNotEmpty(product.user.state.name)) {
                    holder.stateText.setText(product.user.state.name);
                    holder.stateView.setVisibility(View.VISIBLE);
                } else holder.stateView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.user.city.name)) {
                    holder.cityText.setText(product.user.city.name);
                    holder.cityView.setVisibility(View.VISIBLE);
                } else holder.cityView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.user.location)) {
                    holder.locationText.setText(product.user.location);
                    holder.locationView.setVisibility(View.VISIBLE);
                } else holder.locationView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.user.contactPhone)) {
                    holder.contactPhoneText.setText(product.user.contactPhone);
                    holder.contactPhoneView.setVisibility(View.VISIBLE);
                } else holder.contactPhoneView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.user.contactMessaging)) {
                    holder.contactMessagingText.setText(product.user.contactMessaging);
                    holder.contactMessagingView.setVisibility(View.VISIBLE);
                } else holder.contactMessagingView.setVisibility(View.GONE);

                if (InputValidator.isNotEmpty(product.user.name)) {
                    holder.userNameText.setText(product.user.name);
                    holder.userNameView.setVisibility(View.VISIBLE);
                } else holder.userNameView.setVisibility(View.GONE);

                // Caption visibility works like this: a null list hides it, an empty list hides it
                // only when showOtherProducts is true, and any non-empty list shows it.
                if (otherProducts != null && (!showOtherProducts || otherProducts.size() != 0)) {
                    holder.otherProductsText.setVisibility(View.VISIBLE);
                } else holder.otherProductsText.setVisibility(View.GONE);

                // The caption reads loading_products only while the list is null or empty and
                // showOtherProducts is false. For example, an empty list with showOtherProducts
                // false gives a visible loading caption; every other case reads other_products.
                if ((otherProducts == null || otherProducts.size() == 0) && !showOtherProducts)
                    holder.otherProductsText.setText(R.string.loading_products);
                else holder.otherProductsText.setText(R.string.other_products);

                if (InputValidator.isNotEmpty(product.user.url)) {
                    holder.userUrlText.setText(product.user.url);
                    holder.userUrlView.setVisibility(View.VISIBLE);
                } else holder.userUrlView.setVisibility(View.GONE);

                // proType chooses at most one spec panel: 1 shows the shoe panel, 2 the bag panel
                // and 3 the cloth panel. Any other value hides all three, and each case hides the
                // other two panels so a recycled header shows only one.
                switch (product.proType) {
                    case 1: {
                        holder.bagView.setVisibility(View.GONE);
                        holder.shoeView.setVisibility(View.VISIBLE);
                        holder.clothView.setVisibility(View.GONE);

                        // For proType 1, dimensions and its sizes array must be non-null, because
                        // both are dereferenced without a check.
                        if (product.dimensions.sizes.length > 0) {
                            holder.sizesText.setText(AppUtils.joinStrings(activity, product.dimensions.sizes));
                            holder.sizesView.setVisibility(View.VISIBLE);
                        } else holder.sizesView.setVisibility(View.GONE);

                        if (InputValidator.isNotEmpty(product.dimensions.length)) {
                            // Length and weight get a unit suffix from the cm and grams strings.
                            holder.lengthText.setText(product.dimensions.length + " " + activity.getString(R.string.cm));
                            holder.lengthView.setVisibility(View.VISIBLE);
                        } else holder.lengthView.setVisibility(View.GONE);

                        if (InputValidator.isNotEmpty(product.dimensions.weight)) {
                            holder.weightText.setText(product.dimensions.weight + " " + activity.getString(R.string.grams));
                            holder.weightView.setVisibility(View.VISIBLE);
                        } else holder.weightView.setVisibility(View.GONE);

                        break;
                    }

                    case 2: {
                        holder.shoeView.setVisibility(View.GONE);
                        holder.clothView.setVisibility(View.GONE);
                        holder.bagView.setVisibility(View.VISIBLE);

                        // For proType 2, specs and each of its bag attribute objects must be
                        // non-null.
                        if (InputValidator.isNotEmpty(product.specs.bagSize.name)) {
                            holder.bagSizeText.setText(product.specs.bagSize.name);
                            holder.bagSizeView.setVisibility(View.VISIBLE);
                        } else holder.bagSizeView.setVisibility(View.GONE);

                        if (InputValidator.isNotEmpty(product.specs.bagOpening.name)) {
                            holder.bagOpeningText.setText(product.specs.bagOpening.name);
                            holder.bagOpeningView.setVisibility(View.VISIBLE);
                        } else holder.bagOpeningView.setVisibility(View.GONE);

                        if (InputValidator.isNotEmpty(product.specs.bagOpening.name)) {
                            holder.bagOpeningText.setText(product.specs.bagOpening.name);
                            holder.bagOpeningView.setVisibility(View.VISIBLE);
                        } else holder.bagOpeningView.setVisibility(View.GONE);

                        if (InputValidator.isNotEmpty(product.specs.bagBinding.name)) {
                            holder.bagBindingText.setText(product.specs.bagBinding.name);
                            holder.bagBindingView.setVisibility(View.VISIBLE);
                        } else holder.bagBindingView.setVisibility(View.GONE);
                        break;
                    }

                    case 3: {
                        holder.shoeView.setVisibility(View.GONE);
                        holder.bagView.setVisibility(View.GONE);
                        holder.clothView.setVisibility(View.VISIBLE);

                        // For proType 3, sizeList and its sizes array must be non-null.
                        if (product.sizeList.sizes.length > 0) {
                            holder.clothSizesText.setText(AppUtils.joinStrings(activity, product.sizeList.sizes));
                            holder.clothSizesView.setVisibility(View.VISIBLE);
                        } else holder.clothSizesView.setVisibility(View.GONE);

                        // sizeAttributes must be non-null. The values are joined with ", ", unlike the
                        // sizes above, which use the joinStrings default.
                        if (product.sizeList.sizeAttributes.size() > 0) {
                            holder.clothCSizesText.setText(AppUtils.joinStrings(activity,
                                    product.sizeList.getCSizes(), ", "));
                            holder.clothCSizeView.setVisibility(View.VISIBLE);
                        } else holder.clothCSizeView.setVisibility(View.GONE);

                        break;
                    }

                    default: {
                        holder.shoeView.setVisibility(View.GONE);
                        holder.bagView.setVisibility(View.GONE);
                        holder.clothView.setVisibility(View.GONE);
                        break;
                    }
                }

                // All three comment slots and the show-all button are hidden first, so each branch
                // below only reveals the parts it uses.
                final ArrayList<Comment> comments = product.comments;
                holder.comment1View.setVisibility(View.GONE);
                holder.comment2View.setVisibility(View.GONE);
                holder.comment3View.setVisibility(View.GONE);
                holder.commentsShowAllButton.setVisibility(View.GONE);

                // There are three cases: a non-empty list fills up to three slots, an empty list
                // hides the title, and a null list shows a loading title.
                if (comments != null && comments.size() > 0) {
                    holder.commentsTitleText.setVisibility(View.VISIBLE);
                    holder.commentsTitleText.setText(R.string.comments);
                    holder.comment1View.setVisibility(View.VISIBLE);

                    // The avatar address is what AppUtils.serverUrl returns with the comment's
                    // image name appended. The profile placeholder shows until the listener puts
                    // the loaded drawable into comment1Image.
                    String imageAddress = AppUtils.serverUrl("http://store.example/app/members/images/") + comments.get(0).image;
                    Glide.with(activity).load(imageAddress)
                            .placeholder(R.mipmap.ic_profile)

                            .listener(new FirstCommentAvatarListener(this, holder))
                            .into(holder.comment1Image);
                    holder.comment1NameText.setText(comments.get(0).memberName);
                    holder.comment1Text.setText(comments.get(0).text);

                    // Slots fill in order. Two comments show slots 1 and 2, three fill all slots,
                    // and only four or more reveal the show-all button, since comments past the
                    // third are not shown inline.
                    if (comments.size() > 1) {
                        holder.comment2View.setVisibility(View.VISIBLE);
                        imageAddress = AppUtils.serverUrl("http://store.example/app/members/images/") + comments.get(1).image;
                        Glide.with(activity).load(imageAddress)
                                .placeholder(R.mipmap.ic_profile)

                                .listener(new SecondCommentAvatarListener(this, holder))
                                .into(holder.comment2Image);
                        holder.comment2NameText.setText(comments.get(1).memberName);
                        holder.comment2Text.setText(comments.get(1).text);

                        if (comments.size() > 2) {
                            holder.comment3View.setVisibility(View.VISIBLE);
                            imageAddress = AppUtils.serverUrl("http://store.example/app/members/images/") + comments.get(2).image;
                            Glide.with(activity).load(imageAddress)
                                    .placeholder(R.mipmap.ic_profile)

                                    .listener(new ThirdCommentAvatarListener(this, holder))
                                    .into(holder.comment3Image);

                            holder.comment3NameText.setText(comments.get(2).memberName);
                            holder.comment3Text.setText(comments.get(2).text);
                            if (comments.size() > 3) holder.commentsShowAllButton.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (product.comments != null) {
                    holder.commentsTitleText.setVisibility(View.GONE);
                } else {
                    // A null list shows the loading_comments title, with all three slots hidden.
                    holder.commentsTitleText.setVisibility(View.VISIBLE);
                    holder.commentsTitleText.setText(R.string.loading_comments);
                    holder.comment1View.setVisibility(View.GONE);
                    holder.comment2View.setVisibility(View.GONE);
                    holder.comment3View.setVisibility(View.GONE);
                }
            }

        } else if (holder.viewType == 1) {
            // Cards are offset by one for the header, so position 1 reads otherProducts index 0.
            Product otherProduct = otherProducts.get(position - 1);

            // The compact likes row is hidden at zero likes. For example, likeCount 4 shows 4
            // followed by the like string.
            if (otherProduct.likeCount > 0) {
                holder.compactLikesText.setText(otherProduct.likeCount + " " + activity.getString(R.string.like));
                holder.compactLikesView.setVisibility(View.VISIBLE);
            } else holder.compactLikesView.setVisibility(View.GONE);

            holder.compactBrandText.setText(otherProduct.title);
            // Uses the same discounted-price formula as the header, so price 250000 with priceOff
            // 20 also shows 200,000 here.
            holder.compactPriceText.setText(NumberFormat.getNumberInstance(Locale.US)
                    .format((otherProduct.price * (100 - otherProduct.priceOff)) / 100) + " " +
                    activity.getString(R.string.tomans));

            // The card writes its discount as a minus sign and percent, for example -20%, and
            // hides both discount views when there is none.
            if (otherProduct.priceOff > 0) {
                holder.compactPriceOffText.setText("-" + otherProduct.priceOff + "%");
                holder.compactPriceOffText.setVisibility(View.VISIBLE);

                holder.compactPriceOldText.setTextStrike(otherProduct.price + " " +
                        activity.getString(R.string.tomans));
                holder.compactPriceOldText.setVisibility(View.VISIBLE);
            } else {
                holder.compactPriceOldText.setVisibility(View.GONE);
                holder.compactPriceOffText.setVisibility(View.GONE);
            }
            holder.compactFreeShippingImage.setVisibility(otherProduct.freeShipping ? View.VISIBLE : View.GONE);

            // The image source is the first thumb if there is one, else the first full image name,
            // else the loading drawable set directly. thumbs and images must be non-null.
            if (otherProduct.thumbs.size() > 0) {
                Glide.with(activity)
                        .load(AppUtils.serverUrl("http://store.example/app/products/images/thumbs/") + otherProduct.thumbs.get(0))
                        .placeholder(R.drawable.img_loading)
                        .into(holder.compactImage);

            } else if (otherProduct.images.size() > 0) {
                Glide.with(activity)
                        .load(AppUtils.serverUrl("http://store.example/app/images_shoes/") + otherProduct.images.get(0).name)
                        .placeholder(R.drawable.img_loading)
                        .into(holder.compactImage);

            } else {
                holder.compactImage.setImageResource(R.drawable.img_loading);
            }
        }
    }
}
