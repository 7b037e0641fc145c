/*
 * Sends requests to the server through one shared Volley queue and turns the replies into
 * callbacks. postRequest wraps a "service,method" name and its parameters into a JSON envelope,
 * AES-encrypts it with AesEncryptor and posts it as the single form field accessSecretData.
 * JsonResponseListener parses the reply, branches on resultCode, and either deserializes the reply
 * with Gson into the callback's generic type or reports onFailed. uploadFile sends one file as
 * multipart form data with user fields and hands the raw reply string to a StringCallback.
 * getInstance must be called before any request; the instance keeps only the application context.
 */
package com.pridavio.expert.recommend.app.api;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.v1.guess.BuildConfig;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.pridavio.expert.recommend.app.helper.Md5Util;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.util.AesEncryptor;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.util.ResponseParser;
import com.pridavio.expert.recommend.app.util.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class ApiClient {

    /**
     * Created lazily by getInstance, so one queue and one disk cache serve the whole process.
     */
    private static ApiClient instance;

    private RequestQueue requestQueue;
    Context context;

    /**
     * The application context is kept so the singleton does not hold an Activity. The disk cache
     * is capped at 1024 * 1024 bytes in the app cache directory. The queue is started here, so
     * requests added later are processed at once.
     */
    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
    }

    /**
     * Synchronized so two threads calling at the same time cannot create two queues; the context
     * passed on later calls is ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void clearCache() {
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }

    /**
     * Holds the callback in an AtomicReference and the context weakly. After a parsed response or
     * an error, both are cleared, so a later delivery reaches nobody and the Activity can be
     * collected.
     */
    private static class JsonResponseListener<T> implements ApiRequest.ResultListener {

        AtomicReference<ApiCallback<T>> listenerRef;
        WeakReference<Context> contextRef;

        public JsonResponseListener(Context context, ApiCallback<T> listener) {
            super();
            listenerRef = new AtomicReference<ApiCallback<T>>(listener);
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onStart(String url) {
        }

        /**
         * The target type is read from the first generic interface of the callback's concrete
         * class. The callback must therefore be a class, such as an anonymous new
         * ApiCallback<Foo>(){...}, that directly implements ApiCallback with a concrete type
         * argument. The whole reply object, not only its "result" member, is handed to Gson.
         */
        private <T> void deliverSuccess(ApiCallback<T> callback, JsonObject jObject) {
            //获取接口回调的泛型
            Type result = ((ParameterizedType) (callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
            if (callback != null) {
                Gson gson = new Gson();
                T obj = gson.fromJson(jObject, result);
                callback.onSuccess(obj);
            }
        }

        /**
         * With resultCode "0000", the reply is delivered if it has "result"; a non-empty
         * resultDesc is then toasted, and without "result" the call fails. For any other code, a
         * non-empty resultDesc outside the listed messages delivers success only for "9999" and
         * fails otherwise. An empty or listed message is delivered as success. For example, a
         * reply without resultCode keeps both values "unknow", takes the non-"0000" branch and
         * ends in onFailed.
         */
        public void handleResponse(String response) {
            Logger.debug("http request = " + response);
            JsonObject jObject = null;
            try {
                jObject = ResponseParser.parse(response);
            } catch (Exception e) {
                jObject = null;
                e.printStackTrace();
            }
            // A body that cannot be parsed is reported as a failure with a toast.
            if (jObject == null) {
                if (null != contextRef.get()) {
                    ToastUtil.show(contextRef.get(), "");
                }
                if (null != listenerRef.get()) {
                    listenerRef.get().onFailed();
                }
            } else {
                String resultCode = "unknow";
                String resultDesc = "unknow";
                if (jObject.has("resultCode")) {
                    resultCode = jObject.get("resultCode").getAsString();
                    resultDesc = jObject.get("resultDesc").getAsString();
                }
                if (resultCode.equals("0000")) {
                    if (jObject.has("result") && null != listenerRef.get()) {
                        deliverSuccess(listenerRef.get(), jObject);
                    }
                    if (!resultDesc.equals("")) {
                        if (null != contextRef.get()) {
                            ToastUtil.show(contextRef.get(), resultDesc);
                        }
                        if (null != listenerRef.get() && !jObject.has("result")) {
                            listenerRef.get().onFailed();
                        }
                    }
                } else {
                    if (!resultDesc.equals("")
                            && !resultDesc.equals("")
                            && !resultDesc.contains("不能重复发布")
                            && !resultDesc.contains("您已经发布过本场比赛")
                            && !"无本场次信息！".equals(resultDesc)
                            && !resultDesc.contains("您没有发布此彩种的权限")
                            && !resultDesc.contains("双选赔率必须大于等于1.7")) {
                        Logger.debug("***** http 9999 *****");
                        if (null != listenerRef.get() && "9999".equals(resultCode)) {
                            deliverSuccess(listenerRef.get(), jObject);
                        } else if (null != listenerRef.get()) {
                            listenerRef.get().onFailed();
                        }
                    } else {
                        if (null != listenerRef.get()) {
                            deliverSuccess(listenerRef.get(), jObject);
                        }
                    }
                }
                // Clearing both references makes the listener one-shot for parsed replies.
                if (null != listenerRef.get()) {
                    listenerRef.set(null);
                }
                if (contextRef.get() != null) {
                    contextRef.clear();
                }
            }
        }

        @Override
        public void onResponse(String response) {
            handleResponse(response);
        }

        /**
         * Called by Volley on network errors and timeouts; failure is reported once and the
         * references are dropped.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (null != listenerRef.get()) {
                listenerRef.get().onFailed();
                listenerRef.set(null);
            }
            if (contextRef.get() != null) {
                contextRef.clear();
            }
        }
    }

    /**
     * Passes the raw reply string through without parsing; the callback is held strongly.
     */
    private static class FileUploadListener implements ApiRequest.ResultListener {
        StringCallback callback;

        public FileUploadListener(StringCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(String url) {
        }

        @Override
        public void onResponse(String response) {
            notifySuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (callback != null) {
                callback.onFailed();
            }
        }

        public void notifySuccess(String url) {
            if (callback != null) {
                callback.onSuccess(url);
            }
        }
    }

    /**
     * Recursively turns nested Maps and Lists into org.json JSONObject and JSONArray; any other
     * value is returned unchanged and written by JSONStringer as a plain value. For example,
     * {"a":[1,2]} becomes a JSONObject holding a JSONArray. On any exception the exception's
     * message string is returned instead.
     */
    public static Object convertToJson(Object obj) {
        try {
            if (obj instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) obj;
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                JSONStringer jsonStringer = new JSONStringer().object();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    jsonStringer.key(next.getKey()).value(convertToJson(next.getValue()));
                }
                obj = new JSONObject(new JSONTokener(jsonStringer.endObject().toString()));
            } else if (obj instanceof List) {
                List list = (List) obj;
                JSONStringer jsonStringer = new JSONStringer().array();
                for (int i = 0; i < list.size(); i++) {
                    jsonStringer.value(convertToJson(list.get(i)));
                }
                obj = new JSONArray(new JSONTokener(jsonStringer.endArray().toString()));
            }
        } catch (Exception e) {
            Logger.debug("jsonUtil--Enclose " + e.getMessage());
            obj = e.getMessage();
        }
        return obj;
    }

    /**
     * serviceName must contain a comma. "UserService,login" yields serviceName "UserService" and
     * methodName "login"; without a comma, strTemp[1] throws ArrayIndexOutOfBoundsException. A
     * null params map becomes an empty one, so "parameters" is always present.
     */
    private String buildEncryptedParams(String serviceName, Map<String, Object> params) {
        final Map<String, Object> paramsMap = new HashMap<String, Object>();
        String strTemp[] = serviceName.split(",");
        paramsMap.put("serviceName", strTemp[0]);
        paramsMap.put("methodName", strTemp[1]);
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        paramsMap.put("parameters", params);
        String json = convertToJson(paramsMap).toString();
        Logger.debug("http params 传参 = " + json);
        return AesEncryptor.encrypt(json);
    }

    private HashMap<String, String> buildRequestBody(String serviceName, Map<String, Object> params) {
        HashMap<String, String> httpParams = new HashMap<String, String>();
        final String serviceParam = buildEncryptedParams(serviceName, params);
        httpParams.put("accessSecretData", serviceParam);
        return httpParams;
    }

    /**
     * The user id comes from the stored user info and is dereferenced directly, so a user must be
     * stored. The key is the MD5 of that id, and the file is sent under the part name "myfile".
     */
    public <T> void uploadFile(String path, StringCallback callback) {
        final File file = new File(path);
        String url = BuildConfig.SERVER_URL + "api/upload";
        final Map<String, String> mapParams = new HashMap<String, String>();
        String userId = UserInfoHelper.getUserInfo(context).getExpertsname();
        mapParams.put("key", Md5Util.md5("" + userId));
        mapParams.put("userId", userId);
        mapParams.put("version", "1.8");
        FileUploadListener listener = new FileUploadListener(callback);
        MultipartRequest Request = new MultipartRequest(url, listener, "myfile", file, mapParams);
        requestQueue.add(Request);
    }

    /**
     * The callback is wrapped in a JsonResponseListener, and the encrypted body is built before
     * the request is queued.
     */
    public <T> void postRequest(String serviceName, Map<String, Object> params, ApiCallback<T> callback) {
        ApiRequest.ResultListener jsonListener = new JsonResponseListener<T>(context, callback);
        String url = BuildConfig.SERVER_URL + "api/service";
        ApiRequest apiRequest = new ApiRequest(url, buildRequestBody(serviceName, params), jsonListener);
        requestQueue.add(apiRequest);
    }
}
