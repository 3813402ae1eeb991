/*
 * Parses the extra block for products whose proType is 1 into comma-separated sizes plus length
 * and weight strings.
 */
package com.fenratia.c.product;

import org.json.JSONException;
import org.json.JSONObject;

public class Dimensions
{
    public String[] sizes;
    public String length;
    public String weight;

    public static String sizesKey = "sizes";
    public static String lengthKey = "length";
    public static String weightKey = "weight";

    public static Dimensions fromJson(JSONObject jsonObject)
        throws JSONException
    {
        Dimensions dimensions = new Dimensions();
        // Example: "S,M" gives two sizes; an empty string gives one empty entry, not an empty
        // array.
        dimensions.sizes = jsonObject.getString(sizesKey).split(",");
        dimensions.length = jsonObject.getString(lengthKey);
        dimensions.weight = jsonObject.getString(weightKey);

        // A value of "0" becomes an empty string, so a zero length or weight is stored as blank.
        if( dimensions.length != null && dimensions.length.equals("0") )
            dimensions.length = "";

        if( dimensions.weight != null && dimensions.weight.equals("0") )
            dimensions.weight = "";

        return dimensions;
    }
}
