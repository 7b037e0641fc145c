package com.sylevo.core.request;

/**
 * A request a screen waits for, known by its code.
 */
public interface RequestListener {

    short getId();
}
