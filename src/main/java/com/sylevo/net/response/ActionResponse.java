package com.sylevo.net.response;

import com.sylevo.net.base.BaseProtocol;

/**
 * An action the server asks a screen to take (1589), kept under the screen's channel like any
 * protocol request.
 */
public class ActionResponse extends BaseProtocol {

    public ActionResponse(Object... params) {
        super(1589, params);
    }
}
