// Small replacement for the DataCache file cache (not served; imported from org.util.cache,
// org.cache.core and org.cache.simple, all pointed here): the same store as ACache, under the name
// these callers use.
package org.util.cache;

import android.content.Context;

import org.afinal.simplecache.ACache;

public class DataCache extends ACache {

    private DataCache(Context context) {
        super(context);
    }

    public static DataCache get(Context context) {
        return new DataCache(context);
    }
}
