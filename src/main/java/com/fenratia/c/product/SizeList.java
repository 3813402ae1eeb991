/*
 * Parses the extra block for products whose proType is 3. It yields display sizes from a
 * comma-separated string and a list of size attributes from the cSizes key, whose ids are also
 * kept separately. loadNames later replaces the attributes with new ones whose names come from the
 * locally stored filter sizes, matched by id. getCSizes returns the current names in id order.
 * fromJson must run before loadNames, which reads sizeIds.
 */
package com.fenratia.c.product;

import android.content.Context;

import com.fenratia.c.model.Attribute;
import com.fenratia.state.LocalDataStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeList
{
    public String[] sizes;
    public ArrayList<Attribute> sizeAttributes;
    /**
     * Follows the order of cSizes and is left untouched by loadNames, which rebuilds
     * sizeAttributes from it.
     */
    public String[] sizeIds;

    public static String sizesKey = "sizes";
    public static String attributesKey = "cSizes";

    public static SizeList fromJson(JSONObject jsonObject)
        throws JSONException
    {
        SizeList sizeList = new SizeList();

        // Example: "S,M,L" yields three entries.
        sizeList.sizes = jsonObject.getString(sizesKey).split(",");
        sizeList.sizeAttributes = Attribute.fromJsonArray( jsonObject.getJSONArray(attributesKey) );
        // Attributes parsed with a null id put null into this array at the same position.
        sizeList.sizeIds = idsOf(sizeList.sizeAttributes);

        return sizeList;
    }

    private static String[] idsOf( ArrayList<Attribute> attributes )
    {
        String[] idsArray = new String[attributes.size()];
        for( int i = 0 ; i < attributes.size() ; i++ )
        {
            idsArray[i] = attributes.get(i).id;
        }
        return idsArray;
    }

    // Rebuilds the size attributes, taking each name from the stored sizes (empty if not found)
    public void loadNames( Context context )
    {
        // Replaces the list instead of editing it, so names parsed from JSON are discarded even
        // for ids with no stored match.
        sizeAttributes = new ArrayList<Attribute>();

        LocalDataStore store = new LocalDataStore(context);
        ArrayList<Attribute> sizeAttrs = store.loadFilters().clothesSizes;

        for( int i = 0 ; i < sizeIds.length ; i++ )
        {
            int j;
            String name = "";
            // The search stops at the first stored entry with a matching id. Example: ids "7" and
            // "9" with only "7" stored give names [stored name, ""].
            for( j = 0 ; j < sizeAttrs.size() ; j++ )
            {
                // equals is called on each stored entry's id, so those ids must be non-null.
                if( sizeAttrs.get(j).id.equals(sizeIds[i]) )
                {
                    name = sizeAttrs.get(j).name;
                    break;
                }
            }
            sizeAttributes.add( new Attribute( sizeIds[i], name ) );
        }
    }

    /**
     * Names follow the order of sizeAttributes. Before loadNames these are the names from JSON,
     * which are null for entries with a null id.
     */
    public String[] getCSizes()
    {
        String[] sizeNames = new String[sizeAttributes.size()];
        for( int i = 0 ; i < sizeAttributes.size() ; i++ )
        {
            sizeNames[i] = sizeAttributes.get(i).name;
        }
        return sizeNames;
    }
}
