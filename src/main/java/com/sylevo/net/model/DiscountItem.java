/*
 * Holds a discount's title; the class only exposes it for reading, through getTitle.
 */
package com.sylevo.net.model;

/**
 * One recharge discount.
 */
public class DiscountItem {

    private String title;

    public String getTitle() {
        return title;
    }
}
