package com.sylevo.cp365.di.component;

/**
 * A host (activity) that hands its component to the fragments it shows.
 */
public interface ActivityComponentProvider {
    Object getComponent();
}
