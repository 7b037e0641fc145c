/*
 * Binds code 1423 to a NewAccountSkimInfo reply; ZhuihaoRequestFactory builds it from client,
 * session and user name.
 */
package com.sylevo.net.request;

import com.sylevo.caibo.db.NewAccountSkimInfo;
import com.sylevo.net.core.RequestTask;

/**
 * The account summary (1423).
 */
public class AccountSkimRequest extends RequestTask {

    public AccountSkimRequest(Object... params) {
        super(1423, NewAccountSkimInfo.class, params);
    }
}
