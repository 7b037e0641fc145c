package com.sylevo.caibo.data;

/**
 * A colour key of the league table: the colour ("#rrggbb") and what it marks.
 */
public class ColorRemark {

    public String color;
    public String text;
}
