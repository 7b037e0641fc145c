package com.sylevo.caibo.entity;

/**
 * The answer to an unbind; code "1" is done.
 */
public class UnbindResult {

    public String code;
}
