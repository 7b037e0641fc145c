/*
 * An empty class with no fields or methods; only its type matters.
 */
package com.sylevo.cp365.model;

public class BareMarker {
}
