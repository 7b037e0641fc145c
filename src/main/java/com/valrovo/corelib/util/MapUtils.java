/*
 * Creates an empty HashMap whose key and value types are inferred at the call site.
 */
package com.valrovo.corelib.util;

import java.util.HashMap;

public class MapUtils {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
