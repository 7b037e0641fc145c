/*
 * Declares no state or behaviour; instances differ from others only by type.
 */
package com.sylevo.cp365.model;

public class BlankMarker {
}
