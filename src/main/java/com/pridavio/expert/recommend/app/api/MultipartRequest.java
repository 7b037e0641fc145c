/*
 * A POST request whose multipart body is built once in the constructor from an optional file and
 * text fields. getBody serializes that entity whenever Volley asks for it, and the reply is
 * decoded with the charset from its headers and passed to listener.onResponse. onStart is never
 * called by this request.
 */
package com.pridavio.expert.recommend.app.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends Request {

    /**
     * Both the body bytes and the content type with its boundary come from this one entity, so
     * they always match.
     */
    private MultipartEntity entityBuilder = new MultipartEntity();
    private FilePart[] parts = null;
    private List<File> files = null;
    private String fileKey;

    private Map<String, String> textParams;
    private ApiRequest.ResultListener listener;

    /**
     * A null file yields a request with text fields only. It uses the same no-cache, 15-second,
     * no-retry policy as ApiRequest.
     */
    public MultipartRequest(String url, ApiRequest.ResultListener listener, String fileKey, File file, Map<String, String> params) {
        super(Method.POST, url, listener);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        setShouldCache(false);

        files = new ArrayList<File>();
        if (file != null)
            files.add(file);
        this.fileKey = fileKey;
        this.textParams = params;
        this.listener = listener;
        buildEntity();
    }

    /**
     * Parts are added in order: files under fileKey, then any FilePart entries, then each text
     * parameter as a UTF-8 StringBody. A null or empty text map adds nothing.
     */
    private void buildEntity() {
        if (files != null && files.size() > 0) {
            for (File file : files) {
                entityBuilder.addPart(fileKey, new FileBody(file));
            }
        }

        if (parts != null && parts.length > 0) {
            for (FilePart part : parts) {
                entityBuilder.addPart(part.getPartName(), new FileBody(part.getFile()));
            }
        }

        try {
            if (textParams != null && textParams.size() > 0) {
                Set<String> keySet = textParams.keySet();
                for (String key : keySet) {
                    String value = textParams.get(key);
                    entityBuilder.addPart(key,
                            new StringBody(value, Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException", e);
        }
    }

    protected void notifyListener(String jsonString) {
        listener.onResponse(jsonString);
    }

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }

    /**
     * The whole entity, including file contents, is written into memory. On an IOException the
     * error is logged and whatever bytes were written are returned.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entityBuilder.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutPutStream", e);
        }
        return bos.toByteArray();
    }

    /**
     * The value includes the multipart boundary that the server needs to split the parts.
     */
    @Override
    public String getBodyContentType() {
        return entityBuilder.getContentType().getValue();
    }

    /**
     * Returns a mutable map even when the base class gives an empty one.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }

    /**
     * Uses the charset named in Content-Type; Volley's parser defaults to ISO-8859-1 when none is
     * given.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
