/*
 * Caches the child views of a product row so binding does not search the view tree again. The
 * constructor picks one of two layouts by viewType. 0 looks up the full product page: price,
 * likes, seller and contact rows, attribute rows, product-kind groups and three comment slots. It
 * also starts the loading spinner and bolds the title. Any other value looks up only the compact
 * card fields. The stored viewType tells later code which set of fields is non-null; every field
 * of the other set stays null.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

/**
 * Holds the views for one product row in one of two layouts. Only the fields of the layout chosen
 * in the constructor are looked up; the fields of the other layout stay null.
 */
public class ProductInfoViewHolder extends RecyclerView.ViewHolder {
   /**
    * Set only for the detail layout (viewType 0), together with all fields down to comment3Text.
    */
   View loadingView;

   ///detailHolder
   View detailView;
   /**
    * Each optional attribute comes as a text and its enclosing row view, so the row can be hidden
    * as a whole when the value is empty.
    */
   TextView titleText;
   /**
    * Title, description, price, sellerPageText, freeShippingText and otherProductsText have no
    * matching row view field; only their text views are cached.
    */
   TextView descriptionText;
   TextView priceText;
   TextView priceOffText;
   TextView priceOldText;
   View priceOffView;
   /**
    * likeView and likeText are a separate pair from likesText and likesView. Do not merge them
    * when binding.
    */
   View likeView;
   TextView likeText;
   TextView likesText;
   View likesView;
   TextView sellerPageText;
   TextView urlText;
   View urlView;
   TextView userUrlText;
   View userUrlView;
   TextView categoryText;
   TextView qualityText;
   TextView typeText;
   TextView subtypeText;
   TextView brandText;
   TextView countryText;
   TextView stuffText;
   TextView colorText;
   TextView sizesText;
   TextView lengthText;
   TextView weightText;
   /**
    * The row views are declared in a different order from their texts, so match them by name, not
    * by position.
    */
   View countryView;
   View categoryView;
   View qualityView;
   View typeView;
   View subtypeView;
   View brandView;
   View lengthView;
   View weightView;
   View stuffView;
   View colorView;
   View sizesView;
   /**
    * Seller and contact block: six texts, each with a row view declared in the same order just
    * below.
    */
   TextView userNameText;
   TextView stateText;
   TextView cityText;
   TextView locationText;
   TextView contactMessagingText;
   TextView contactPhoneText;
   View userNameView;
   View stateView;
   View cityView;
   View locationView;
   View contactMessagingView;
   View contactPhoneView;
   /**
    * A text view here, whereas the compact layout shows free shipping as compactFreeShippingImage.
    */
   TextView freeShippingText;
   TextView otherProductsText;

   /**
    * Groups for the product kinds (shoe, bag, cloth). A binder shows the group that matches the
    * product and hides the others.
    */
   View shoeView;
   View bagView;
   TextView bagSizeText;
   View bagSizeView;
   TextView bagOpeningText;
   View bagOpeningView;
   TextView bagBindingText;
   View bagBindingView;
   View clothView;
   TextView clothSizesText;
   View clothSizesView;
   TextView clothCSizesText;
   /**
    * The row view is named clothCSizeView, without the s in clothCSizesText; search for both names
    * as they stand.
    */
   View clothCSizeView;

   /**
    * There are exactly three fixed comment slots. Any further comments can only be reached through
    * commentsShowAllButton.
    */
   TextView commentsTitleText;
   Button commentsShowAllButton;
   /**
    * Each slot holds a row view, an ImageView, a name text and a comment text. Slots 2 and 3
    * repeat the same four fields.
    */
   View comment1View;
   ImageView comment1Image;
   TextView comment1NameText;
   TextView comment1Text;
   View comment2View;
   ImageView comment2Image;
   TextView comment2NameText;
   TextView comment2Text;
   View comment3View;
   ImageView comment3Image;
   TextView comment3NameText;
   TextView comment3Text;

   ///compactHolder
   int viewType;
   /**
    * Set only for the compact layout (any viewType other than 0). The ids overlap with the detail
    * ones (shoe_brand, shoe_price, product_likes) but resolve inside a different inflated layout.
    */
   ImageView compactImage;
   /**
    * Unlike the detail layout, free shipping here is an ImageView.
    */
   ImageView compactFreeShippingImage;
   TextView compactBrandText;
   TextView compactPriceText;
   TextView compactPriceOldText;
   TextView compactPriceOffText;
   TextView compactLikesText;
   View compactLikesView;

