/*
 * Builds a product from a JSON object in which only id is required. Every other key is optional,
 * and an absent key leaves its field at the initializer value: an empty nested object, zero,
 * false, or null for images and comments. The pro value decides whether the ex block is parsed
 * into Dimensions, Specs or SizeList, so it is read before ex. The liked state and like count move
 * together through setLiked. fromJsonArray parses each element in order.
 */
package com.fenratia.c.product;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.c.model.Maker;
import com.fenratia.c.model.ProductType;
import com.fenratia.c.model.Subtype;
import com.fenratia.model.Photo;
import com.fenratia.model.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product
{
    /**
     * These JSON keys are static but not final, so reassigning one changes parsing for every later
     * fromJson call.
     */
    public static String idKey = "id";
    public static String titleKey = "title";
    public static String descriptionKey = "description";
    public static String priceKey = "price";
    public static String priceOffKey = "priceOff";
    public static String freeShippingKey = "freeShipping";
    public static String wsOnlyKey = "wsOnly";
    public static String categoryKey = "category";
    public static String qualityKey = "quality";
    public static String typeKey = "type";
    public static String subtypeKey = "subtype";
    public static String brandKey = "brand";
    public static String countryKey = "country";
    public static String stuffKey = "stuff";
    public static String colorKey = "color";
    public static String userKey = "user";
    public static String imagesKey = "images";
    public static String urlKey = "url";

    public static String proKey = "pro";
    public static String exKey = "ex";

    public static String isLKey = "isL";
    public static String lcKey = "lc";

    public static String ldKey = "ld";

    public static String commentsKey = "comments";

    public static String thumbsKey = "thumbs";

    public String id;
    public String title;
    public String description;
    public String url;
    /**
     * 1, 2 and 3 select Dimensions, Specs and SizeList for the ex block; any other value leaves
     * all three as empty defaults.
     */
    public int proType;
    public int price;
    public int priceOff;
    public boolean freeShipping;
    public boolean wsOnly;
    /**
     * Nested values start as empty objects, so these fields are non-null even when the JSON omits
     * their keys.
     */
    public Category category = new Category();
    public Attribute quality = new Attribute();
    public ProductType type = new ProductType();
    public Subtype subtype = new Subtype();
    public Maker brand = new Maker();
    public Attribute country = new Attribute();
    public Maker stuff = new Maker();
    public Attribute color = new Attribute();
    public Profile user = new Profile();
    /**
     * Unlike the nested objects, images stays null when its key is absent.
     */
    public ArrayList<Photo> images;
    public Dimensions dimensions = new Dimensions();
    public Specs specs = new Specs();
    public SizeList sizeList = new SizeList();

    /**
     * Kept private so that outside code changes it only through setLiked, which also adjusts
     * likeCount.
     */
    private boolean liked = false;
    public int likeCount = 0;
    /**
     * Defaults to true and becomes false only when the ld key says so.
     */
    public boolean detailsLoaded = true;

    public ArrayList<Comment> comments;

    public ArrayList<String> thumbs;

    public boolean likeRequestPending = false;

    public boolean getLiked()
    {
        return liked;
    }

    // Keeps the like count in step with the liked state
    public void setLiked( boolean liked )
    {
        // Example: with liked false and likeCount 4, setLiked(true) gives 5. Calling it again with
        // true leaves 5, because only a change of state moves the count.
        if( this.liked == true && liked == false )
            --likeCount;
        else if( this.liked == false && liked == true )
            ++likeCount;

        this.liked = liked;
    }

    public static Product fromJson( JSONObject jsonObject )
        throws JSONException
    {
        Product product = new Product();

        // id is the only required key; if it is missing, JSONException is thrown before anything
        // else is read.
        product.id = jsonObject.getString(idKey);
        if( jsonObject.has(titleKey) )
            product.title = jsonObject.getString(titleKey);
        if( jsonObject.has(descriptionKey) )
            product.description = jsonObject.getString(descriptionKey);
        if( jsonObject.has(urlKey) )
            product.url = jsonObject.getString(urlKey);
        // getInt throws JSONException when the value cannot be read as a number.
        if( jsonObject.has(priceKey) )
            product.price = jsonObject.getInt(priceKey);
        if( jsonObject.has(priceOffKey) )
            product.priceOff = jsonObject.getInt(priceOffKey);
        if( jsonObject.has(freeShippingKey) )
            product.freeShipping = jsonObject.getBoolean(freeShippingKey);
        if( jsonObject.has(wsOnlyKey) )
            product.wsOnly = jsonObject.getBoolean(wsOnlyKey);
        // A present nested object with a null id still replaces the default, with an object whose
        // fields are all null.
        if( jsonObject.has(categoryKey) )
            product.category = Category.fromJson( jsonObject.getJSONObject(categoryKey) );
        if( jsonObject.has(qualityKey) )
            product.quality = Attribute.fromJson( jsonObject.getJSONObject(qualityKey) );
        if( jsonObject.has(typeKey) )
            product.type = new ProductType( jsonObject.getJSONObject(typeKey) );
        if( jsonObject.has(subtypeKey) )
            product.subtype = Subtype.fromJson( jsonObject.getJSONObject(subtypeKey) );
        if( jsonObject.has(brandKey) )
            product.brand = Maker.fromJson( jsonObject.getJSONObject(brandKey) );
        if( jsonObject.has(countryKey) )
            product.country = Attribute.fromJson( jsonObject.getJSONObject(countryKey) );
        if( jsonObject.has(stuffKey) )
            product.stuff = Maker.fromJson( jsonObject.getJSONObject(stuffKey) );
        if( jsonObject.has(colorKey) )
            product.color = Attribute.fromJson( jsonObject.getJSONObject(colorKey) );
        if( jsonObject.has(userKey) )
            product.user = new Profile( jsonObject.getJSONObject(userKey) );
        if( jsonObject.has(imagesKey) )
            product.images = Photo.listFromJson( jsonObject.getJSONArray(imagesKey) );

        // Must be read before the ex block below, because the switch depends on it.
        if( jsonObject.has(proKey) )
            product.proType = jsonObject.getInt(proKey);

        // Sets the field directly rather than through setLiked, so likeCount is not adjusted; lc
        // then sets the count exactly as sent.
        if( jsonObject.has(isLKey) )
            product.liked = jsonObject.getBoolean(isLKey);
        if( jsonObject.has(lcKey) )
            product.likeCount = jsonObject.getInt(lcKey);

        // The extra block's layout depends on the product type
        if( jsonObject.has(exKey) )
        {
            // With proType 0 or any value outside 1 to 3, the ex block is ignored and all three
            // defaults remain.
            switch( product.proType )
            {
                case 1:
                    product.dimensions = Dimensions.fromJson( jsonObject.getJSONObject(exKey) );
                    break;
                case 2:
                    product.specs = Specs.fromJson(jsonObject.getJSONObject(exKey));
                    break;
                case 3:
                    product.sizeList = SizeList.fromJson(jsonObject.getJSONObject(exKey));
                    break;
            }
        }

        // comments stays null when its key is absent.
        if( jsonObject.has(commentsKey) )
            product.comments = Comment.fromJsonArray( jsonObject.getJSONArray(commentsKey) );

        if( jsonObject.has(ldKey) )
            product.detailsLoaded = jsonObject.getBoolean(ldKey);

        // thumbs is always created, so it ends up empty rather than null when the key is absent.
        product.thumbs = new ArrayList<String>();
        if( jsonObject.has(thumbsKey) )
        {
            JSONArray thumbsJson = jsonObject.getJSONArray(thumbsKey);
            for( int i = 0 ; i < thumbsJson.length() ; i++ )
            {
                // Each element must be readable as a string or JSONException is thrown.
                product.thumbs.add( thumbsJson.getString(i) );
            }
        }

        return product;
    }

    public static ArrayList<Product> fromJsonArray( JSONArray jsonArray )
            throws JSONException
    {
        // One malformed element aborts the whole array with JSONException, and no partial list is
        // returned.
        ArrayList<Product> products = new ArrayList<Product>();

        for( int i = 0 ; i < jsonArray.length() ; i++ )
        {
            products.add( Product.fromJson( jsonArray.getJSONObject(i) ) );
        }

        return products;
    }
}
