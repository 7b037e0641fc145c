package com.sylevo.caibo.activity;

/**
 * The paged-list callbacks (PageLoader) of the chase-number and points screens.
 */
public interface RefreshListener extends PageLoader {
}
