/*
 * Carries one message string in a public final field set at construction.
 */
package com.sylevo.cp365.model;

public class MessageBox {
    public final String message;

    public MessageBox(String message){
        this.message = message;
    }
}
