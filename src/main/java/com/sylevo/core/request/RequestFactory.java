package com.sylevo.core.request;

import com.sylevo.core.data.DataManager;
import com.sylevo.net.core.RequestTask;
import com.zentarex.common.net.ResultCallback;

import java.util.Hashtable;

/**
 * Builds the page requests of the base screens.
 */
public class RequestFactory {

    /**
     * A page of the account's records (70): type, page and page size; the reply goes to the
     * callback.
     */
    public static RequestTask createPageRequest(ResultCallback callback, DataManager dataManager, String type,
                                                short page, short pageSize) {
        RequestTask request = new RequestTask(70, Hashtable.class, type, page, pageSize);
        request.setCallback(callback);
        return request;
    }
}
