package com.sylevo.caibo.model;

/**
 * The prediction for a match; status "1" means one is available.
 */
public class PredictionData {

    public String status;
}
