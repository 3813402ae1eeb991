/*
 * Parses the extra block for products whose proType is 2 into three attributes read from the size,
 * opening and binding keys.
 */
package com.fenratia.c.product;

import com.fenratia.c.model.Attribute;

import org.json.JSONException;
import org.json.JSONObject;

public class Specs
{
    public static String sizeKey = "size";
    public static String openingKey = "opening";
    public static String bindingKey = "binding";

    public Attribute bagSize;
    public Attribute bagOpening;
    public Attribute bagBinding;

    public static Specs fromJson
            (
                    JSONObject jsonObject
            )
            throws JSONException
    {
        Specs specs = new Specs();
        // Each of the three keys must hold an object or JSONException is thrown; a null id inside
        // one gives an attribute with null fields.
        specs.bagSize = Attribute.fromJson( jsonObject.getJSONObject(sizeKey) );
        specs.bagOpening = Attribute.fromJson( jsonObject.getJSONObject(openingKey) );
        specs.bagBinding = Attribute.fromJson( jsonObject.getJSONObject(bindingKey) );
        return specs;
    }
}
