/*
 * Empty class with no members; only its type identity is used.
 */
package com.sylevo.cp365.model;

public class PlainMarker {
}
