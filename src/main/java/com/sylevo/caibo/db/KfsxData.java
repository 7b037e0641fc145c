package com.sylevo.caibo.db;

/**
 * The service desk's state for the user: how many replies are waiting.
 */
public class KfsxData {

    public int sxnum;
}
