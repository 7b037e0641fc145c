/*
 * Creates an empty, growable ArrayList whose element type is inferred at the call site.
 */
package com.valrovo.corelib.util;

import java.util.ArrayList;

public class ListUtil {

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<T>();
    }
}
