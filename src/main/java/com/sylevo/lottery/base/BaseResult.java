package com.sylevo.lottery.base;

import com.sylevo.net.core.RequestTask;

import java.lang.reflect.Type;

/**
 * A number-lottery request that a screen keeps and sends again under its code.
 */
public class BaseResult extends RequestTask {

    public BaseResult(int code, Type replyType, Object... params) {
        super(code, replyType, params);
    }
}
