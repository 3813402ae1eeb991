/*
 * Models a product type with id, pro, name and an optional code, built from JSON by a constructor
 * rather than a static factory. fromJsonArray builds one object per array element. The list-lookup
 * constructor copies all four fields from a matching parsed entry. sameAs compares all four
 * fields, with nulls counting as equal. Product builds its type field through the JSON
 * constructor.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductType
{
    public String id;
    public String pro;
    public String name;
    public String code;

    public ProductType() {
    }

    /**
     * The loop never breaks, so the last entry with the id wins. No match leaves every field null.
     */
    public ProductType(ArrayList<ProductType> productTypes, String id)
    {
        for( int i = 0 ; i < productTypes.size() ; i++ )
        {
            if( productTypes.get(i).id.equals(id) )
            {
                ProductType productType = productTypes.get(i);
                this.id = productType.id;
                this.code = productType.code;
                this.pro = productType.pro;
                this.name = productType.name;
            }
        }
    }

    public ProductType(JSONObject jsonObject)
        throws JSONException
    {
        // A null or missing id leaves all four fields null, the same state the no-argument
        // constructor gives.
        if( !jsonObject.isNull("id") )
        {
            this.id = jsonObject.getString("id");
            this.pro = jsonObject.getString("pro");
            this.name = jsonObject.getString("name");
            // code comes from key "C" only when present, so otherwise it stays null. sameAs then
            // matches only another object whose code is also null.
            if( jsonObject.has("C") )
                this.code = jsonObject.getString("C");
        }
    }

    public static ArrayList<ProductType> fromJsonArray(JSONArray jsonObjects)
        throws JSONException
    {
        ArrayList<ProductType> productTypes = new ArrayList<ProductType>();
        for(int i=0;i<jsonObjects.length();i++)
        {
            productTypes.add( new ProductType(jsonObjects.getJSONObject(i)) );
        }
        return productTypes;
    }

    public boolean sameAs( ProductType productType )
    {
        // The argument must not be null; each of the four fields must match, either both null or
        // equal.
        return ( ( id == null && productType.id == null ) || ( id != null && id.equals(productType.id) ) ) &&
            ( ( code == null && productType.code == null ) || ( code != null && code.equals(productType.code) ) ) &&
            ( ( pro == null && productType.pro == null ) || ( pro != null && pro.equals(productType.pro) ) ) &&
            ( ( name == null && productType.name == null ) || ( name != null && name.equals(productType.name) ) );
    }
}
