package com.sylevo.net.base;

import com.sylevo.caibo.service.RequestSender;
import com.sylevo.core.request.RequestListener;
import com.zentarex.common.net.BaseRequest;
import com.zentarex.common.net.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A request of the numeric-code protocol as it goes over the wire: its code, which is also the
 * code of its reply, and its parameters in order. A screen that sends it under its channel finds
 * it again by that code. The reply's data is parsed into the type set with setReplyType, or by
 * code (see com.sylevo.caibo.service.RequestExecutor), and then handed to parse.
 */
public abstract class BaseProtocol extends BaseRequest implements RequestListener {

    private final int code;
    private final List<Object> params = new ArrayList<Object>();
    private Type replyType;

    /**
     * A request for the shared connection of RequestSender.
     */
    protected BaseProtocol(int code, Object... params) {
        this(RequestSender.getInstance().getConnection(), code, params);
    }

    protected BaseProtocol(RequestManager manager, int code, Object... params) {
        super(manager);
        this.code = code;
        if (params != null) {
            this.params.addAll(Arrays.asList(params));
        }
    }

    @Override
    public short getId() {
        return (short) code;
    }

    public int getCode() {
        return code;
    }

    public List<Object> getParams() {
        return params;
    }

    public Type getReplyType() {
        return replyType;
    }

    protected void setReplyType(Type replyType) {
        this.replyType = replyType;
    }

    /**
     * Gets the reply's data, already parsed, and returns what the callback receives as obj. The
     * default hands it on unchanged.
     */
    public Object parse(Object data) {
        return data;
    }
}
