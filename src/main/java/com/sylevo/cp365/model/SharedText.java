/*
 * Each construction overwrites one static string that is shared by every caller.
 */
package com.sylevo.cp365.model;

public class SharedText {

    public static String sharedText;

    public SharedText(String string){
        sharedText = string;
    }

}
