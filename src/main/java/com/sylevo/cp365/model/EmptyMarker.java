/*
 * A class with nothing inside; code can tell it apart only by its type.
 */
package com.sylevo.cp365.model;

public class EmptyMarker {
}
