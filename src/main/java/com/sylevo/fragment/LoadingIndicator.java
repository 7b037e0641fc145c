package com.sylevo.fragment;

/**
 * The loading sign of the forecast host, which its pages show while they load.
 */
public interface LoadingIndicator {

    void showLoading();

    void hideLoading();
}
