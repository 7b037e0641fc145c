package com.sylevo.protocol.request;

import java.util.Hashtable;
import com.sylevo.net.core.RequestTask;

/**
 * The address of the pay page (1534).
 */
public class FetchPayUrlRequest extends RequestTask {

    public FetchPayUrlRequest(Object... params) {
        super(1534, Hashtable.class, params);
    }
}