   /**
    * viewType must match the layout itemView was inflated from. 0 expects the detail layout and
    * every other value expects the compact one, otherwise the casts or the later binds fail.
    */
   public ProductInfoViewHolder(View itemView, int viewType) {
      super(itemView);

      // The test is only against 0. For example, viewType 2 builds the compact holder just as 1
      // does.
      if (viewType == 0) {
         // findViewById gives null for an id missing from the layout. Most fields would just stay
         // null, but progressBar and titleText are used right here, so those two ids must exist in
         // the detail layout.
         loadingView = itemView.findViewById(R.id.product_loadingView);
         // The progress bar is set up once per holder here, not on every bind, because it is never
         // reached again through a field.
         ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.product_loadingPB);
         progressBar.spin();

         // The constructor changes the visibility of neither loadingView nor detailView; only spin
         // is called on the progress bar.
         detailView = itemView.findViewById(R.id.product_detailView);
         titleText = (TextView) itemView.findViewById(R.id.shoe_title);
         descriptionText = (TextView) itemView.findViewById(R.id.shoe_description);
         priceText = (TextView) itemView.findViewById(R.id.shoe_price);
         priceOffText = (TextView) itemView.findViewById(R.id.shoe_priceOff);
         priceOldText = (TextView) itemView.findViewById(R.id.shoe_priceOld);
         priceOffView = itemView.findViewById(R.id.shoe_priceOffView);
         likeView = itemView.findViewById(R.id.likeView);
         likeText = (TextView) itemView.findViewById(R.id.likeText);
         likesText = (TextView) itemView.findViewById(R.id.product_likes);
         likesView = itemView.findViewById(R.id.product_likesView);
         sellerPageText = (TextView) itemView.findViewById(R.id.sellerPageText);
         // The text is read from product_url, but its row view from shoe_urlView.
         urlText = (TextView) itemView.findViewById(R.id.product_url);
         urlView = itemView.findViewById(R.id.shoe_urlView);
         userUrlText = (TextView) itemView.findViewById(R.id.shoe_userUrl);
         userUrlView = itemView.findViewById(R.id.shoe_userUrlView);
         categoryText = (TextView) itemView.findViewById(R.id.shoe_category);
         qualityText = (TextView) itemView.findViewById(R.id.shoe_quality);
         typeText = (TextView) itemView.findViewById(R.id.shoe_type);
         subtypeText = (TextView) itemView.findViewById(R.id.shoe_subtype);
         brandText = (TextView) itemView.findViewById(R.id.shoe_brand);
         countryText = (TextView) itemView.findViewById(R.id.shoe_country);
         // The text is read from pro_stuff, but its row view from shoe_stuffView.
         stuffText = (TextView) itemView.findViewById(R.id.pro_stuff);
         colorText = (TextView) itemView.findViewById(R.id.shoe_color);
         sizesText = (TextView) itemView.findViewById(R.id.shoe_sizes);
         lengthText = (TextView) itemView.findViewById(R.id.shoe_length);
         weightText = (TextView) itemView.findViewById(R.id.shoe_weight);
         countryView = itemView.findViewById(R.id.shoe_countryView);
         categoryView = itemView.findViewById(R.id.shoe_categoryView);
         qualityView = itemView.findViewById(R.id.shoe_qualityView);
         typeView = itemView.findViewById(R.id.shoe_typeView);
         subtypeView = itemView.findViewById(R.id.shoe_subtypeView);
         brandView = itemView.findViewById(R.id.shoe_brandView);
         lengthView = itemView.findViewById(R.id.shoe_lengthView);
         weightView = itemView.findViewById(R.id.shoe_weightView);
         stuffView = itemView.findViewById(R.id.shoe_stuffView);
         colorView = itemView.findViewById(R.id.shoe_colorView);
         sizesView = itemView.findViewById(R.id.shoe_sizesView);
         userNameText = (TextView) itemView.findViewById(R.id.shoe_userName);
         stateText = (TextView) itemView.findViewById(R.id.shoe_state);
         cityText = (TextView) itemView.findViewById(R.id.shoe_city);
         locationText = (TextView) itemView.findViewById(R.id.shoe_location);
         contactMessagingText = (TextView) itemView.findViewById(R.id.shoe_contactMessaging);
         contactPhoneText = (TextView) itemView.findViewById(R.id.shoe_contactPhone);
         userNameView = itemView.findViewById(R.id.shoe_userNameView);
         stateView = itemView.findViewById(R.id.shoe_stateView);
         cityView = itemView.findViewById(R.id.shoe_cityView);
         locationView = itemView.findViewById(R.id.shoe_locationView);
         contactMessagingView = itemView.findViewById(R.id.shoe_contactMessagingView);
         contactPhoneView = itemView.findViewById(R.id.shoe_contactPhoneView);
         // Read as a TextView from product_freeShipping. The compact branch instead reads
         // shoe_freeShipping as an ImageView.
         freeShippingText = (TextView) itemView.findViewById(R.id.product_freeShipping);
         otherProductsText = (TextView) itemView.findViewById(R.id.shoe_otherProducts);

         // For shoes only the group view is cached. Bag and cloth also get their own text and row
         // pairs below.
         shoeView = itemView.findViewById(R.id.pro_shoeView);
         bagView = itemView.findViewById(R.id.pro_bagView);
         bagSizeText = (TextView) itemView.findViewById(R.id.bag_size);
         bagSizeView = itemView.findViewById(R.id.bag_sizeView);
         bagOpeningText = (TextView) itemView.findViewById(R.id.bag_opening);
         bagOpeningView = itemView.findViewById(R.id.bag_openingView);
         bagBindingText = (TextView) itemView.findViewById(R.id.bag_binding);
         bagBindingView = itemView.findViewById(R.id.bag_bindingView);
         clothView = itemView.findViewById(R.id.pro_clothView);
         clothSizesText = (TextView) itemView.findViewById(R.id.cloth_sizes);
         clothSizesView = itemView.findViewById(R.id.cloth_sizesView);
         clothCSizesText = (TextView) itemView.findViewById(R.id.cloth_cSizes);
         clothCSizeView = itemView.findViewById(R.id.cloth_cSizeView);

         // Bolding is applied once at creation, so a bind does not need to repeat it for recycled
         // holders.
         titleText.makeBold();

         commentsTitleText = (TextView) itemView.findViewById(R.id.commentsTitle);
         // Cast to the app's own Button class, so the layout must use it, just as the TextView and
         // ProgressBar casts need the app's classes.
         commentsShowAllButton = (Button) itemView.findViewById(R.id.commentsShowAll);
         comment1View = itemView.findViewById(R.id.comment1_view);
         comment1Image = (ImageView) itemView.findViewById(R.id.comment1_image);
         comment1NameText = (TextView) itemView.findViewById(R.id.comment1_name);
         comment1Text = (TextView) itemView.findViewById(R.id.comment1_text);
         comment2View = itemView.findViewById(R.id.comment2_view);
         comment2Image = (ImageView) itemView.findViewById(R.id.comment2_image);
         comment2NameText = (TextView) itemView.findViewById(R.id.comment2_name);
         comment2Text = (TextView) itemView.findViewById(R.id.comment2_text);
         comment3View = itemView.findViewById(R.id.comment3_view);
         comment3Image = (ImageView) itemView.findViewById(R.id.comment3_image);
         comment3NameText = (TextView) itemView.findViewById(R.id.comment3_name);
         comment3Text = (TextView) itemView.findViewById(R.id.comment3_text);

         // Any non-zero input is normalised to 1, so binders can branch on 0 and 1 only.
         this.viewType = 0;
      } else {
         // The discount text comes from shoe_priceOffOnImage, not shoe_priceOff, so the compact
         // layout needs that id even though it shares the brand and price ids.
         compactImage = (ImageView) itemView.findViewById(R.id.shoe_image);
         compactFreeShippingImage = (ImageView) itemView.findViewById(R.id.shoe_freeShipping);
         compactBrandText = (TextView) itemView.findViewById(R.id.shoe_brand);
         compactPriceText = (TextView) itemView.findViewById(R.id.shoe_price);
         compactPriceOldText = (TextView) itemView.findViewById(R.id.shoe_priceOld);
         compactPriceOffText = (TextView) itemView.findViewById(R.id.shoe_priceOffOnImage);
         compactLikesText = (TextView) itemView.findViewById(R.id.product_likes);
         compactLikesView = itemView.findViewById(R.id.product_likesView);

         this.viewType = 1;
      }
   }
}
