package com.sylevo.protocol.request;

import com.sylevo.protocol.model.YueInfo;
import com.sylevo.net.core.RequestTask;

/**
 * The balance shown on the bet screens (1567).
 */
public class GetYueInfoRequest extends RequestTask {

    public GetYueInfoRequest(Object... params) {
        super(1567, YueInfo.class, params);
    }
}
