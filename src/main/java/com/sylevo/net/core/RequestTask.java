package com.sylevo.net.core;

import com.sylevo.net.base.BaseProtocol;

import java.lang.reflect.Type;

/**
 * A request made by one of the request factories: its code, the type its reply parses into and
 * its parameters, for the shared connection of RequestSender.
 */
public class RequestTask extends BaseProtocol {

    public RequestTask(int code, Type replyType, Object... params) {
        super(code, params);
        setReplyType(replyType);
    }
}
